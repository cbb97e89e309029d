/*
 * Common base of every reply class: subclasses add a typed data field, and this class holds the
 * result code, message and token.
 */
package com.pelvaro.merchant.bean.wrapper;

/**
 * Fields every server reply carries. resultCode is 1 on success and 2 when the token is missing
 * or unknown (login again); any other code is a failure described by message. token is only
 * filled by the login and register replies. Gson leaves resultCode at 0 when the key is absent.
 */
public class BaseWrapper {

    /**
     * Check this first, since a data field means nothing unless the code is 1.
     */
    private int resultCode;
    private String message;
    private String token;

    public int getResultCode() {
        return resultCode;
    }

    public String getToken() {
        return token;
    }
}
