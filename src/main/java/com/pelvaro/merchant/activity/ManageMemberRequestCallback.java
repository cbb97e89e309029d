/*
 * Handles the member statistics reply for ManageMemberActivity: both outcomes dismiss the loading
 * dialog, a failure shows its message, and result 1 passes the parsed data to appendMembers.
 */
package com.pelvaro.merchant.activity;

import com.cydavio.library.http.callback.StringCallback;
import com.cydavio.library.utils.ToastUtil;
import com.google.gson.Gson;
import com.pelvaro.merchant.bean.wrapper.ManageMemberWrapper;

class ManageMemberRequestCallback implements StringCallback {
	final ManageMemberActivity activity;
	
	ManageMemberRequestCallback(ManageMemberActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(String message, int code, int tag) {
		activity.loadingDialog.dismiss();
		// Code 20000 also opens MainActivity.
		if (code == 20000) {
			activity.navigateTo(MainActivity.class);
		}
		ToastUtil.showToast(activity, message);
	}

	@Override
	public void onSuccess(String body, int code, int tag) {
		activity.loadingDialog.dismiss();
		// 验证接口请求结果
		ManageMemberWrapper wrapper = new Gson().fromJson(body, ManageMemberWrapper.class);
		// Result 2 only shows a login prompt; any other code is ignored.
		if (wrapper.getResultCode() == 1) {
			// 显示会员统计信息
			activity.appendMembers(wrapper.getData());
		} else if (wrapper.getResultCode() == 2) {
			ToastUtil.showToast(activity, "请先登陆");
		}
	}
}
