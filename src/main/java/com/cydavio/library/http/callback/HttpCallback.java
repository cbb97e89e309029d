/*
 * Failure half of every request callback; the success half is added by subinterfaces.
 */
package com.cydavio.library.http.callback;

/**
 * 请求回调基类：失败时回调
 */
public interface HttpCallback {

    void onFailure(String message, int code, int tag);
}
