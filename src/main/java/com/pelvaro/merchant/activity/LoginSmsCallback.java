/*
 * Receives the reply to a login verification-code request from LoginActivity. A success only
 * parses the body into an SmsWrapper, and a failure shows the server's message as a toast.
 */
package com.pelvaro.merchant.activity;

import com.google.gson.Gson;
import com.cydavio.library.http.callback.StringCallback;
import com.cydavio.library.utils.ToastUtil;
import com.pelvaro.merchant.bean.wrapper.SmsWrapper;

class LoginSmsCallback implements StringCallback {
	final LoginActivity activity;

	LoginSmsCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String body, int code, int tag) {
		SmsWrapper sw = new Gson().fromJson(body, SmsWrapper.class);

	}

	@Override
	public void onFailure(String message, int code, int tag) {
		ToastUtil.showToast(activity.activity, message);
	}
}
