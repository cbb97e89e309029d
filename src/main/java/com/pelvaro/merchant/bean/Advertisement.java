/*
 * Holds one promotion banner as parsed from the server: id, type, picture address and an optional
 * link address.
 */
package com.pelvaro.merchant.bean;

/**
 * One promotion banner. An empty adUrl means the page is shown by id.
 */
public class Advertisement {

    private String id;
    private String type;
    private String picUrl;
    private String adUrl;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getAdUrl() {
        return adUrl;
    }
}
