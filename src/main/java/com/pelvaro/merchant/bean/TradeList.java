/*
 * Serializable trade order payload: merchant and store ids, a list of Goods under itemListJSON,
 * deliver, other and deal prices, a deliver tag, and the receiver's name, address, contact and
 * remark. It resembles PayOrderMsg but carries Goods rather than PaySmoke items and adds delivery
 * and receiver details. Every amount is a string, and nothing is checked or computed here.
 */
package com.pelvaro.merchant.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TradeList implements Serializable{
    private String merchantId;
    /**
     * Package-private rather than private, so classes in this package can read or replace the list
     * without the accessors. The setter stores the caller's list reference, not a copy.
     */
    ArrayList<Goods> itemListJSON;
    private String storeId;
    /**
     * Deliver, other and deal prices are separate strings; this class does not derive dealPrice
     * from the others.
     */
    private String deliverPrice;
    private String otherPrice;
    private String dealPrice;
    private String deliverTag;
    private String receiveAddr;
    private String receiver;
    private String remark;
    private String contact;

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getReceiveAddr() {
        return receiveAddr;
    }

    public void setReceiveAddr(String receiveAddr) {
        this.receiveAddr = receiveAddr;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDeliverPrice() {
        return deliverPrice;
    }

    public void setDeliverPrice(String deliverPrice) {
        this.deliverPrice = deliverPrice;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public ArrayList<Goods> getItemListJSON() {
        return itemListJSON;
    }

    public void setItemListJSON(ArrayList<Goods> itemListJSON) {
        this.itemListJSON = itemListJSON;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getOtherPrice() {
        return otherPrice;
    }

    public void setOtherPrice(String otherPrice) {
        this.otherPrice = otherPrice;
    }

    public String getDealPrice() {
        return dealPrice;
    }

    public void setDealPrice(String dealPrice) {
        this.dealPrice = dealPrice;
    }

    public String getDeliverTag() {
        return deliverTag;
    }

    public void setDeliverTag(String deliverTag) {
        this.deliverTag = deliverTag;
    }
}
