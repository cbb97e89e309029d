package com.pelvaro.merchant.activity.easeui;

import android.widget.Toast;

/**
 * A Runnable so the toast can be posted to the UI thread.
 */
class ShowToastTask implements Runnable {
    final HXChatActvity activity;
    final String message;

    ShowToastTask(HXChatActvity chatActivity, String message) {
        this.activity = chatActivity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(this.activity.activity, this.message, Toast.LENGTH_SHORT).show();
    }
}
