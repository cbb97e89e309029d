/*
 * Posts LoginSuccessRunnable or LoginErrorRunnable onto LoginVCActivity's UI thread when the chat
 * login finishes, since both touch dialogs and views; progress reports are ignored.
 */
package com.pelvaro.merchant.activity;

import com.easemob.EMCallBack;

class LoginEmCallback implements EMCallBack {
	final LoginVCActivity activity;
	
	LoginEmCallback(LoginVCActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess() {
		activity.runOnUiThread(new LoginSuccessRunnable(this));
	}
	
	@Override
	public void onError(int code, String error) {
		activity.runOnUiThread(new LoginErrorRunnable(this));
	}
	
	@Override
	public void onProgress(int progress, String status) {
				
	}
}
