/*
 * Handles the reply to setting the password during store registration. Result code 1 marks the
 * cached StoreInfo with register status "4", moves on to AddBankCardActivity and closes this
 * screen. Code 2 opens LoginActivity, and other codes toast a failure. Transport failures toast
 * the message and open MainActivity for code 20000.
 */
package com.pelvaro.merchant.activity;

import com.cydavio.library.http.callback.StringCallback;
import com.cydavio.library.utils.ToastUtil;
import com.google.gson.Gson;
import com.pelvaro.merchant.bean.StoreInfo;
import com.pelvaro.merchant.bean.wrapper.BaseWrapper;
import com.pelvaro.merchant.e.UserPrefs;

class SetPasswordCallback implements StringCallback {
    final SetPasswordActivity activity;

    SetPasswordCallback(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String body, int code, int tag) {
        activity.loadingDialog.dismiss();
        BaseWrapper wrapper = new Gson().fromJson(body, BaseWrapper.class);
        int resultCode = wrapper.getResultCode();
        if (resultCode == 1) {
            ToastUtil.showToast(activity, "设置密码成功");
            // This is a read-modify-write of the cached store JSON: only the status changes and
            // every other field is written back as loaded. getStoreInfo must return a value here,
            // because it is used without a null check.
            StoreInfo info = UserPrefs.getInstance().getStoreInfo();
            info.setRegisterStatus("4");
            UserPrefs.getInstance().setStoreInfo(new Gson().toJson(info));
            activity.navigateTo(AddBankCardActivity.class);
            activity.finish();
        } else if (resultCode == 2) {
            ToastUtil.showToast(activity, "请先登陆");
            activity.navigateTo(LoginActivity.class);
        } else {
            ToastUtil.showToast(activity, "设置密码失败");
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
