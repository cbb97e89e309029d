/*
 * Passes a finished voice recording to the chat fragment: the file path and length go to
 * sendVoiceMessage through the input listener's fragment reference.
 */
package com.pelvaro.merchant.activity.easeui;

import com.easemob.easeui.widget.EaseVoiceRecorderView;

class VoiceRecordCallback implements EaseVoiceRecorderView.EaseVoiceRecorderCallback{
	final ChatInputListener inputListener;
	
	VoiceRecordCallback(ChatInputListener inputListener){
		this.inputListener = inputListener;
	}

	@Override
	public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
		inputListener.activity.sendVoiceMessage(voiceFilePath, voiceTimeLength);
	}

}
