/*
 * ORMLite-mapped cache row holding a chat user's display data; only nick and avatar are read back,
 * and with no setters the rows are filled by parsing.
 */
package com.pelvaro.merchant.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 环信用户: a chat user's nickname and avatar, cached locally and looked up by username (the chat
 * id). id is the generated row key; the lookup reply leaves it out, so each save adds a row.
 */
@DatabaseTable(tableName = "HXUser")
public class HXUser {

    @DatabaseField(generatedId = true)
    private int id;
    /**
     * Not unique in the table, so a lookup by username can match several rows.
     */
    @DatabaseField
    private String username;
    @DatabaseField
    private String nick;
    @DatabaseField
    private String avatar;

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }
}
