/*
 * Serializable response wrapper that pairs a page of store members, as PageInfo<Customer>, with a
 * showManShipNum value.
 */
package com.pelvaro.merchant.bean;

import java.io.Serializable;

public class GetCustomer implements Serializable {
    private PageInfo<Customer> storeMembers;

    public PageInfo<Customer> getStoreMembers() {
        return storeMembers;
    }

    public void setStoreMembers(PageInfo<Customer> storeMembers) {
        this.storeMembers = storeMembers;
    }

    public String getShowManShipNum() {
        return showManShipNum;
    }

    public void setShowManShipNum(String showManShipNum) {
        this.showManShipNum = showManShipNum;
    }

    /**
     * Holds the raw string as received; nothing here parses it as a number.
     */
    private String showManShipNum;
}
