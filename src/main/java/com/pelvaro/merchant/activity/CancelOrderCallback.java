/*
 * Handles the server's reply after an order is cancelled from QRCodeBitmapActivity. Both paths
 * first dismiss the activity's loading dialog. On success, the body is parsed as a BaseWrapper and
 * its result code picks the outcome: 1 shows a toast and closes the screen, 2 shows a login prompt
 * and opens LoginActivity, and any other value only shows a failure toast.
 */
package com.pelvaro.merchant.activity;

import com.cydavio.library.http.callback.StringCallback;
import com.cydavio.library.utils.ToastUtil;
import com.google.gson.Gson;
import com.pelvaro.merchant.bean.wrapper.BaseWrapper;

class CancelOrderCallback implements StringCallback {
    final QRCodeBitmapActivity activity;

    CancelOrderCallback(QRCodeBitmapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String body, int code, int tag) {
        activity.loadingDialog.dismiss();
        BaseWrapper wrapper = new Gson().fromJson(body, BaseWrapper.class);
        int resultCode = wrapper.getResultCode();
        if (resultCode == 1) {
            ToastUtil.showToast(activity, "取消订单成功");
            activity.finish();
        } else if (resultCode == 2) {
            ToastUtil.showToast(activity, "请先登陆");
            activity.navigateTo(LoginActivity.class);
        } else {
            ToastUtil.showToast(activity, "取消订单失败");
        }
    }

    @Override
    public void onFailure(String message, int code, int tag) {
        activity.loadingDialog.dismiss();
        ToastUtil.showToast(activity.activity, message);
    }
}
