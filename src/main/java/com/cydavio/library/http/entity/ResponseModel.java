/*
 * Subclasses parse a response body into a model that carries the result in data.
 */
package com.cydavio.library.http.entity;

import org.json.JSONException;

/**
 * 由响应内容解析出的模型，供ModelCallback使用
 */
public abstract class ResponseModel<T> {
    public T data;

    public abstract ResponseModel<T> parse(String body) throws JSONException;
}
