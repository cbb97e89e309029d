/*
 * Stand-in for the chat SDK (Easemob), which can't be had here: the chat server's part. ONLY runs
 * and tests use this class; the app never calls it. receiveText hands the SDK a text message that
 * a customer sent, as the chat server would deliver it.
 */
package com.easemob.chat;

public final class IncomingMessages {
    private IncomingMessages() {
    }

    /**
     * 顾客 from 发来文字 text：加入与 from 的会话（未读），并在主线程把新消息事件
     * （EventNewMessage，数据为这条消息）交给注册的监听者。在主线程调用时立即完成，
     * 否则投递到主线程。返回这条消息。
     */
    public static EMMessage receiveText(String from, String text) {
        final EMMessage message = EMMessage.createReceivedTxtMessage(from,
                EMChatManager.getInstance().getCurrentUser(), text);
        EMChatManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                EMChatManager.getInstance().deliver(message);
            }
        });
        return message;
    }
}
