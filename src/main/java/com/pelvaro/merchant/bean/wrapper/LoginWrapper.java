/*
 * Typed login reply: the data payload plus the result code and token it inherits.
 */
package com.pelvaro.merchant.bean.wrapper;

import com.pelvaro.merchant.bean.Login;

/**
 * Login reply: data holds the merchant and the store, the token comes from BaseWrapper.
 */
public class LoginWrapper extends BaseWrapper {

    private Login data;

    public Login getData() {
        return data;
    }
}
