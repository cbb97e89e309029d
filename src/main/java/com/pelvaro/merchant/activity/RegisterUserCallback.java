package com.pelvaro.merchant.activity;

import com.cydavio.library.http.callback.StringCallback;
import com.cydavio.library.utils.ToastUtil;
import com.google.gson.Gson;
import com.pelvaro.merchant.bean.wrapper.LoginWrapper;
import com.pelvaro.merchant.bean.wrapper.UserWrapper;
import com.pelvaro.merchant.e.UserPrefs;

class RegisterUserCallback implements StringCallback {

    final RegisterActivity activity;

    RegisterUserCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String body, int code, int tag) {
        activity.loadingDialog.dismiss();
        // No result code check: getData() must be non-null, since its id is read right away.
        UserWrapper wrapper = new Gson().fromJson(body, UserWrapper.class);
        // User JSON, id, token and the store (the same reply as a login: the next launch routes
        // on it) are all written before the JPush alias and chat login start.
        UserPrefs.getInstance().setUserInfo(new Gson().toJson(wrapper.getData()));
        UserPrefs.getInstance().setUserId(wrapper.getData().getId());
        UserPrefs.getInstance().setToken(wrapper.getToken());
        UserPrefs.getInstance().setStoreInfo(new Gson().toJson(new Gson().fromJson(body, LoginWrapper.class).getData().getStoreInfoDTO()));

        activity.setJPushAlias();
        activity.loginChat();
    }

    @Override
    public void onFailure(String message, int code, int tag) {
        activity.loadingDialog.dismiss();
        ToastUtil.showToast(activity.activity, message);
    }
}
