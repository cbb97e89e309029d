/*
 * BaseBiz uses this adapter as its HTTP callback. It hands each reply to the owning object's
 * onMessage or onError and then broadcasts hide-progress.
 */
package com.pelvaro.merchant.api;

import com.cydavio.library.http.callback.StringCallback;
import com.pelvaro.merchant.app.App;

class RequestCallback implements StringCallback {
    final BaseBiz owner;

    RequestCallback(BaseBiz biz) {
        owner = biz;
    }

    @Override
    public void onSuccess(String body, int code, int tag) {
        // The status code is dropped here. The hide broadcast runs after the owner's handler, even
        // when no progress was shown.
        owner.onMessage(body, tag);
        owner.hideProgress(App.getInstance());
    }

    @Override
    public void onFailure(String message, int code, int tag) {
        owner.onError(message, code, tag);
        owner.hideProgress(App.getInstance());
    }
}
