/*
 * Serializable holder of the store's advert picture address, read only through its getter.
 */
package com.pelvaro.merchant.bean;

import java.io.Serializable;

/**
 * The store's own advert picture, kept as JSON in the prefs.
 */
public class StoreAdvertisement implements Serializable {

    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }
}
