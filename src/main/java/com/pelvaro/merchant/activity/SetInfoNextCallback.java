/*
 * Handles the store details reply for the next step of registration. Result code 1 stores the
 * returned store JSON in UserPrefs and opens SetShopInfoActivity. SetInfoActivity is not finished,
 * so it stays beneath the new screen. Code 2 only toasts a login prompt, other codes toast that
 * the store is registered, and transport failures toast the message.
 */
package com.pelvaro.merchant.activity;

import com.cydavio.library.http.callback.StringCallback;
import com.cydavio.library.utils.ToastUtil;
import com.google.gson.Gson;
import com.pelvaro.merchant.bean.wrapper.SetShopInfoWrapper;
import com.pelvaro.merchant.e.UserPrefs;

class SetInfoNextCallback implements StringCallback {
    final SetInfoActivity activity;

    SetInfoNextCallback(SetInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String body, int code, int tag) {
        activity.loadingDialog.dismiss();
        SetShopInfoWrapper wrapper = new Gson().fromJson(body, SetShopInfoWrapper.class);
        int resultCode = wrapper.getResultCode();
        if (resultCode == 1) {
            UserPrefs.getInstance().setStoreInfo(new Gson().toJson(wrapper.getData()));
            activity.navigateTo(SetShopInfoActivity.class);
        } else if (resultCode == 2) {
            ToastUtil.showToast(activity, "请先登陆");
        } else {
            ToastUtil.showToast(activity,
                    "该店铺已注册");
        }
    }

    @Override
    public void onFailure(String message, int code, int tag) {
        activity.loadingDialog.dismiss();
        ToastUtil.showToast(activity.activity, message);
    }
}
