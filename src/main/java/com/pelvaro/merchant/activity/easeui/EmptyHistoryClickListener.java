package com.pelvaro.merchant.activity.easeui;

import android.view.View;

class EmptyHistoryClickListener implements View.OnClickListener{
	final HXChatActvity activity;

	EmptyHistoryClickListener(HXChatActvity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.emptyHistory();
	}
}
