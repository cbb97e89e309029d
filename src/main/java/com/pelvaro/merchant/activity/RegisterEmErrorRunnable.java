package com.pelvaro.merchant.activity;

/**
 * Runs on the UI thread after the chat login fails. It takes the same steps as on success: it
 * dismisses the loading dialog, opens SetInfoActivity and finishes RegisterActivity.
 */
class RegisterEmErrorRunnable implements Runnable {
    final RegisterEmCallback owner;

    RegisterEmErrorRunnable(RegisterEmCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.loadingDialog.dismiss();
        owner.activity.navigateTo(SetInfoActivity.class);
        owner.activity.finish();
    }
}
