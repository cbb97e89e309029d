/*
 * putAll creates the body on first use and adds each entry as a text field; getContentType needs a
 * body to be set first.
 */
package com.cydavio.library.http.entity;

import java.util.Map;

/**
 * 请求参数，内容由RequestBody写出
 */
public class RequestParams {
    public RequestBody body;

    public void putAll(Map<String, String> params) {
        if (body == null) {
            body = new RequestBody();
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.put(entry.getKey(), entry.getValue());
        }
    }

    public void setBody(RequestBody body) {
        this.body = body;
    }

    public String getContentType() {
        return body.getContentType();
    }
}
