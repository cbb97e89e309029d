/*
 * Looks up names for a list of phone numbers, sending the whole list as one JSON array parameter,
 * and forwards the reply to the caller's callback.
 */
package com.pelvaro.merchant.api;

import com.cydavio.library.http.callback.StringCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PhoneNameQuery extends BaseBiz {
    private StringCallback resultCallback;

    public void queryNameByPhone(ArrayList<String> phones, StringCallback callback) {
        resultCallback = callback;
        // Gson turns a list such as a, b into the text ["a","b"], and an empty list becomes [].
        String phonesJson = new Gson().toJson(phones);
        Map<String, String> params = new HashMap<>();
        params.put("phones",phonesJson);
        // type is always sent as "0" from here.
        params.put("type","0");
        request("/c/sto/merchant/queryNameByPhoneNo.do",params);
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
