/*
 * Acts on the exit dialog's button for QRCodeBitmapActivity. With an empty orderId, it clears the
 * static selected goods and returns to CaptureActivity. Otherwise it calls cancelTrade. orderId
 * must be non-null, because isEmpty is called on it directly.
 */
package com.pelvaro.merchant.activity;

import android.content.DialogInterface;

class QRCodeBitmapExitListener implements DialogInterface.OnClickListener {
    final QRCodeBitmapActivity activity;

    QRCodeBitmapExitListener(QRCodeBitmapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (activity.orderId.isEmpty()) {
            TradeMenuActivity.selectedGoods.clear();
            activity.navigateTo(CaptureActivity.class);
            activity.finish();
        } else {
            activity.cancelTrade();
        }
    }
}
