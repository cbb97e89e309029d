/*
 * Handles the password check reply for PasswordActivity. Both outcomes clear the verifying flag,
 * so Enter can submit again. Result 1 forwards this activity's incoming extras to
 * AddBankCardActivity and closes the password screen.
 */
package com.pelvaro.merchant.activity;

import android.os.Bundle;

import com.cydavio.library.http.callback.StringCallback;
import com.cydavio.library.utils.ToastUtil;
import com.google.gson.Gson;
import com.pelvaro.merchant.bean.wrapper.BaseWrapper;

class PasswordVerifyCallback implements StringCallback {
	final PasswordActivity activity;
	
	PasswordVerifyCallback(PasswordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(String message, int code, int tag) {
		activity.verifying = false;
		// Failure code 20000 opens MainActivity, while result 2 in a parsed reply opens
		// LoginActivity instead.
		if (code == 20000) {
			activity.navigateTo(MainActivity.class);
		}
		ToastUtil.showToast(activity, message);
	}

	@Override
	public void onSuccess(String body, int code, int tag) {
		activity.verifying = false;
		int resultCode = new Gson().fromJson(body, BaseWrapper.class).getResultCode();
		if (resultCode == 1) {
			Bundle extras = activity.getIntent().getExtras();
			activity.navigateTo(AddBankCardActivity.class, extras);
			activity.finish();
		} else if (resultCode == 2) {
			ToastUtil.showToast(activity, "请先登陆");
			activity.navigateTo(LoginActivity.class);
		} else {
			ToastUtil.showToast(activity, "检验密码失败");
		}
	}
}
