/*
 * Handles the account list reply for ManageAccountListActivity. Both outcomes first dismiss the
 * progress dialog. A failure shows its message, and a success is parsed with Gson and passed to
 * showAccount.
 */
package com.pelvaro.merchant.activity;

import com.cydavio.library.http.callback.StringCallback;
import com.cydavio.library.utils.ToastUtil;
import com.google.gson.Gson;
import com.pelvaro.merchant.bean.wrapper.AccountWrapper;

class AccountListRequestCallback implements StringCallback {
	final ManageAccountListActivity activity;
	
	AccountListRequestCallback(ManageAccountListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(String message, int code, int tag) {
		activity.progressDialog.dismiss();
		// Failure code 20000 opens MainActivity before the message toast appears.
		if (code == 20000) {
			activity.navigateTo(MainActivity.class);
		}
		ToastUtil.showToast(activity, message);
	}

	@Override
	public void onSuccess(String body, int code, int tag) {
		activity.progressDialog.dismiss();
		// 验证接口请求结果
		AccountWrapper wrapper = new Gson().fromJson(body, AccountWrapper.class);
		// Result 1 loads the list and 2 only shows a login prompt without navigating. Any other
		// result code is ignored.
		if (wrapper.getResultCode() == 1) {
			// 加载账户列表
			activity.showAccount(wrapper.getData());
		} else if (wrapper.getResultCode() == 2) {
			ToastUtil.showToast(activity, "请先登陆");
		}
	}
}
