/*
 * Click handler that starts clearing the fragment's chat history, which shows a confirmation
 * first.
 */
package com.pelvaro.merchant.activity.easeui;

import android.view.View;

class EmptyHistoryClickListener implements View.OnClickListener{
	final HXChatFragment activity;

	EmptyHistoryClickListener(HXChatFragment activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.emptyHistory();
	}
}
