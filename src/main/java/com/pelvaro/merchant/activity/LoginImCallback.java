/*
 * Passes the chat SDK's login result back to LoginActivity by handing a LoginSuccessTask or
 * LoginErrorTask to runOnUiThread, so the dialog, toast and navigation run on the UI thread.
 * Progress reports are ignored.
 */
package com.pelvaro.merchant.activity;

import com.easemob.EMCallBack;

class LoginImCallback implements EMCallBack {
	final LoginActivity activity;

	LoginImCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		activity.runOnUiThread(new LoginSuccessTask(this));
	}

	@Override
	public void onProgress(int progress, String status) {

	}

	@Override
	public void onError(int code, String message) {
		activity.runOnUiThread(new LoginErrorTask(this));
	}
}
