package com.pelvaro.merchant.activity;

import com.cydavio.library.http.callback.StringCallback;
import com.cydavio.library.utils.ToastUtil;
import com.google.gson.Gson;
import com.pelvaro.merchant.bean.wrapper.SmsWrapper;

/**
 * Handles the registration SMS response for RegisterActivity.
 */
class RegisterSmsCallback implements StringCallback {
    final RegisterActivity activity;

    RegisterSmsCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String s, int i, int i2) {
        SmsWrapper wrapper = new Gson().fromJson(s, SmsWrapper.class);
    }

    @Override
    public void onFailure(String s, int i, int i2) {
        // The failure text is shown on activity.activity. No loading dialog is touched here.
        ToastUtil.showToast(activity.activity, s);
    }
}
