/*
 * Completes the verification-code login for LoginVCActivity the same way LoginCallback does for
 * LoginActivity, except that the merchant phone number is stored in userName. The reply is parsed,
 * and the token, merchant and store JSON and user id are saved in UserPrefs before the push alias
 * and chat login start.
 */
package com.pelvaro.merchant.activity;

import com.google.gson.Gson;
import com.cydavio.library.http.callback.StringCallback;
import com.cydavio.library.utils.ToastUtil;
import com.pelvaro.merchant.bean.wrapper.LoginWrapper;
import com.pelvaro.merchant.e.UserPrefs;

class LoginVcCallback implements StringCallback {
	final LoginVCActivity activity;

	LoginVcCallback(LoginVCActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String body, int code, int tag) {
		activity.loginWrapper = new Gson().fromJson(body, LoginWrapper.class);
		UserPrefs.getInstance().setToken(activity.loginWrapper.getToken());
		UserPrefs.getInstance().setUserInfo(new Gson().toJson(activity.loginWrapper.getData().getMerchantDTO()));
		UserPrefs.getInstance().setStoreInfo(new Gson().toJson(activity.loginWrapper.getData().getStoreInfoDTO()));
		UserPrefs.getInstance().setUserId(activity.loginWrapper.getData().getMerchantDTO().getId());
		activity.userName = activity.loginWrapper.getData().getMerchantDTO().getPhoneNo();
		activity.setJpushAlias();
		activity.loginEasemob();
	}

	@Override
	public void onFailure(String message, int code, int tag) {
		// The progress dialog is closed here only on failure; a success leaves it open for the
		// later login steps.
		activity.progressDialog.dismiss();
		ToastUtil.showToast(activity.activity, message);
	}
}
