/*
 * Routes chat input menu events into the fragment: typed text to sendTextMessage, big expressions
 * by name and identity code to sendBigExpression, and press-to-speak touches to its voiceRecorder.
 */
package com.pelvaro.merchant.activity.easeui;

import android.view.MotionEvent;
import android.view.View;

import com.easemob.easeui.domain.EaseEmojicon;
import com.easemob.easeui.widget.EaseChatInputMenu;

/**
 * Forwards input menu events to HXChatFragment.
 */
class ChatInputListener implements EaseChatInputMenu.ChatInputMenuListener{
	final HXChatFragment activity;
	
	ChatInputListener(HXChatFragment activity){
		this.activity = activity;
	}

	@Override
	public void onSendMessage(String content) {
		activity.sendTextMessage(content);
		
	}

	@Override
	public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
		// The new callback carries this listener, so a finished recording reaches the same
		// fragment.
		return activity.voiceRecorder.onPressToSpeakBtnTouch(v, event, new VoiceRecordCallback(this));
	}

	@Override
	public void onBigExpressionClicked(EaseEmojicon emojicon) {
		activity.sendBigExpression(emojicon.getName(), emojicon.getIdentityCode());
	}

}
