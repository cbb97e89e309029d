/*
 * Stand-in for the chat SDK (Easemob), which can't be had here: a listener of chat events,
 * registered through EMNotifier or EMChatManager (one registry). Events arrive on the main thread.
 */
package com.easemob;

public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}
