/*
 * Handles the reply to TradeMenuActivity's cancel-order request. It dismisses the loading dialog
 * and parses a BaseWrapper. Result code 1 finishes the menu, 2 opens LoginActivity, and any other
 * code shows a failure toast.
 */
package com.pelvaro.merchant.activity;

import com.google.gson.Gson;
import com.pelvaro.merchant.bean.wrapper.BaseWrapper;
import com.cydavio.library.http.callback.StringCallback;
import com.cydavio.library.utils.ToastUtil;

class CancelOrderListener implements StringCallback {
	final TradeMenuActivity activity;

	CancelOrderListener(TradeMenuActivity menuActivity) {
		activity = menuActivity;
	}

	@Override
	public void onSuccess(String body, int code, int tag) {
		activity.loadingDialog.dismiss();
		BaseWrapper baseWrapper = new Gson().fromJson(body, BaseWrapper.class);
		if (baseWrapper.getResultCode() == 1) {
			ToastUtil.showToast(activity, "取消订单成功");
			activity.finish();
		} else if (baseWrapper.getResultCode() == 2) {
			ToastUtil.showToast(activity, "请先登陆");
			activity.navigateTo(LoginActivity.class);
		} else {
			ToastUtil.showToast(activity, "取消订单失败");
		}
	}

	@Override
	public void onFailure(String message, int code, int tag) {
		activity.loadingDialog.dismiss();
		// Network failures keep the menu open and only show the message.
		ToastUtil.showToast(activity.activity, message);
	}
}
