/*
 * Completes a room join on the UI thread. If the activity is still open and the joined room is the
 * one this chat shows, it hides the progress dialog and sets the title. It then initializes
 * messages, input and listeners, in that order.
 */
package com.pelvaro.merchant.activity.easeui;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatRoom;
import com.easemob.util.EMLog;

class RoomJoinSuccessTask implements Runnable {
    final JoinRoomCallback callback;
    final EMChatRoom joinedRoom;

    RoomJoinSuccessTask(JoinRoomCallback joinRoomCallback, EMChatRoom room) {
        this.callback = joinRoomCallback;
        this.joinedRoom = room;
    }

    @Override
    public void run() {
        // A result that arrives after the activity began finishing, or that belongs to another
        // room, is ignored entirely, and the dialog stays up.
        if (!this.callback.activity.activity.isFinishing() && this.callback.activity.chatUserId.equals(this.joinedRoom.getUsername())) {
            this.callback.progressDialog.dismiss();
            // The title uses the room name from the chat manager and falls back to the raw
            // chatUserId when no room is found.
            EMChatRoom room = EMChatManager.getInstance().getChatRoom(this.callback.activity.chatUserId);
            if (room != null) {
                this.callback.activity.titleBar.setTitle(room.getName());
            } else {
                this.callback.activity.titleBar.setTitle(this.callback.activity.chatUserId);
            }
            EMLog.d("EaseChatFragment", "join room success : " + (room != null ? room.getName() : this.callback.activity.chatUserId));
            this.callback.activity.initMessages();
            this.callback.activity.initChatInput();
            this.callback.activity.initListeners();
        }
    }
}
