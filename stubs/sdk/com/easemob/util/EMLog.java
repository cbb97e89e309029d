/*
 * Stand-in for the chat SDK (Easemob), which can't be had here: its log, written to logcat.
 */
package com.easemob.util;

import android.util.Log;

public class EMLog {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
