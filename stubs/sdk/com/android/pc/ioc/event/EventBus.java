/*
 * Stand-in for the event bus of the app's outside IoC SDK (com.android.pc.ioc), which is not served:
 * the four members the app calls, handed on to greenrobot EventBus 2.4.0 (same onEventMainThread
 * convention; events are dispatched by their class).
 */
package com.android.pc.ioc.event;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    private final de.greenrobot.event.EventBus bus = new de.greenrobot.event.EventBus();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        bus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }

    public void post(Object event) {
        bus.post(event);
    }
}
