/*
 * Lists, adds and removes merchants of a store. Fetch and add take the store id from UserPrefs
 * when called, while delete names the entry only by merchantId and storeMerchantId. All three
 * share one resultCallback field, so a reply goes to the callback of the most recent call on this
 * instance.
 */
package com.pelvaro.merchant.api;

import com.cydavio.library.http.callback.StringCallback;
import com.pelvaro.merchant.e.UserPrefs;

import java.util.HashMap;
import java.util.Map;

public class StoreMerchantManager extends BaseBiz {
    private StringCallback resultCallback;

    public void fetchStoreMerchants(StringCallback callback) {
        resultCallback = callback;
        Map<String, String> params = new HashMap<>();
        params.put("storeId", UserPrefs.getInstance().getStoreInfo().getId());
        request("/s/tk/sto/store/getStoreMerchant.do", params);
    }

    public void addStoreMerchant(String phone, String name, StringCallback callback) {
        resultCallback = callback;
        Map<String, String> params = new HashMap<>();
        // The phone and name are sent as phoneNo and realName, unchecked.
        params.put("phoneNo", phone);
        params.put("realName", name);
        params.put("storeId", UserPrefs.getInstance().getStoreInfo().getId());
        request("/s/tk/sto/store/addStoreMerchant.do", params);
    }

    public void deleteStoreMerchant(String merchantId, String storeMerchantId, StringCallback callback) {
        resultCallback = callback;
        Map<String, String> params = new HashMap<>();
        // No storeId is sent here, so the two ids alone identify the entry to remove.
        params.put("merchantId", merchantId);
        params.put("storeMerchantId", storeMerchantId);
        request("/s/tk/sto/store/deleteStoreMerchant.do", params);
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
