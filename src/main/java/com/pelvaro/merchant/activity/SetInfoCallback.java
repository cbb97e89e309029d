/*
 * Handles the reply to saving store details from SetInfoActivity. The loading dialog is dismissed
 * first. For result code 1, the returned store is stored as JSON in UserPrefs, postUpdate is sent
 * and the screen closes. Code 2 opens LoginActivity, and any other code toasts that the store is
 * already registered.
 */
package com.pelvaro.merchant.activity;

import com.cydavio.library.http.callback.StringCallback;
import com.cydavio.library.utils.ToastUtil;
import com.google.gson.Gson;
import com.pelvaro.merchant.bean.wrapper.SetShopInfoWrapper;
import com.pelvaro.merchant.e.UserPrefs;

class SetInfoCallback implements StringCallback {

    final SetInfoActivity activity;

    SetInfoCallback(SetInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String body, int code, int tag) {
        activity.loadingDialog.dismiss();
        SetShopInfoWrapper wrapper = new Gson().fromJson(body, SetShopInfoWrapper.class);
        int resultCode = wrapper.getResultCode();
        if (resultCode == 1) {
            UserPrefs.getInstance().setStoreInfo(new Gson().toJson(wrapper.getData()));
            // The id is read back after setStoreInfo, so it belongs to the store the server just
            // returned.
            activity.postUpdate(UserPrefs.getInstance().getStoreInfo().getId());
            ToastUtil.showToast(activity, "设置成功");
            activity.finish();
        } else if (resultCode == 2) {
            ToastUtil.showToast(activity, "请先登陆");
            activity.navigateTo(LoginActivity.class);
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
