/*
 * Lists brands and their goods for a status, and saves a chosen goods selection, all with a fixed
 * area code. Each method stores the caller's callback and posts through requestWithBroadcast with
 * progress off. No show event is sent, but RequestCallback still sends a hide event when the reply
 * arrives.
 */
package com.pelvaro.merchant.api;

import com.cydavio.library.http.callback.StringCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CigManageQuery extends BaseBiz {
    private StringCallback resultCallback;

    public void fetchBrands(int status, StringCallback callback) {
        resultCallback = callback;
        Map<String, String> params = new HashMap<>();
        params.put("status", status + "");
        // fixed area code
        params.put("areaCode", "131100");
        // false means no show-progress broadcast is sent for this request.
        requestWithBroadcast("/s/tk/sto/cigmanage/getCigManageBrandList.do", params,false);
    }

    public void fetchGoods(int status, String brandId, StringCallback callback) {
        resultCallback = callback;
        Map<String, String> params = new HashMap<>();
        params.put("brandId", brandId);
        params.put("status", status + "");

        params.put("areaCode", "131100");
        requestWithBroadcast("/s/tk/sto/cigmanage/getCigManageGoodsList.do", params,false);
    }


    public void saveGoods(int status, String brandId, ArrayList<String> goodsIds, StringCallback callback) {
        resultCallback = callback;
        Map<String, String> params = new HashMap<>();
        params.put("brandId", brandId);
        params.put("status", status + "");

        params.put("areaCode", "131100");

        // An empty selection is sent as an empty string rather than "[]". Otherwise the ids go as
        // a JSON array: for example, the ids 7 and 9 become the text ["7","9"].
        if (goodsIds.isEmpty()) {
            params.put("goodsIds", "");
        } else {
            params.put("goodsIds", new Gson().toJson(goodsIds));
        }

        requestWithBroadcast("/s/tk/sto/cigmanage/saveCigManageGoods.do", params,false);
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
