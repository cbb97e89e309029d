package com.pelvaro.merchant.api;

import com.cydavio.library.http.callback.StringCallback;
import com.pelvaro.merchant.app.App;

class RequestCallback implements StringCallback {
    final BaseBiz owner;

    RequestCallback(BaseBiz biz) {
        owner = biz;
    }

    @Override
    public void onSuccess(String message, int i, int i1) {
        owner.onMessage(message, i1);
        owner.broadcastFailure(App.getInstance());
    }

    @Override
    public void onFailure(String message, int i, int i1) {
        owner.onError(message, i, i1);
        owner.broadcastFailure(App.getInstance());
    }
}
