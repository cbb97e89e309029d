/*
 * Dismisses the RedBagDialog, then calls its confirm listener, so a null listener makes the click
 * throw.
 */
package com.pelvaro.merchant.widget;

import android.view.View;

class RedBagConfirmClickListener implements View.OnClickListener {

    final RedBagDialog dialog;

    RedBagConfirmClickListener(RedBagDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.listener.onConfirm();
    }

}
