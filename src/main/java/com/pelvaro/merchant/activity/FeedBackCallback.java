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
	public void onSuccess(String result, int method, int requestId) {
		// Dismissed first on both paths, so the dialog never outlives the request.
		activity.loadingDialog.dismiss();
		BaseWrapper bw = new Gson().fromJson(result, BaseWrapper.class);
		int resultCode = bw.getResultCode();
		// Only code 1 closes the screen; code 2 and any other code keep the user here.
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
	public void onFailure(String errorMsg, int method, int requestId) {
		activity.loadingDialog.dismiss();
		// Method 20000 also opens the main screen before the error toast.
		if(method == 20000){
			activity.navigateTo(MainActivity.class);
		}
		ToastUtil.showToast(activity, errorMsg);
	}
}
