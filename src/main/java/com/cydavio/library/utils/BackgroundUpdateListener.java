/*
 * Handles the update-in-background button: it shows a wait toast and dismisses the dialog, leaving
 * the enqueued download and its observer running.
 */
package com.cydavio.library.utils;

import android.view.View;

import com.cydavio.library.R;

class BackgroundUpdateListener implements View.OnClickListener {
    final UpdateManager manager;

    BackgroundUpdateListener(UpdateManager updateManager){
        this.manager = updateManager;
    }

    @Override
    public void onClick(View v) {
        ToastUtil.showToast(manager.context,R.string.background_wait);
        manager.dialog.dismiss();
    }
}
