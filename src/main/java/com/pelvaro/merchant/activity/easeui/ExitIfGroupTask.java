package com.pelvaro.merchant.activity.easeui;

import android.widget.Toast;

import com.pelvaro.merchant.R;

/**
 * Closes the chat with a long toast when the group id matches
 * the open chat. Other groups are ignored.
 */
class ExitIfGroupTask implements Runnable {
    final HXChatFragment.ChatGroupListener parent;
    final String groupId;

    ExitIfGroupTask(HXChatFragment.ChatGroupListener chatGroupListener, String groupId) {
        this.parent = chatGroupListener;
        this.groupId = groupId;
    }

    @Override
    public void run() {
        if (this.parent.outer.chatUserId.equals(this.groupId)) {
            Toast.makeText(this.parent.outer.activity, R.string.you_are_group, Toast.LENGTH_LONG).show();
            this.parent.outer.activity.finish();
        }
    }
}
