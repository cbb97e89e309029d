package com.pelvaro.merchant.activity.easeui;

import android.widget.Toast;

/**
 * A Runnable so the toast can be posted to the UI thread.
 */
class ShowToastTask implements Runnable {
    final HXChatFragment activity;
    final String message;

    ShowToastTask(HXChatFragment chatFragment, String message) {
        this.activity = chatFragment;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(this.activity.activity, this.message, Toast.LENGTH_SHORT).show();
    }
}
