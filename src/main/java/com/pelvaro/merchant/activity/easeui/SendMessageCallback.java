/*
 * Bridges the chat SDK's send callback to HXChatFragment: success and failure both end in the same
 * UI-thread refresh, and progress reports are ignored.
 */
package com.pelvaro.merchant.activity.easeui;

import com.easemob.EMCallBack;

/**
 * Result of sending a message: either way the list is refreshed on the UI thread.
 */
class SendMessageCallback implements EMCallBack{
	final HXChatFragment activity;

	SendMessageCallback(HXChatFragment activity){
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		activity.refreshOnUiThread();
	}

	@Override
	public void onError(int code, String error) {
		activity.refreshOnUiThread();
	}

	/**
	 * Left empty, so upload progress never triggers a refresh.
	 */
	@Override
	public void onProgress(int progress, String status) {
	}
}
