package com.pelvaro.merchant.activity.easeui;

import android.view.View;

class ToggleClickListener implements View.OnClickListener{
	final HXChatFragment activity;
	
	ToggleClickListener(HXChatFragment activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Text input switches to voice; any other mode switches back to text.
		if (activity.inputMode == HXChatFragment.INPUT_TEXT) {
			activity.showVoiceMode();
		}else{
			activity.showTextMode();
		}
	}

}
