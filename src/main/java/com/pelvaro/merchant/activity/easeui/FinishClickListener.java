package com.pelvaro.merchant.activity.easeui;

import android.view.View;

class FinishClickListener implements View.OnClickListener{
	final HXChatFragment activity;
	
	FinishClickListener(HXChatFragment activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Finishes the screen that holds the chat fragment.
		activity.activity.finish();
	}

}
