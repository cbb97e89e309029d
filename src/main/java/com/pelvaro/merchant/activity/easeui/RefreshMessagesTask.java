/*
 * Wraps HXChatFragment.refresh as a Runnable, so the refresh can be handed to anything that takes
 * one.
 */
package com.pelvaro.merchant.activity.easeui;

class RefreshMessagesTask implements Runnable{
	final HXChatFragment activity;

	RefreshMessagesTask(HXChatFragment activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refresh();
	}
}
