/*
 * Sends the store's approval documents as a multipart upload and relays the outcome to the
 * caller's callback. BaseBiz builds the request and shows progress, and onMessage and onError
 * forward the reply.
 */
package com.pelvaro.merchant.api;

import com.cydavio.library.http.callback.StringCallback;

import java.util.List;

public class ApproveSubmitter extends BaseBiz {
    private StringCallback resultCallback;

    /**
     * paths must hold at least five file paths in the order uploadStorePhotos expects. With fewer,
     * an exception is thrown before anything is sent.
     */
    public void submitApprove(List<String> paths, StringCallback callback) {
        resultCallback = callback;
        uploadStorePhotos("/s/tk/sto/merchant/submitApproveInfo.do", paths);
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
