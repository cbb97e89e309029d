/*
 * Fetches reward information for a store whose id the caller supplies, from two endpoints:
 * showmanship reward info and the reward list. Each call records the callback and posts through
 * BaseBiz.request. The reply then goes back to that callback with success code 1.
 */
package com.pelvaro.merchant.api;

import com.cydavio.library.http.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

public class RewardQuery extends BaseBiz {
    private StringCallback resultCallback;

    /**
     * Unlike most classes here, the store id comes from the argument rather than from UserPrefs.
     */
    public void fetchShowmanshipReward(String storeId, StringCallback callback) {
        resultCallback = callback;
        Map<String, String> params = new HashMap<>();
        params.put("storeId", storeId);
        request("/s/tk/sto/store/getShowmanshipRewardInfo.do", params);
    }


    /**
     * Shares resultCallback with fetchShowmanshipReward, so a reply goes to whichever callback was
     * set last.
     */
    public void fetchRewards(String storeId, StringCallback callback) {
        resultCallback = callback;
        Map<String, String> params = new HashMap<>();
        params.put("storeId", storeId);
        request("/s/tk/sto/store/getRewards.do", params);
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
