/*
 * Plain holder for one response's status code, body text and error message.
 */
package com.cydavio.library.http.entity;

/**
 * 响应：状态码、内容与错误信息
 */
public class HttpResponse {
    public int code;
    public String body;
    public String errorMessage;
}
