/*
 * Runnable that checks whether the given group id is the chat the fragment shows. If it matches,
 * it shows a long toast with the the_current_group string and finishes the hosting activity; any
 * other id leaves the chat open.
 */
package com.pelvaro.merchant.activity.easeui;

import android.widget.Toast;

import com.pelvaro.merchant.R;

class ExitIfCurrentGroupTask implements Runnable {
    final HXChatFragment.ChatGroupListener parent;
    final String groupId;

    ExitIfCurrentGroupTask(HXChatFragment.ChatGroupListener chatGroupListener, String groupId) {
        this.parent = chatGroupListener;
        this.groupId = groupId;
    }

    @Override
    public void run() {
        if (this.parent.outer.chatUserId.equals(this.groupId)) {
            Toast.makeText(this.parent.outer.activity, R.string.the_current_group, Toast.LENGTH_LONG).show();
            this.parent.outer.activity.finish();
        }
    }
}
