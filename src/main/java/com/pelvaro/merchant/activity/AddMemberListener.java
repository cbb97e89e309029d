/*
 * Handles the reply to AddMemberActivity's add-clerk request. The loading dialog is dismissed
 * before parsing. Result code 1 opens ManageMemberActivity and finishes the add screen, 2 opens
 * LoginActivity, and any other code shows a failure toast.
 */
package com.pelvaro.merchant.activity;

import com.google.gson.Gson;
import com.pelvaro.merchant.bean.wrapper.BaseWrapper;
import com.cydavio.library.http.callback.StringCallback;
import com.cydavio.library.utils.ToastUtil;

class AddMemberListener implements StringCallback {
	final AddMemberActivity activity;

	AddMemberListener(AddMemberActivity memberActivity) {
		activity = memberActivity;
	}
	
	@Override
	public void onSuccess(String body, int code, int tag) {
		activity.loadingDialog.dismiss();
		BaseWrapper baseWrapper = new Gson().fromJson(body, BaseWrapper.class);
		if (baseWrapper.getResultCode() == 1) {
			ToastUtil.showToast(activity, "添加店员成功");
			activity.navigateTo(ManageMemberActivity.class);
			// Finishing after navigating removes the form from the back stack, so Back from the
			// member list does not return to it.
			activity.finish();
		} else if (baseWrapper.getResultCode() == 2) {
			ToastUtil.showToast(activity, "请先登陆");
			activity.navigateTo(LoginActivity.class);
		} else {
			ToastUtil.showToast(activity, "添加店员失败");
		}
	}

	@Override
	public void onFailure(String message, int code, int tag) {
		activity.loadingDialog.dismiss();
		ToastUtil.showToast(activity.activity, message);
	}
}
