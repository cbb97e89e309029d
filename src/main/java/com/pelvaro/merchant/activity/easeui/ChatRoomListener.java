/*
 * Reacts to chat room events for an HXChatFragment. Joins, exits and other members' kicks only
 * show a message. If the open room is destroyed, or the current user is kicked from it, the
 * hosting activity is closed.
 */
package com.pelvaro.merchant.activity.easeui;

import com.easemob.EMChatRoomChangeListener;
import com.easemob.chat.EMChatManager;

class ChatRoomListener implements EMChatRoomChangeListener {
    final HXChatFragment activity;

    ChatRoomListener(HXChatFragment chatFragment) {
        this.activity = chatFragment;
    }

    @Override
    public void onChatRoomDestroyed(String roomId, String roomName) {
        // Only the room this fragment shows, matched against its chatUserId, closes the chat;
        // destruction of any other room is ignored.
        if (roomId.equals(this.activity.chatUserId)) {
            this.activity.showMessage(" room : " + roomId + " with room name : " + roomName + " was destroyed");
            this.activity.activity.finish();
        }
    }

    @Override
    public void onMemberJoined(String roomId, String participant) {
        this.activity.showMessage("member : " + participant + " join the room : " + roomId);
    }

    @Override
    public void onMemberExited(String roomId, String roomName, String participant) {
        this.activity.showMessage("member : " + participant + " leave the room : " + roomId + " room name : " + roomName);
    }

    @Override
    public void onMemberKicked(String roomId, String roomName, String participant) {
        if (roomId.equals(this.activity.chatUserId)) {
            // When the current user is the one kicked, the chat manager leaves the room and the
            // activity finishes without a message; for any other member the kick is only reported.
            if (EMChatManager.getInstance().getCurrentUser().equals(participant)) {
                EMChatManager.getInstance().leaveChatRoom(this.activity.chatUserId);
                this.activity.activity.finish();
                return;
            }
            this.activity.showMessage("member : " + participant + " was kicked from the room : " + roomId + " room name : " + roomName);
        }
    }
}
