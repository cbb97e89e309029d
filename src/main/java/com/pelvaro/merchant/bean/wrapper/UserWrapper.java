/*
 * Typed register reply: data is the merchant User, and the token comes from the base class.
 */
package com.pelvaro.merchant.bean.wrapper;

import com.pelvaro.merchant.bean.User;

/**
 * Register reply: data holds the new merchant, the token comes from BaseWrapper.
 */
public class UserWrapper extends BaseWrapper {

    private User data;

    public User getData() {
        return data;
    }
}
