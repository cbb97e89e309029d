/*
 * Dialog confirm handler that drops the last entry of the shared TradeMenuActivity.selectedGoods
 * list and redraws CaptureActivity's goods view.
 */
package com.pelvaro.merchant.activity;

import android.content.DialogInterface;

class RemoveLastGoodsDialogListener implements android.content.DialogInterface.OnClickListener {
	final CaptureActivity activity;

	RemoveLastGoodsDialogListener(CaptureActivity captureActivity) {
		activity = captureActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// ScanResponseListener always leaves the most recently scanned goods last, so that entry
		// is the one removed; an empty list makes remove(-1) throw.
		TradeMenuActivity.selectedGoods.remove(TradeMenuActivity.selectedGoods.size() - 1);
		activity.refreshGoodsView();
	}
}
