/*
 * Handles taps on chat message items for the fragment and passes avatar and bubble events to its
 * optional messageHelper. With no helper, these clicks are ignored and bubble clicks report
 * unhandled.
 */
package com.pelvaro.merchant.activity.easeui;

import com.easemob.chat.EMMessage;
import com.easemob.easeui.widget.EaseAlertDialog;
import com.easemob.easeui.widget.EaseChatMessageList;
import com.pelvaro.merchant.R;

class MessageItemClickListener implements EaseChatMessageList.MessageListItemClickListener{
	final HXChatFragment activity;
	
	MessageItemClickListener(HXChatFragment activity){
		this.activity = activity;
	}
	
	@Override
	public void onUserAvatarClick(String username) {
		if(activity.messageHelper != null){
			activity.messageHelper.onAvatarClick(username);
		}
	}

	@Override
	public void onResendClick(final EMMessage message) {
		// A resend asks for confirmation first and hands the result to a DeleteMessageListener
		// built with this listener and the message.
		new EaseAlertDialog(activity.activity, R.string.resend, R.string.confirm_resend, null,
				new DeleteMessageListener(this,message), true).show();
	}

	@Override
	public void onBubbleLongClick(EMMessage message) {
		// Recorded even when no helper is set.
		activity.selectedMessage = message;
		if(activity.messageHelper != null){
			activity.messageHelper.onBubbleLongClick(message);
		}
	}

	@Override
	public boolean onBubbleClick(EMMessage message) {
		return activity.messageHelper!=null?activity.messageHelper.onBubbleClick(message):false;
	}

}
