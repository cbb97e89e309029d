/*
 * Read-only merchant account parsed from the login and register replies, holding its id and phone
 * number.
 */
package com.pelvaro.merchant.bean;

import java.io.Serializable;

/**
 * Merchant account as sent at login and register and kept as JSON in the prefs. Login
 * serializes it, so it stays Serializable.
 */
public class User implements Serializable {

    private String id;
    private String phoneNo;

    public String getId() {
        return id;
    }

    public String getPhoneNo() {
        return phoneNo;
    }
}
