/*
 * Receives the result of the chat login started after registration. Success and error each post
 * their own Runnable through runOnUiThread, so the dialog and navigation work runs on the UI
 * thread.
 */
package com.pelvaro.merchant.activity;

import com.easemob.EMCallBack;

class RegisterEmCallback implements EMCallBack {
    final RegisterActivity activity;

    RegisterEmCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new RegisterEmSuccessRunnable(this));
    }

    @Override
    public void onError(int code, String message) {
        activity.runOnUiThread(new RegisterEmErrorRunnable(this));
    }

    @Override
    public void onProgress(int progress, String status) {

    }
}
