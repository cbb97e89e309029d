/*
 * Verifies a password for the current store and merchant, both taken from UserPrefs, and reports
 * the server's reply or error to the caller's StringCallback.
 */
package com.pelvaro.merchant.api;

import com.cydavio.library.http.callback.StringCallback;
import com.pelvaro.merchant.e.UserPrefs;

import java.util.HashMap;
import java.util.Map;

public class PasswordCheckRequest extends BaseBiz {
	private StringCallback callback;

	/**
	 * 校验密码
	 * @param password
	 * @param callback
	 */
	public void checkPassword(String password,final StringCallback callback){
		this.callback = callback;
		Map<String,String> params = new HashMap<String, String>();
		// Both ids are read when the call is made, so the stored store info and user id must
		// already be present.
		params.put("storeId", UserPrefs.getInstance().getStoreInfo().getId());
		params.put("merchantId",UserPrefs.getInstance().getUserId());
		params.put("password",password);
		request("/s/tk/sto/account/checkPassword.do", params);
	}
	@Override
	public void onMessage(String message, int tag) {
		this.callback.onSuccess(message, 1, tag);
	}
	@Override
	public void onError(String message, int code, int tag) {
		this.callback.onFailure(message, code, tag);
	}
}
