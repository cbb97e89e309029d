/*
 * Handles the cancel button of the already-latest dialog; it only dismisses the shared dialog.
 */
package com.cydavio.library.utils;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final UpdateManager manager;

    DismissDialogListener(UpdateManager updateManager){
        this.manager=updateManager;
    }

    @Override
    public void onClick(View v) {
        manager.dialog.dismiss();
    }
}
