/*
 * Read-only promotion page parsed from the detail reply; all four fields are text, including the
 * publish time and the picture address.
 */
package com.pelvaro.merchant.bean;

/**
 * A promotion page: title, text, publish time and picture.
 */
public class PromotionDetail {

    private String title;
    private String content;
    private String publicTime;
    private String picUrl;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPublicTime() {
        return publicTime;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
