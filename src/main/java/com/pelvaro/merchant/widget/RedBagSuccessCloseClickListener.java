/*
 * Dismisses its RedBagSuccessDialog without notifying the listener; the dialog attaches it to the
 * close image.
 */
package com.pelvaro.merchant.widget;

import android.view.View;

class RedBagSuccessCloseClickListener implements View.OnClickListener {

    final RedBagSuccessDialog dialog;

    RedBagSuccessCloseClickListener(RedBagSuccessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
