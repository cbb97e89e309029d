/*
 * Serializable profile of one store: location codes and names at province, city and area level,
 * registration and check states, contact and legal details, delivery settings, licence-style codes
 * and descriptive text. Every field is a String with a plain getter and setter that store and
 * return the value unchanged, so no field is validated, trimmed or parsed here. pronts is the only
 * field given an initial value; all others start as null. Login and GetStoreMainInfo both embed
 * this type.
 */
package com.pelvaro.merchant.bean;

import java.io.Serializable;

public class StoreInfo implements Serializable{
    /**
     * Code and name are kept in separate fields at each of the three levels (area, city,
     * province). Setting one does not update its partner, so callers must keep each code/name pair
     * consistent.
     */
    private String areaCode;
    private String areaName;
    private String cityCode;
    private String cityName;
    private String provinceName;
    private String provinceCode;
    /**
     * Status values are free strings. This class defines no allowed set and does not map them to
     * State or any other enum.
     */
    private String registerStatus;
    private String linkman;//联系人
    private String addr;//商户联系地址
    private String checkState;
    private String corporation;//法定代表人
    /**
     * Stored as raw text; no date parsing or time zone handling is applied.
     */
    private String createTime;
    /**
     * Kept as text, as in PayOrderMsg and TradeList, which carry a field of the same name.
     */
    private String deliverTag;
    private String deliverTime;
    private String evaluate;
    /**
     * Held independently of areaCode; nothing here keeps the two in step.
     */
    private String fkAreaId;
    /**
     * The field and its accessors use this exact spelling. Renaming either one changes the name
     * under which name-based serialization stores the value.
     */
    private String icenseKey;
    private String id;
    private String idCord;
    private String latitude;
    private String name;//店铺名称
    private String operaRange;
    /**
     * Stored exactly as given; any format checks happen outside this class.
     */
    private String orgCode;
    private String permitCode;
    private String phone;
    /**
     * Starts as "0" rather than null, so a new StoreInfo returns "0" from getPronts until a setter
     * replaces it. Java deserialization of this Serializable class restores the stored value
     * instead of running this initializer.
     */
    private String pronts="0";
    /**
     * Price-like values here are strings, so they carry no fixed scale or currency handling.
     */
    private String qsPrice;
    private String remark;
    private String shopStatus;
    private String storeAbstract;
    /**
     * A separate field from id; the class does not relate the two.
     */
    private String storeNo;
    private String sysLevel;
    /**
     * Separate from phone. The two numbers are stored independently, and neither falls back to the
     * other.
     */
    private String tel;
    private String zipCode;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getRegisterStatus() {
        return registerStatus;
    }

    public void setRegisterStatus(String registerStatus) {
        this.registerStatus = registerStatus;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getCheckState() {
        return checkState;
    }

    public void setCheckState(String checkState) {
        this.checkState = checkState;
    }

    public String getCorporation() {
        return corporation;
    }

    public void setCorporation(String corporation) {
        this.corporation = corporation;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDeliverTag() {
        return deliverTag;
    }

    public void setDeliverTag(String deliverTag) {
        this.deliverTag = deliverTag;
    }

    public String getDeliverTime() {
        return deliverTime;
    }

    public void setDeliverTime(String deliverTime) {
        this.deliverTime = deliverTime;
    }

    public String getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(String evaluate) {
        this.evaluate = evaluate;
    }

    public String getFkAreaId() {
        return fkAreaId;
    }

    public void setFkAreaId(String fkAreaId) {
        this.fkAreaId = fkAreaId;
    }

    public String getIcenseKey() {
        return icenseKey;
    }

    public void setIcenseKey(String icenseKey) {
        this.icenseKey = icenseKey;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdCord() {
        return idCord;
    }

    public void setIdCord(String idCord) {
        this.idCord = idCord;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOperaRange() {
        return operaRange;
    }

    public void setOperaRange(String operaRange) {
        this.operaRange = operaRange;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getPermitCode() {
        return permitCode;
    }

    public void setPermitCode(String permitCode) {
        this.permitCode = permitCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPronts() {
        return pronts;
    }

    /**
     * Accepts null as well, which replaces the "0" default.
     */
    public void setPronts(String pronts) {
        this.pronts = pronts;
    }

    public String getQsPrice() {
        return qsPrice;
    }

    public void setQsPrice(String qsPrice) {
        this.qsPrice = qsPrice;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getShopStatus() {
        return shopStatus;
    }

    public void setShopStatus(String shopStatus) {
        this.shopStatus = shopStatus;
    }

    public String getStoreAbstract() {
        return storeAbstract;
    }

    public void setStoreAbstract(String storeAbstract) {
        this.storeAbstract = storeAbstract;
    }

    public String getStoreNo() {
        return storeNo;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }

    public String getSysLevel() {
        return sysLevel;
    }

    public void setSysLevel(String sysLevel) {
        this.sysLevel = sysLevel;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
