/*
 * Plain mutable holder for one notice row: every field has a getter and a setter, and date is
 * display text that is never parsed.
 */
package com.pelvaro.merchant.bean;

/**
 * A notice row: title, description and a display date.
 */
public class Notice {

    private String title;
    private String describe;
    private String date;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
