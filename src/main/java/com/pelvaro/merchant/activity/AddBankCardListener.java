/*
 * Handles the server reply to AddBankCardActivity's bank-card request. The loading dialog is
 * always dismissed first, then the body is parsed as a BaseWrapper and the code branches on its
 * result code. On code 1 it stores register status "5" in the saved StoreInfo, so the welcome
 * routing later opens MainActivity, and asks the activity to post the update and query the red
 * envelope.
 */
package com.pelvaro.merchant.activity;

import com.google.gson.Gson;
import com.pelvaro.merchant.bean.StoreInfo;
import com.pelvaro.merchant.bean.wrapper.BaseWrapper;
import com.cydavio.library.http.callback.StringCallback;
import com.cydavio.library.utils.ToastUtil;
import com.pelvaro.merchant.e.UserPrefs;

class AddBankCardListener implements StringCallback {
	final AddBankCardActivity activity;

	AddBankCardListener(AddBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String body, int code, int tag) {
		activity.loadingDialog.dismiss();
		BaseWrapper baseWrapper = new Gson().fromJson(body, BaseWrapper.class);
		// Code 1 counts as success, code 2 sends the user to login, and any other code shows a
		// failure toast.
		if (baseWrapper.getResultCode() == 1) {
			ToastUtil.showToast(activity, "设置银行卡成功");
			// The stored StoreInfo is read, changed and written back as JSON, and the new status
			// persists only because of that write.
			StoreInfo storeInfo = UserPrefs.getInstance().getStoreInfo();
			storeInfo.setRegisterStatus("5");
			UserPrefs.getInstance().setStoreInfo(new Gson().toJson(storeInfo));
			activity.postUpdateBank("updateBank");
			activity.queryRedEnvelope();
		} else if (baseWrapper.getResultCode() == 2) {
			ToastUtil.showToast(activity, "请先登陆");
			activity.navigateTo(LoginActivity.class);
		} else {
			ToastUtil.showToast(activity, "设置银行卡失败");
		}
	}

	@Override
	public void onFailure(String message, int code, int tag) {
		activity.loadingDialog.dismiss();
		// Transport failures show the callback's message and read no result code.
		ToastUtil.showToast(activity.activity, message);
	}
}
