/*
 * Value holder that setters fill from the fields of a paid-order push, then read back on the
 * success screen; every value is text.
 */
package com.pelvaro.merchant.bean;

import java.io.Serializable;

/**
 * What the paid-order push tells: passed to PaySuccessActivity in a Bundle, so it is
 * Serializable.
 */
public class PaySuccess implements Serializable {

    private String orderId;
    /**
     * Points the paid order earned, as text; parse it before any arithmetic.
     */
    private String point;
    private String storeName;
    /**
     * Payment method as the push sends it; nothing here maps it to a label.
     */
    private String payMethod;
    private String orderNo;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
