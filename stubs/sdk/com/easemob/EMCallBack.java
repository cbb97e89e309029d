/*
 * Stand-in for the chat SDK (Easemob), which can't be had here: the answer to an operation that
 * finishes later (login, sending a message). The stand-in answers on the main thread.
 */
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
