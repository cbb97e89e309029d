/*
 * Runnable that dismisses the progress dialog held by a JoinRoomCallback, so the dismissal can be
 * posted to the UI thread.
 */
package com.pelvaro.merchant.activity.easeui;

class DismissDialogTask implements Runnable {
    final JoinRoomCallback callback;

    DismissDialogTask(JoinRoomCallback joinRoomCallback) {
        this.callback = joinRoomCallback;
    }

    @Override
    public void run() {
        this.callback.progressDialog.dismiss();
    }
}
