/*
 * Stand-in for the chat SDK (Easemob), which can't be had here: the one registry of chat event
 * listeners. EMChatManager registers and unregisters through the same registry, so a listener
 * registered here can be removed there. Events are handed out on the main thread.
 */
package com.easemob.chat;

import android.content.Context;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMNotifier {
    private static final EMNotifier INSTANCE = new EMNotifier();

    private final List<Registration> registrations = new CopyOnWriteArrayList<>();

    private static class Registration {
        final EMEventListener listener;
        final List<EMNotifierEvent.Event> events;

        Registration(EMEventListener listener, EMNotifierEvent.Event[] events) {
            this.listener = listener;
            this.events = events == null ? null : Arrays.asList(events);
        }
    }

    public static EMNotifier getInstance(Context context) {
        return INSTANCE;
    }

    static EMNotifier get() {
        return INSTANCE;
    }

    /** 注册监听 events 中的事件（null 为全部）；同一个监听再注册时取代原来的 */
    public synchronized void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
        unregisterEventListener(listener);
        registrations.add(new Registration(listener, events));
    }

    synchronized void unregisterEventListener(EMEventListener listener) {
        for (Registration registration : registrations) {
            if (registration.listener == listener) {
                registrations.remove(registration);
            }
        }
    }

    /** 在主线程调用 */
    void notifyEvent(EMNotifierEvent.Event event, Object data) {
        for (Registration registration : registrations) {
            if (registration.events == null || registration.events.contains(event)) {
                registration.listener.onEvent(new EMNotifierEvent(event, data));
            }
        }
    }
}
