/*
 * Callback for the SMS code request made from RegisterActivity. onSuccess parses the reply body
 * with Gson into an SmsWrapper. onFailure shows the failure message as a toast through the
 * activity's activity field. Neither path touches a loading dialog.
 */
package com.pelvaro.merchant.activity;

import com.cydavio.library.http.callback.StringCallback;
import com.cydavio.library.utils.ToastUtil;
import com.google.gson.Gson;
import com.pelvaro.merchant.bean.wrapper.SmsWrapper;

class RegisterSmsCallback implements StringCallback {
    final RegisterActivity activity;

    RegisterSmsCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String body, int code, int tag) {
        SmsWrapper wrapper = new Gson().fromJson(body, SmsWrapper.class);
    }

    @Override
    public void onFailure(String message, int code, int tag) {
        ToastUtil.showToast(activity.activity, message);
    }
}
