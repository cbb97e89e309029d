/*
 * Read-only clerk entry of the member list, with name and phone; no field changes after parsing.
 */
package com.pelvaro.merchant.bean;

/**
 * A store clerk. id is the store-merchant link, merchantId the clerk's merchant account.
 */
public class Member {

    /**
     * Not the clerk's account id: calls about the account itself need merchantId.
     */
    private String id;
    private String merchantId;
    private String realname;
    private String phoneNo;

    public String getId() {
        return id;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getRealname() {
        return realname;
    }

    public String getPhoneNo() {
        return phoneNo;
    }
}
