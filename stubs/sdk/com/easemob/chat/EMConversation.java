/*
 * Stand-in for the chat SDK (Easemob), which can't be had here: the messages exchanged with one
 * user, oldest first, kept in memory. Like the SDK's local store, not every stored message is
 * loaded: getAllMessages() gives the loaded ones (the newest when the chat is opened, plus every
 * message sent or received since), loadMoreMsgFromDB brings in older ones page by page.
 */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    private final String userName;
    private final List<EMMessage> messages = new ArrayList<>();
    /** 内存中第一条消息在 messages 里的位置 */
    private int firstLoaded;

    EMConversation(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    /** 已载入的消息（副本），旧的在前 */
    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages.subList(firstLoaded, messages.size()));
    }

    /** 存着的消息总数，含未载入的 */
    public synchronized int getAllMsgCount() {
        return messages.size();
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.isUnread()) {
                count++;
            }
        }
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : messages) {
            message.setUnread(false);
        }
    }

    /**
     * 载入 startMsgId 之前最多 pageSize 条消息并返回（旧的在前）；没有更早的消息时返回空列表
     */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        // Searches only the in-memory list, so nothing survives the process, unlike Easemob, which
        // reads older messages from its local database.
        int end = indexOf(startMsgId);
        if (end < 0) {
            return new ArrayList<>();
        }
        int start = Math.max(0, end - pageSize);
        firstLoaded = Math.min(firstLoaded, start);
        return new ArrayList<>(messages.subList(start, end));
    }

    public List<EMMessage> loadMoreGroupMsgFromDB(String startMsgId, int pageSize) {
        return loadMoreMsgFromDB(startMsgId, pageSize);
    }

    public synchronized void removeMessage(String msgId) {
        int index = indexOf(msgId);
        if (index >= 0) {
            messages.remove(index);
            if (index < firstLoaded) {
                firstLoaded--;
            }
        }
    }

    synchronized void addMessage(EMMessage message) {
        messages.add(message);
    }

    synchronized void clear() {
        messages.clear();
        firstLoaded = 0;
    }

    /** 打开会话时只载入最新的 count 条 */
    synchronized void loadNewest(int count) {
        firstLoaded = Math.max(0, messages.size() - count);
    }

    private int indexOf(String msgId) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMsgId().equals(msgId)) {
                return i;
            }
        }
        return -1;
    }
}
