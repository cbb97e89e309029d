/*
 * Dismisses the RedBagSuccessDialog and then calls its confirm listener, so the callback runs
 * after dismiss is called.
 */
package com.pelvaro.merchant.widget;

import android.view.View;

class RedBagSuccessConfirmClickListener implements View.OnClickListener {

    final RedBagSuccessDialog dialog;

    RedBagSuccessConfirmClickListener(RedBagSuccessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.listener.onConfirm();
    }

}
