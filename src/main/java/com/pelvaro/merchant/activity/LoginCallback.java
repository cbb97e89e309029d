/*
 * Completes the password login for LoginActivity. The parsed LoginWrapper is kept on the activity,
 * and the token, merchant JSON, store JSON and user id are saved in UserPrefs. The push alias and
 * chat login are then started.
 */
package com.pelvaro.merchant.activity;

import com.google.gson.Gson;
import com.cydavio.library.http.callback.StringCallback;
import com.cydavio.library.utils.ToastUtil;
import com.pelvaro.merchant.bean.wrapper.LoginWrapper;
import com.pelvaro.merchant.e.UserPrefs;

class LoginCallback implements StringCallback {
	final LoginActivity activity;

	LoginCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String body, int code, int tag) {
		activity.loginWrapper = new Gson().fromJson(body, LoginWrapper.class);
		// These writes come before loginEasemob because LoginSuccessTask and LoginErrorTask later
		// read the register status back from the stored store info.
		UserPrefs.getInstance().setToken(activity.loginWrapper.getToken());
		UserPrefs.getInstance().setUserInfo(new Gson().toJson(activity.loginWrapper.getData().getMerchantDTO()));
		UserPrefs.getInstance().setStoreInfo(new Gson().toJson(activity.loginWrapper.getData().getStoreInfoDTO()));
		UserPrefs.getInstance().setUserId(activity.loginWrapper.getData().getMerchantDTO().getId());
		activity.phoneNumber = activity.loginWrapper.getData().getMerchantDTO().getPhoneNo();
		activity.setJpushAlias();
		activity.loginEasemob();
	}

	@Override
	public void onFailure(String message, int code, int tag) {
		// On success the progress dialog stays open; the chat-login task that follows closes it.
		activity.progressDialog.dismiss();
		ToastUtil.showToast(activity.activity, message);
	}
}
