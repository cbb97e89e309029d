/*
 * Pages through the members of the current store, ten per page, with the store id taken from
 * UserPrefs. The reply is forwarded to the caller's callback.
 */
package com.pelvaro.merchant.api;

import com.cydavio.library.http.callback.StringCallback;
import com.pelvaro.merchant.e.UserPrefs;

import java.util.HashMap;
import java.util.Map;

public class StoreMemberQuery extends BaseBiz {
    private StringCallback resultCallback;

    public void fetchStoreMembers(int page, StringCallback callback) {
        resultCallback = callback;
        Map<String, String> params = new HashMap<>();
        // The page number is sent as given. For example, page 2 gives pageNo "2" with pageSize
        // "10".
        params.put("pageNo", page + "");
        params.put("pageSize", "10");
        params.put("storeId", UserPrefs.getInstance().getStoreInfo().getId());
        request("/s/tk/sto/store/getStoreMember.do", params);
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
