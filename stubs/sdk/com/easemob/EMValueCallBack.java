/*
 * Stand-in for the chat SDK (Easemob), which can't be had here: the answer to an operation that
 * yields a value (joining a chat room). The stand-in answers on the main thread.
 */
package com.easemob;

public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int code, String message);
}
