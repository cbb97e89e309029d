/*
 * Read-only detail of one order as parsed from the server: numbering, status, payment, prices,
 * delivery contact and the goods. Status and tag are codes held as text, so compare them with
 * equals rather than ==.
 */
package com.pelvaro.merchant.bean;

import java.util.ArrayList;

/**
 * Full order detail. orderStatus "10" is waiting, "40"/"50" done and "70" cancelled;
 * deliverTag "1" marks a delivery order. Amounts and counts are text.
 */
public class TradeDetail {

    private String orderId;
    private String orderNo;
    /**
     * Any code other than "10", "40", "50" or "70" matches none of the named cases.
     */
    private String orderStatus;
    private String deliverTag;
    private String usePoints;
    private String createTime;
    private String payMethod;
    private String deliverPrice;
    /**
     * Text amount, as are deliverPrice and otherPrice; parse "30.00" to 30.00 before any
     * arithmetic.
     */
    private String totalPrice;
    private String goodsCount;
    private String otherPrice;
    private String remark;
    private String receiveAddr;
    private String contact;
    private String receiver;
    /**
     * The order's goods as parsed; null if the reply leaves the key out.
     */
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

    public String getDeliverTag() {
        return deliverTag;
    }

    public String getUsePoints() {
        return usePoints;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public String getDeliverPrice() {
        return deliverPrice;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public String getOtherPrice() {
        return otherPrice;
    }

    public String getRemark() {
        return remark;
    }

    public String getReceiveAddr() {
        return receiveAddr;
    }

    public String getContact() {
        return contact;
    }

    public String getReceiver() {
        return receiver;
    }

    public ArrayList<Goods> getGoodsList() {
        return goodsList;
    }
}
