/*
 * Answers a delete-message alert dialog. On confirm, it asks the fragment reached through the
 * owning MessageItemClickListener to delete the stored message; a cancel leaves the message in
 * place.
 */
package com.pelvaro.merchant.activity.easeui;

import android.os.Bundle;

import com.easemob.chat.EMMessage;
import com.easemob.easeui.widget.EaseAlertDialog;

class DeleteMessageListener implements EaseAlertDialog.AlertDialogUser {
    final MessageItemClickListener owner;
    final EMMessage message;

    DeleteMessageListener(MessageItemClickListener listener, EMMessage message) {
        this.owner = listener;
        this.message = message;
    }

    @Override
    public void onResult(boolean confirmed, Bundle bundle) {
        if (confirmed) {
            this.owner.activity.deleteMessage(this.message);
        }
    }
}
