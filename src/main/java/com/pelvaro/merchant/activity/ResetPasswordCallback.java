/*
 * Handles the reply to a password reset from ForgetPasswordActivity. Any success shows a success
 * toast and closes the screen without reading the body, and a failure shows the server's message
 * as a toast.
 */
package com.pelvaro.merchant.activity;

import com.cydavio.library.http.callback.StringCallback;
import com.cydavio.library.utils.ToastUtil;

class ResetPasswordCallback implements StringCallback {
	final ForgetPasswordActivity activity;

	ResetPasswordCallback(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String body, int code, int tag) {
		ToastUtil.showToast(activity.activity, "修改成功");
		activity.finish();
	}

	@Override
	public void onFailure(String message, int code, int tag) {
		ToastUtil.showToast(activity.activity, message);
	}
}
