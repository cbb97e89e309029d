package com.pelvaro.merchant.activity.easeui;

import android.view.View;

class ToggleClickListener implements View.OnClickListener{
	final HXChatActvity activity;
	
	ToggleClickListener(HXChatActvity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Text input switches to voice; any other mode switches back to text.
		if (activity.inputMode == HXChatActvity.INPUT_TEXT) {
			activity.showVoiceMode();
		}else{
			activity.showTextMode();
		}
	}

}
