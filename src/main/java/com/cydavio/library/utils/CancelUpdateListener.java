/*
 * Handles the update dialog's cancel button. It dismisses the dialog and removes the download if
 * one was enqueued (downloadId is non-zero). For a forced update it also sends the finish
 * broadcast.
 */
package com.cydavio.library.utils;

import android.view.View;

import com.cydavio.library.activity.ProgressViews;

class CancelUpdateListener implements View.OnClickListener {
    final UpdateManager manager;

    CancelUpdateListener(UpdateManager updateManager){
        this.manager = updateManager;
    }

    @Override
    public void onClick(View v) {
        manager.getDialog().dismiss();
        if (manager.downloadId != 0) {
            manager.downloadManager.remove(manager.downloadId);
        }
        if (manager.isForceUpdate()) {
            ProgressViews.sendFinishBroadcast(manager.context);
        }
    }
}
