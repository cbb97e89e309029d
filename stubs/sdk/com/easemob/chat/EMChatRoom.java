/*
 * Stand-in for the chat SDK (Easemob), which can't be had here: a chat room the user has joined.
 */
package com.easemob.chat;

public class EMChatRoom {
    private final String roomId;
    private final String name;

    EMChatRoom(String roomId, String name) {
        this.roomId = roomId;
        this.name = name;
    }

    /** 聊天室的 id */
    public String getUsername() {
        return roomId;
    }

    public String getName() {
        return name;
    }
}
