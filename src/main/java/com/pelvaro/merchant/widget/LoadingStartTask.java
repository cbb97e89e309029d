/*
 * Starts the dialog's frame animation, posted by LoadingDialog after frameAnimation is assigned.
 */
package com.pelvaro.merchant.widget;

class LoadingStartTask implements Runnable {

    final LoadingDialog dialog;

    LoadingStartTask(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.frameAnimation.start();
    }

}
