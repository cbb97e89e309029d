/*
 * Fetches the detail of a promotion, either by id alone or by id and type from a separate index
 * endpoint. Both methods store the caller's callback and post through BaseBiz.request, so only one
 * reply target is kept at a time.
 */
package com.pelvaro.merchant.api;

import com.cydavio.library.http.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

public class PromotionDetailQuery extends BaseBiz {
    private StringCallback resultCallback;

    public void fetchPromotionDetail(String promotionId, StringCallback callback) {
        resultCallback = callback;
        Map<String, String> params = new HashMap<>();
        // The server key is "promotionsId", with an s, while the argument is promotionId.
        params.put("promotionsId", promotionId);
        request("/s/tk/sto/promotions/getPromotionsDetail.do", params);
    }

    public void fetchIndexPromotionDetail(String promotionId, String promotionType, StringCallback callback) {
        resultCallback = callback;
        Map<String, String> params = new HashMap<>();
        params.put("promotionsId", promotionId);
        // The type string is passed through unchanged. fetchPromotionDetail sends no type at all.
        params.put("type", promotionType);
        request("/s/tk/sto/promotions/getIndexPromotionsDetail.do", params);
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
