/*
 * Read-only store entry: id identifies the store, and storeName is what a list shows.
 */
package com.pelvaro.merchant.bean;

/**
 * One store of the merchant's store list.
 */
public class StoreList {

    private String id;
    private String storeName;

    public String getId() {
        return id;
    }

    public String getStoreName() {
        return storeName;
    }
}
