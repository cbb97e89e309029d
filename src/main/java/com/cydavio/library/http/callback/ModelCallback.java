/*
 * Delivers a parsed model with status code and tag on success.
 */
package com.cydavio.library.http.callback;

/**
 * 以解析后的模型返回响应内容的回调
 */
public interface ModelCallback<T> extends HttpCallback {

    void onSuccess(T data, int code, int tag);
}
