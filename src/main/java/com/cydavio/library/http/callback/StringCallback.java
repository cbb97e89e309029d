/*
 * Delivers the raw body text with status code and tag on success.
 */
package com.cydavio.library.http.callback;

/**
 * 以字符串返回响应内容的回调
 */
public interface StringCallback extends HttpCallback {

    void onSuccess(String body, int code, int tag);
}
