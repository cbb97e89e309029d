/*
 * Handles the reply to uploading the store's verification photos. Result code 1 sets the cached
 * StoreInfo's register status to "3", writes it back to UserPrefs and moves on to
 * SetPasswordActivity. Code 2 opens LoginActivity, and other codes toast a failure. On every
 * outcome, including a transport failure, the activity is set again as the upload button's click
 * listener.
 */
package com.pelvaro.merchant.activity;

import com.cydavio.library.http.callback.StringCallback;
import com.cydavio.library.utils.ToastUtil;
import com.google.gson.Gson;
import com.pelvaro.merchant.bean.StoreInfo;
import com.pelvaro.merchant.bean.wrapper.BaseWrapper;
import com.pelvaro.merchant.e.UserPrefs;

class SetShopInfoCallback implements StringCallback {
    final SetShopInfoActivity activity;

    SetShopInfoCallback(SetShopInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String body, int code, int tag) {
        activity.loadingDialog.dismiss();
        BaseWrapper wrapper = new Gson().fromJson(body, BaseWrapper.class);
        int resultCode = wrapper.getResultCode();
        if (resultCode == 1) {
            ToastUtil.showToast(activity, "上传认证照片成功");
            StoreInfo info = UserPrefs.getInstance().getStoreInfo();
            info.setRegisterStatus("3");
            // The whole StoreInfo is serialized back, so fields other than the status keep their
            // cached values.
            UserPrefs.getInstance().setStoreInfo(new Gson().toJson(info));
            activity.navigateTo(SetPasswordActivity.class);
            activity.finish();
        } else if (resultCode == 2) {
            ToastUtil.showToast(activity, "请先登陆");
            activity.navigateTo(LoginActivity.class);
        } else {
            ToastUtil.showToast(activity, "上传认证照片失败");
        }
        // This runs after any navigation on all three branches, so the listener is set whatever
        // the result code was.
        activity.uploadButton.setOnClickListener(activity);
    }

    @Override
    public void onFailure(String message, int code, int tag) {
        activity.loadingDialog.dismiss();
        if (code == 20000) {
            activity.navigateTo(MainActivity.class);
        }
        ToastUtil.showToast(activity, message);
        activity.uploadButton.setOnClickListener(activity);
    }
}
