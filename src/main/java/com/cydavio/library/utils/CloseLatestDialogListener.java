/*
 * Handles the confirm button of the already-latest dialog; it only dismisses the shared dialog.
 */
package com.cydavio.library.utils;

import android.view.View;

class CloseLatestDialogListener implements View.OnClickListener {
    final UpdateManager manager;

    CloseLatestDialogListener(UpdateManager updateManager) {
        manager = updateManager;
    }

    @Override
    public void onClick(View v) {
        manager.dialog.dismiss();
    }
}
