/*
 * Handles swipe-to-refresh on the chat list by posting a LoadMoreMessagesTask to a new Handler on
 * the calling thread's looper, which runs it 600 ms later.
 */
package com.pelvaro.merchant.activity.easeui;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

class ChatRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final HXChatFragment activity;

    ChatRefreshListener(HXChatFragment chatFragment) {
        this.activity = chatFragment;
    }

    @Override
    public void onRefresh() {
        new Handler().postDelayed(new LoadMoreMessagesTask(this), 600);
    }
}
