/*
 * Feeds the store list reply into ShopListActivity. The loading dialog is dismissed and the body
 * is parsed as a ShopListWrapper. Result code 1 passes its data to addStores, while code 2 toasts
 * a login prompt and opens LoginActivity. Other codes change nothing. Failures toast the message
 * and open MainActivity for code 20000.
 */
package com.pelvaro.merchant.activity;

import com.cydavio.library.http.callback.StringCallback;
import com.cydavio.library.utils.ToastUtil;
import com.google.gson.Gson;
import com.pelvaro.merchant.bean.wrapper.ShopListWrapper;

class ShopListCallback implements StringCallback {
    final ShopListActivity activity;

    ShopListCallback(ShopListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String body, int code, int tag) {
        activity.loadingDialog.dismiss();
        ShopListWrapper wrapper = new Gson().fromJson(body, ShopListWrapper.class);
        if (wrapper.getResultCode() == 1) {
            activity.addStores(wrapper.getData());
        } else if (wrapper.getResultCode() == 2) {
            ToastUtil.showToast(activity, "请先登陆");
            activity.navigateTo(LoginActivity.class);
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
