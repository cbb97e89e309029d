/*
 * Publishes a notice with a title and body for the store saved in UserPrefs, and passes the server
 * reply to the caller's callback.
 */
package com.pelvaro.merchant.api;

import com.cydavio.library.http.callback.StringCallback;
import com.pelvaro.merchant.e.UserPrefs;

import java.util.HashMap;
import java.util.Map;

public class StoreNoticePublisher extends BaseBiz {

    private StringCallback resultCallback;

    public void publishNotice(String title, String detail, StringCallback callback) {
        resultCallback = callback;
        Map<String, String> params = new HashMap<>();
        params.put("title", title);
        // The detail text goes under the key "content".
        params.put("content", detail);
        params.put("storeId", UserPrefs.getInstance().getStoreInfo().getId());
        request("/s/tk/sto/store/publishStoreNotice.do", params);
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
