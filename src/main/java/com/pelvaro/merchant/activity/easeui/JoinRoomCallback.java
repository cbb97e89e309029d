/*
 * Receives the result of joining a chat room and hands each outcome to the UI thread. On success,
 * onSuccess casts the value to EMChatRoom and posts a RoomJoinSuccessTask with it. On failure, it
 * logs the error code, posts a DismissDialogTask and finishes the activity.
 */
package com.pelvaro.merchant.activity.easeui;

import android.app.ProgressDialog;

import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChatRoom;
import com.easemob.util.EMLog;

class JoinRoomCallback implements EMValueCallBack {
    final HXChatFragment activity;
    final ProgressDialog progressDialog;

    JoinRoomCallback(HXChatFragment chatFragment, ProgressDialog progressDialog) {
        this.activity = chatFragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(Object value) {
        onRoomJoined((EMChatRoom) value);
    }

    public void onRoomJoined(EMChatRoom value) {
        this.activity.activity.runOnUiThread(new RoomJoinSuccessTask(this, value));
    }

    @Override
    public void onError(int error, String errorMsg) {
        EMLog.d("EaseChatFragment", "join room failure : " + error);
        this.activity.activity.runOnUiThread(new DismissDialogTask(this));
        // finish is called on the callback's own thread right after the dismissal is posted, not
        // inside the posted task.
        this.activity.activity.finish();
    }
}
