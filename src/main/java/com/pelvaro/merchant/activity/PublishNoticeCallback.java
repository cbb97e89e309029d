/*
 * Handles the reply after a notice is submitted from PublishNoticeActivity. The loading dialog is
 * dismissed on both paths. A BaseWrapper result code of 1 toasts success, calls publishNotice and
 * closes the screen. Code 2 sends the user to LoginActivity, and other codes toast a failure.
 * Transport failures toast the message and, for code 20000, open MainActivity.
 */
package com.pelvaro.merchant.activity;

import com.cydavio.library.http.callback.StringCallback;
import com.cydavio.library.utils.ToastUtil;
import com.google.gson.Gson;
import com.pelvaro.merchant.bean.wrapper.BaseWrapper;

class PublishNoticeCallback implements StringCallback {
    final PublishNoticeActivity activity;

    PublishNoticeCallback(PublishNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String body, int code, int tag) {
        activity.loadingDialog.dismiss();
        BaseWrapper wrapper = new Gson().fromJson(body, BaseWrapper.class);
        int resultCode = wrapper.getResultCode();
        if (resultCode == 1) {
            ToastUtil.showToast(activity, "提交成功");
            // The title and content are read from the edit fields, trimmed, at this point, so this
            // call must come before finish().
            activity.publishNotice(activity.titleEdit.getText().toString().trim(),
                    activity.contentEdit.getText().toString().trim());
            activity.finish();
        } else if (resultCode == 2) {
            ToastUtil.showToast(activity, "请先登陆");
            activity.navigateTo(LoginActivity.class);
        } else {
            ToastUtil.showToast(activity, "提交失败");
        }
    }

    @Override
    public void onFailure(String message, int code, int tag) {
        activity.loadingDialog.dismiss();
        if (code == 20000) {
            activity.navigateTo(MainActivity.class);
        }
        ToastUtil.showToast(activity, message);
    }
}
