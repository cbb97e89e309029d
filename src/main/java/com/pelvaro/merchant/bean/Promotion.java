/*
 * Read-only promotion list entry with the id and the title parsed from the reply.
 */
package com.pelvaro.merchant.bean;

/**
 * One promotion of a promotion list.
 */
public class Promotion {

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
