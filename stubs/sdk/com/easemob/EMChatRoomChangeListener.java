/*
 * Stand-in for the chat SDK (Easemob), which can't be had here: a listener of chat room changes.
 * Only a chat server reports these; the stand-in keeps the listeners but has nothing to report.
 */
package com.easemob;

public interface EMChatRoomChangeListener {
    void onChatRoomDestroyed(String roomId, String roomName);

    void onMemberJoined(String roomId, String participant);

    void onMemberExited(String roomId, String roomName, String participant);

    void onMemberKicked(String roomId, String roomName, String participant);
}
