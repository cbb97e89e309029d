package com.pelvaro.merchant.activity.easeui;

import android.view.View;

class ToggleClickListener implements View.OnClickListener{
	final HXChatActvity activity;
	
	ToggleClickListener(HXChatActvity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Input mode 1 switches to voice; any other mode switches back to text.
		if (activity.inputMode == 1) {
			activity.showVoiceMode();
		}else{
			activity.showTextMode();
		}
	}

}
