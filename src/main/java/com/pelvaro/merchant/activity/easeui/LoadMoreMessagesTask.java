/*
 * Runs after the refresh delay to page older messages into the chat. It loads one page from the
 * local store, ending just before the oldest shown message, and updates the fragment's paging
 * flags. Every path ends by stopping the refresh spinner.
 */
package com.pelvaro.merchant.activity.easeui;

import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.pelvaro.merchant.R;

import java.util.List;

class LoadMoreMessagesTask implements Runnable {
    final ChatRefreshListener refreshListener;

    LoadMoreMessagesTask(ChatRefreshListener chatRefreshListener) {
        this.refreshListener = chatRefreshListener;
    }

    @Override
    public void run() {
        // A load is tried only when the list is scrolled to its first row, no load is marked as
        // running and more history may exist; otherwise the no_more_messages toast is shown.
        if (this.refreshListener.activity.listView.getFirstVisiblePosition() != 0 || this.refreshListener.activity.isLoading || !this.refreshListener.activity.hasMoreMessages) {
            Toast.makeText(this.refreshListener.activity.activity, this.refreshListener.activity.getResources().getString(R.string.no_more_messages), Toast.LENGTH_SHORT).show();
        } else {
            List<EMMessage> messages;
            try {
                if (this.refreshListener.activity.chatType == HXChatFragment.CHATTYPE_SINGLE) {
                    // The anchor is the id of the adapter's first item, with the fragment's
                    // pageSize as the limit; single chats use loadMoreMsgFromDB and every other
                    // chat type uses the group loader.
                    messages = this.refreshListener.activity.conversation.loadMoreMsgFromDB(this.refreshListener.activity.adapter.getItem(0).getMsgId(), this.refreshListener.activity.pageSize);
                } else {
                    messages = this.refreshListener.activity.conversation.loadMoreGroupMsgFromDB(this.refreshListener.activity.adapter.getItem(0).getMsgId(), this.refreshListener.activity.pageSize);
                }
            } catch (Exception e) {
                // If loading throws, the spinner stops and both flags keep their old values.
                this.refreshListener.activity.swipeRefreshLayout.setRefreshing(false);
                return;
            }
            if (messages.size() <= 0) {
                this.refreshListener.activity.hasMoreMessages = false;
            } else {
                // refreshSeekTo gets the index of the last loaded message, for example 19 when 20
                // messages arrive.
                this.refreshListener.activity.adapter.refreshSeekTo(messages.size() - 1);
                // A short page means the start of history was reached: with pageSize 20, a result
                // of 7 is shown and sets hasMoreMessages false, while exactly 20 leaves it true.
                if (messages.size() != this.refreshListener.activity.pageSize) {
                    this.refreshListener.activity.hasMoreMessages = false;
                }
            }
            this.refreshListener.activity.isLoading = false;
        }
        this.refreshListener.activity.swipeRefreshLayout.setRefreshing(false);
    }
}
