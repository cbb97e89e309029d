/*
 * Stand-in for the chat SDK (Easemob), which can't be had here: one chat message, sent by this
 * user or received from another. getUserName() is the other side of the chat, so it names the
 * conversation the message belongs to.
 */
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {
    public enum Type {
        TXT, IMAGE, LOCATION, VOICE
    }

    public enum Direct {
        SEND, RECEIVE
    }

    private static final AtomicLong SEQUENCE = new AtomicLong();
    /** 上一条消息的时间：后来的消息时间总是更晚，至少晚 1 毫秒，好按时间排序 */
    private static final AtomicLong LAST_TIME = new AtomicLong();

    private final String msgId;
    private final Type type;
    private final Direct direct;
    private final MessageBody body;
    private final Map<String, String> attributes = new HashMap<>();
    private String from;
    private final String to;
    private final long msgTime;
    private volatile boolean unread;

    EMMessage(Type type, Direct direct, String from, String to, MessageBody body) {
        long now = System.currentTimeMillis();
        long time;
        do {
            long last = LAST_TIME.get();
            time = Math.max(now, last + 1);
            if (LAST_TIME.compareAndSet(last, time)) {
                break;
            }
        } while (true);
        this.msgTime = time;
        this.msgId = time + "-" + SEQUENCE.incrementAndGet();
        this.type = type;
        this.direct = direct;
        this.from = from;
        this.to = to;
        this.body = body;
    }

    /** 发给 to 的文字消息 */
    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(Type.TXT, Direct.SEND, null, to, new TextMessageBody(content));
    }

    /** 发给 to 的语音消息：录音文件和秒数 */
    public static EMMessage createVoiceSendMessage(String filePath, int seconds, String to) {
        return new EMMessage(Type.VOICE, Direct.SEND, null, to, new VoiceMessageBody(filePath, seconds));
    }

    static EMMessage createReceivedTxtMessage(String from, String to, String content) {
        EMMessage message = new EMMessage(Type.TXT, Direct.RECEIVE, from, to, new TextMessageBody(content));
        message.unread = true;
        return message;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    /** 聊天的对方：发出的消息是接收人，收到的消息是发送人 */
    public String getUserName() {
        return direct == Direct.SEND ? to : from;
    }

    public Type getType() {
        return type;
    }

    public MessageBody getBody() {
        return body;
    }

    public Direct direct() {
        return direct;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public boolean isUnread() {
        return unread;
    }

    void setUnread(boolean unread) {
        this.unread = unread;
    }

    public void setAttribute(String name, String value) {
        synchronized (attributes) {
            attributes.put(name, value);
        }
    }
}
