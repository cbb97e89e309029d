/*
 * Stand-in for the chat SDK (Easemob), which can't be had here: the content of a message; each
 * message type has its own kind of body.
 */
package com.easemob.chat;

public abstract class MessageBody {
}
