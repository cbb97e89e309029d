/*
 * Runs when the update dialog is cancelled by back or an outside touch, and forwards that as a
 * long click on the dialog's cancel button.
 */
package com.cydavio.library.utils;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final UpdateManager manager;

    DialogCancelListener(UpdateManager updateManager) {
        manager = updateManager;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        manager.cancelButton.performLongClick();
    }
}
