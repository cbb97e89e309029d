/*
 * Handles ManageCustomerActivity's reward exchange reply; success advances the progress bar and
 * lower bound to the current rule.
 */
package com.pelvaro.merchant.activity;

import com.cydavio.library.http.callback.StringCallback;
import com.cydavio.library.utils.ToastUtil;

class ExchangeRequestCallback implements StringCallback {
	final ManageCustomerActivity activity;
	
	ExchangeRequestCallback(ManageCustomerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(String message, int code, int tag) {
		activity.loadingDialog.dismiss();
		ToastUtil.showToast(activity, message);
	}
	
	@Override
	public void onSuccess(String body, int code, int tag) {
		activity.loadingDialog.dismiss();
		ToastUtil.showToast(activity, "兑换成功");
		// 更新兑换进度
		activity.progressBar.setProgress(activity.currentIndex * activity.pixelsPerUnit);
		// currentIndex is one-based here: with currentIndex 2, progress becomes 2 × pixelsPerUnit
		// and the lower bound becomes the calibration of rules[1].
		activity.lowerBound = Integer.parseInt(activity.rules.get(activity.currentIndex - 1).getCalibration());
		activity.updateRewardHint();
	}

}
