/*
 * Push extra parsed in two steps: first this wrapper, then its json text parsed again into a
 * Message.
 */
package com.pelvaro.merchant.bean.wrapper;

/**
 * Extra of a push notification. json is a second JSON text holding one Message. The order fields
 * are set only for a paid order: orderId names it, and storePoint is the points it earned.
 */
public class MessageWrapper extends BaseWrapper {

    private String json;
    /**
     * Null for any push that is not a paid order, so test it before treating the push as one.
     */
    private String orderId;
    private String storePoint;
    private String storeName;
    private String payMethod;
    private String orderNo;

    public String getJson() {
        return json;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getStorePoint() {
        return storePoint;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
