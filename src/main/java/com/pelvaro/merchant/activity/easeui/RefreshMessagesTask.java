package com.pelvaro.merchant.activity.easeui;

class RefreshMessagesTask implements Runnable{
	final HXChatActvity activity;

	RefreshMessagesTask(HXChatActvity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refresh();
	}
}
