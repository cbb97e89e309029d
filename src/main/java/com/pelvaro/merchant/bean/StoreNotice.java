/*
 * Mutable store notice, Serializable so it can be stored or passed as a whole; title and content
 * both have setters so they can be edited.
 */
package com.pelvaro.merchant.bean;

import java.io.Serializable;

/**
 * The store's notice, shown as "title:content" on the mine screen and kept as JSON in
 * the prefs.
 */
public class StoreNotice implements Serializable {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
