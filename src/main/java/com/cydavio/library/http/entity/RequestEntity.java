/*
 * Mutable record of one request: its inputs and callback, plus the response and result code filled
 * in afterwards.
 */
package com.cydavio.library.http.entity;

import com.cydavio.library.http.callback.HttpCallback;

/**
 * 请求实体：一次请求的参数、回调与结果
 */
public class RequestEntity {
    public String method;
    public String url;
    public RequestParams params;
    public HttpCallback callback;
    public HttpResponse response;
    public int resultCode;
    /** 剩余重试次数，小于0时才回调结果 */
    public int retryCount = -1;
    public int tag;
    public ResponseModel model;
}
