/*
 * Serializable, so a member can be put into an Intent or a Bundle; both fields are set only by
 * parsing.
 */
package com.pelvaro.merchant.bean;

import java.io.Serializable;

/**
 * A store member as listed on the customer screen; orderPay is the amount as text.
 */
public class Customer implements Serializable {

    private String userName;
    private String orderPay;

    public String getUserName() {
        return userName;
    }

    public String getOrderPay() {
        return orderPay;
    }
}
