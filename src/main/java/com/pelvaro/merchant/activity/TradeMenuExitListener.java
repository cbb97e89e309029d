package com.pelvaro.merchant.activity;

import android.content.DialogInterface;

/**
 * Confirms leaving the order menu.
 */
class TradeMenuExitListener implements DialogInterface.OnClickListener {
	final TradeMenuActivity activity;

	TradeMenuExitListener(TradeMenuActivity menuActivity) {
		activity = menuActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// With no temporary list id the selection is discarded and the screen closed. Otherwise
		// the temporary order is cancelled instead.
		if (activity.tempListId == null) {
			TradeMenuActivity.selectedGoods.clear();
			activity.finish();
		} else {
			activity.cancelTempOrder();
		}
	}
}
