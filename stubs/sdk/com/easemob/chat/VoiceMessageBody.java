/*
 * Stand-in for the chat SDK (Easemob), which can't be had here: the body of a voice message, a
 * recorded file and its length in seconds.
 */
package com.easemob.chat;

public class VoiceMessageBody extends MessageBody {
    private final String localUrl;
    private final int length;

    public VoiceMessageBody(String localUrl, int length) {
        this.localUrl = localUrl;
        this.length = length;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public int getLength() {
        return length;
    }
}
