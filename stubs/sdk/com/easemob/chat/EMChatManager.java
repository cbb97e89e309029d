/*
 * Stand-in for the chat SDK (Easemob), which can't be had here: the chat client. It keeps one
 * in-memory store of conversations and their messages (lost when the process ends), logs in any
 * account with a name and a password, sends by adding the message to its conversation, counts and
 * clears unread messages, and shares its event listeners with EMNotifier. There is no chat server:
 * messages from customers come in through IncomingMessages, which only runs and tests use.
 * Callbacks and events are answered on the main thread.
 */
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.EMChatRoomChangeListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.EMValueCallBack;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    /** 用户名或密码为空 */
    public static final int ERROR_INVALID_USER = 202;
    /** 打开会话时载入的消息条数 */
    static final int PAGE_ON_OPEN = 20;

    private static final EMChatManager INSTANCE = new EMChatManager();

    private final Hashtable<String, EMConversation> conversations = new Hashtable<>();
    private final Map<String, EMChatRoom> chatRooms = new HashMap<>();
    private final List<EMChatRoomChangeListener> chatRoomListeners = new CopyOnWriteArrayList<>();
    private volatile String currentUser;

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    /**
     * 登录聊天账号：有用户名和密码即成功，换了账号时清空上一个账号的会话；结果在主线程回调
     */
    public void login(final String username, String password, final EMCallBack callback) {
        final boolean valid = !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password);
        if (valid) {
            synchronized (this) {
                if (currentUser != null && !currentUser.equals(username)) {
                    conversations.clear();
                    chatRooms.clear();
                }
                currentUser = username;
            }
        }
        // No server checks the account here, unlike Easemob, which verifies the login with its
        // server and calls back off the main thread.
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (valid) {
                    callback.onSuccess();
                } else {
                    callback.onError(ERROR_INVALID_USER, "用户名或密码为空");
                }
            }
        });
    }

    public String getCurrentUser() {
        return currentUser;
    }

    /** 全部会话，以对方用户名为键；遍历时请锁住这个表 */
    public Hashtable<String, EMConversation> getAllConversations() {
        return conversations;
    }

    /** 打开与 username 的会话（没有则新建），载入最新的 20 条消息，更早的用 loadMoreMsgFromDB 载入 */
    public EMConversation getConversation(String username) {
        EMConversation conversation = conversationOf(username);
        conversation.loadNewest(PAGE_ON_OPEN);
        return conversation;
    }

    /** 清空与 username 的聊天记录 */
    public boolean clearConversation(String username) {
        EMConversation conversation = conversations.get(username);
        if (conversation != null) {
            conversation.clear();
        }
        return true;
    }

    /**
     * 发送消息：加入与接收人的会话，结果在主线程回调（callback 可为 null）
     */
    public void sendMessage(final EMMessage message, final EMCallBack callback) {
        message.setFrom(currentUser);
        conversationOf(message.getTo()).addMessage(message);
        // Sending never fails and never leaves the process: onSuccess always follows, unlike
        // Easemob, which sends to its server and can answer with onError.
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    public void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
        EMNotifier.get().registerEventListener(listener, events);
    }

    public void unregisterEventListener(EMEventListener listener) {
        EMNotifier.get().unregisterEventListener(listener);
    }

    /** 加入聊天室（没有则建一个以 id 为名的），结果在主线程回调 */
    public void joinChatRoom(final String roomId, final EMValueCallBack<EMChatRoom> callback) {
        final EMChatRoom room;
        synchronized (chatRooms) {
            EMChatRoom joined = chatRooms.get(roomId);
            // A room unknown here is made on the spot and the join always succeeds, unlike
            // Easemob, which joins a room that exists on its server and can answer with onError.
            if (joined == null) {
                joined = new EMChatRoom(roomId, roomId);
                chatRooms.put(roomId, joined);
            }
            room = joined;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(room);
            }
        });
    }

    /** 已加入的聊天室，没有时为 null */
    public EMChatRoom getChatRoom(String roomId) {
        synchronized (chatRooms) {
            return chatRooms.get(roomId);
        }
    }

    public void leaveChatRoom(String roomId) {
        synchronized (chatRooms) {
            chatRooms.remove(roomId);
        }
    }

    public void addChatRoomChangeListener(EMChatRoomChangeListener listener) {
        chatRoomListeners.add(listener);
    }

    public void removeChatRoomChangeListener(EMChatRoomChangeListener listener) {
        chatRoomListeners.remove(listener);
    }

    /** 收到一条消息：加入会话并通知监听者（在主线程调用） */
    void deliver(EMMessage message) {
        conversationOf(message.getUserName()).addMessage(message);
        EMNotifier.get().notifyEvent(EMNotifierEvent.Event.EventNewMessage, message);
    }

    private EMConversation conversationOf(String username) {
        synchronized (conversations) {
            EMConversation conversation = conversations.get(username);
            if (conversation == null) {
                conversation = new EMConversation(username);
                conversations.put(username, conversation);
            }
            return conversation;
        }
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    static void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            post(task);
        }
    }
}
