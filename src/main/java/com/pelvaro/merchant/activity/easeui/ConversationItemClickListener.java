/*
 * Opens the chat screen for a tapped conversation list item.
 */
package com.pelvaro.merchant.activity.easeui;

import android.content.Intent;

import com.easemob.chat.EMConversation;
import com.easemob.easeui.ui.EaseConversationListFragment;

class ConversationItemClickListener implements EaseConversationListFragment.EaseConversationListItemClickListener{
	final EaseConversationActivity activity;
	
	ConversationItemClickListener(EaseConversationActivity activity){
		this.activity = activity;
	}
	
	public void onListItemClicked(EMConversation conversation) {
			// 进入聊天页面
			Intent intent = new Intent(activity.context,HXChatFragmentActivity.class);
			// The conversation's user name becomes the hxId extra, which HXChatFragmentActivity
			// reads as the chat partner's id.
			intent.putExtra("hxId", conversation.getUserName());
			activity.startActivity(intent);
	}

}
