/*
 * Serializable order bean carrying contact, receiver, address, remark, merchant and store IDs,
 * price strings, a delivery tag and a list of Goods. Each field is set and read through plain
 * accessors, with no validation or conversion.
 */
package com.pelvaro.merchant.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TradeMenuList  implements Serializable {
    private String contact;

    private String receiveAddr;
    
    
    private String receiver;
    
    private String remark;
    
    /**运费*/
    private String deliverPrice;
    
    /**商户ID*/
    private String merchantId;
    
    /**餐饮各菜    */
    ArrayList<Goods> itemListJSON;
    
    /**餐饮门店id    */
    private String storeId;
    
    /**
     * Price values are kept as text, so any sum or comparison needs the caller to parse them, and
     * null or non-numeric values pass through unchecked.
     */
    private String otherPrice;
    
    private String dealPrice;
    
    private String deliverTag;
    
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
	/**
	 * Returns the stored list itself rather than a copy, so caller edits change this bean; it is
	 * null until set.
	 */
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
