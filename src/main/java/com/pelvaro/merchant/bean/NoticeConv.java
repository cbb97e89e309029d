/*
 * Mutable summary row for the notice center: one row per pushed message type plus one for chats,
 * each holding the latest content, the latest time and an unread count.
 */
package com.pelvaro.merchant.bean;

/**
 * One row of the notice center. type 1 to 3 are the pushed message types and 4 the chat
 * conversations. lastLongTime orders the rows, lastTime is the text shown.
 */
public class NoticeConv {

    private int type;
    private String content;
    /**
     * Count of unread items in the row's source; 0 means none.
     */
    private int unReadNum;
    /**
     * Milliseconds, where a larger value is more recent, so sorting in descending order puts the
     * newest row first.
     */
    private long lastLongTime;
    private String lastTime;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public long getLastLongTime() {
        return lastLongTime;
    }

    public void setLastLongTime(long lastLongTime) {
        this.lastLongTime = lastLongTime;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }
}
