/*
 * Click listener that dismisses the dialog given at construction, while also keeping a reference
 * to the PhotoDialog that created it.
 */
package com.pelvaro.merchant.helper;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final PhotoDialog owner;
    final Dialog dialog;

    DialogDismissListener(PhotoDialog owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
