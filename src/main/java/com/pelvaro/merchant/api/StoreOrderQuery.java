/*
 * Pages through the store's orders filtered by status, ten per page, and relays the reply to the
 * caller's callback.
 */
package com.pelvaro.merchant.api;

import com.cydavio.library.http.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

public class StoreOrderQuery extends BaseBiz {
    private StringCallback resultCallback;

    public void fetchStoreOrders(String status, String page, StringCallback callback) {
        resultCallback = callback;
        Map<String, String> params = new HashMap<>();
        params.put("orderStatus", status);
        // page is already a String, so appending "" leaves it unchanged. The status is sent under
        // the key orderStatus.
        params.put("pageNo", page + "");
        params.put("pageSize", "10");
        // No storeId is sent.
        request("/s/tk/sto/order/getStoreOrderList.do", params);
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
