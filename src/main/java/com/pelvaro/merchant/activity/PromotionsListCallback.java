/*
 * Passes the promotion list from the server reply to PromotionsListActivity.showAdvertisements.
 * The body is parsed as an AdvertisementWrapper and its data is handed over without the result
 * code being read. No loading dialog is involved on either path.
 */
package com.pelvaro.merchant.activity;

import com.cydavio.library.http.callback.StringCallback;
import com.google.gson.Gson;
import com.pelvaro.merchant.bean.wrapper.AdvertisementWrapper;

class PromotionsListCallback implements StringCallback {
    final PromotionsListActivity activity;

    PromotionsListCallback(PromotionsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String body, int code, int tag) {
        AdvertisementWrapper wrapper = new Gson().fromJson(body, AdvertisementWrapper.class);
        activity.showAdvertisements(wrapper.getData());

    }

    @Override
    public void onFailure(String message, int code, int tag) {

    }
}
