/*
 * Read-only summary of one order for list rows: ids, status, prices, time, receiver contact,
 * payment and goods, with everything but the goods list held as text.
 */
package com.pelvaro.merchant.bean;

import java.util.ArrayList;

/**
 * One order of the order lists. orderStatus "40"/"50" is done and "70" cancelled;
 * deliverTag "1" marks a delivery order. Amounts are text.
 */
public class TradeManage {

    private String orderId;
    private String orderNo;
    private String orderStatus;
    /**
     * Kept apart from totalPrice; both are text and must be parsed before use.
     */
    private String dealPrice;
    private String totalPrice;
    private String createTime;
    private String receiver;
    private String contact;
    private String receiveAddr;
    private String payMethod;
    /**
     * Compare with "1".equals(deliverTag): a null tag, from a missing key, then counts as not a
     * delivery order.
     */
    private String deliverTag;
    private ArrayList<Goods> goodsList;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getDealPrice() {
        return dealPrice;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getContact() {
        return contact;
    }

    public String getReceiveAddr() {
        return receiveAddr;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public String getDeliverTag() {
        return deliverTag;
    }

    public ArrayList<Goods> getGoodsList() {
        return goodsList;
    }
}
