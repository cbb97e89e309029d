/*
 * Pushed message kept in the Message table through ORMLite. Only userId, longTime and unRead have
 * setters, so those are the fields the client fills itself; the rest come from parsing.
 */
package com.pelvaro.merchant.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A pushed message, stored locally. type is "1" trade, "2" notice or "3" activity. publicTime is
 * "yyyy-MM-dd HH:mm:ss" and longTime the same instant in milliseconds, which orders the list.
 * unRead is true until the list of its type is opened. A non-empty url opens a page.
 */
@DatabaseTable(tableName = "Message")
public class Message {

    @DatabaseField(generatedId = true)
    private int id;
    /**
     * Set by the client through setUserId and stored with the row.
     */
    @DatabaseField
    private String userId;
    @DatabaseField
    private String type;
    @DatabaseField
    private String content;
    @DatabaseField
    private String publicTime;
    /**
     * Sorting on this number avoids parsing publicTime again at each compare; a row saved without
     * setLongTime keeps Java's default of 0 and sorts as the oldest.
     */
    @DatabaseField
    private long longTime;
    /**
     * Has no getter, so the flag can only be set through setUnRead.
     */
    @DatabaseField
    private boolean unRead;
    @DatabaseField
    private String url;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getPublicTime() {
        return publicTime;
    }

    public long getLongTime() {
        return longTime;
    }

    public void setLongTime(long longTime) {
        this.longTime = longTime;
    }

    public void setUnRead(boolean unRead) {
        this.unRead = unRead;
    }

    public String getUrl() {
        return url;
    }
}
