/*
 * Requests an SMS verification code for a mobile number and relays the server reply to the
 * caller's callback.
 */
package com.pelvaro.merchant.api;

import com.cydavio.library.http.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

public class SmsCodeSender extends BaseBiz {
    private StringCallback resultCallback;

    public void sendSmsCode(String mobile, String type, StringCallback callback){
        resultCallback = callback;
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        // The type argument is sent under the key "oper", unchecked.
        params.put("oper", type);
        request("/c/msg/getSMSCode.do", params);
    }

    @Override
    public void onMessage(String message, int tag) {
        resultCallback.onSuccess(message, 1, tag);
    }

    @Override
    public void onError(String message, int code, int tag) {
        resultCallback.onFailure(message, code, tag);
    }
}
