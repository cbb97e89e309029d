/*
 * Handles the reply to a feedback submission for FeedBackActivity: it first closes the loading
 * dialog, then reads resultCode from the JSON body. A resultCode of 1 shows a success toast and
 * closes the screen, 2 asks the user to log in, and any other value reports failure.
 */
package com.pelvaro.merchant.activity;

import com.google.gson.Gson;
import com.cydavio.library.http.callback.StringCallback;
import com.cydavio.library.utils.ToastUtil;
import com.pelvaro.merchant.bean.wrapper.BaseWrapper;

class FeedBackCallback implements StringCallback {
	final FeedBackActivity activity;

	FeedBackCallback(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String body, int code, int tag) {
		// The dialog is dismissed before parsing, so it closes even if Gson throws on the body.
		activity.loadingDialog.dismiss();
		BaseWrapper bw = new Gson().fromJson(body, BaseWrapper.class);
		int resultCode = bw.getResultCode();
		if (resultCode == 1) {
			ToastUtil.showToast(activity, "提交成功");
			activity.finish();
		}else if(resultCode == 2){
			ToastUtil.showToast(activity, "请先登陆");
		} else {
			ToastUtil.showToast(activity, "提交失败");
		}
	}

	@Override
	public void onFailure(String message, int code, int tag) {
		activity.loadingDialog.dismiss();
		// Code 20000 also opens the main screen before the error toast.
		if(code == 20000){
			activity.navigateTo(MainActivity.class);
		}
		ToastUtil.showToast(activity, message);
	}
}
