/*
 * Serializable payment order payload: a list of PaySmoke items under itemListJSON, plus store and
 * member ids, other price, deal price, a deliver tag and an old order id. Every amount is a
 * string, so the holder does no arithmetic or format checking, and whatever text is set is what
 * gets passed on.
 */
package com.pelvaro.merchant.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PayOrderMsg  implements Serializable{
    /**
     * The setter stores the caller's list reference rather than a copy, so later changes the
     * caller makes to that list show up here.
     */
    private ArrayList<PaySmoke> itemListJSON;
    private String storeId;
    private String memberId;
    private String otherPrice;
    private String dealPrice;
    private String deliverTag;
    private String oldOrderId;

    public ArrayList<PaySmoke> getItemListJSON() {
        return itemListJSON;
    }

    public void setItemListJSON(ArrayList<PaySmoke> itemListJSON) {
        this.itemListJSON = itemListJSON;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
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

    public String getOldOrderId() {
        return oldOrderId;
    }

    public void setOldOrderId(String oldOrderId) {
        this.oldOrderId = oldOrderId;
    }
}
