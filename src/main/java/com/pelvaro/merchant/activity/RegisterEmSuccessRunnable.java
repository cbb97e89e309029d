package com.pelvaro.merchant.activity;

/**
 * Runs on the UI thread after the chat login succeeds. It dismisses RegisterActivity's loading
 * dialog, moves on to SetInfoActivity and finishes registration.
 */
class RegisterEmSuccessRunnable implements Runnable {
    final RegisterEmCallback owner;

    RegisterEmSuccessRunnable(RegisterEmCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.loadingDialog.dismiss();
        owner.activity.navigateTo(SetInfoActivity.class);
        owner.activity.finish();
    }
}
