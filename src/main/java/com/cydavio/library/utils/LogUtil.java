/*
 * Writes info and error logs under one configurable tag. Each message is prefixed with the first
 * stack frame of the given class (method, file and line) when that class is on the current stack;
 * otherwise the message is logged as is.
 */
package com.cydavio.library.utils;

import android.text.TextUtils;
import android.util.Log;

public class LogUtil {

    private static boolean enabled = true;
    private static String tag = "MyLogutil";

    public static void configure(boolean enabled, String tag) {
        LogUtil.enabled = enabled;

        // A null or empty tag keeps the current tag, while enabled is always applied.
        if (!TextUtils.isEmpty(tag)) {
            LogUtil.tag = tag;
        }
    }

    private static void printLog(String clsName, int level, String msg, StackTraceElement[] st) {
        if (st != null && findCallerLocation(clsName, st) != null) {
            // For example, a call from Foo.bar yields a prefix such as
            // "com.x.Foo.bar(Foo.java:42):".
            msg = findCallerLocation(clsName, st) + ":" + msg;
        }

        Log.println(level, tag,msg);
    }

    /**
     * Nested classes match because both Class.getName and stack frames use the $ form of the name.
     */
    private static String findCallerLocation(String clsName, StackTraceElement[] st) {
        if (st == null) {
            return null;
        }

        for(StackTraceElement s : st) {
            if (clsName.equals(s.getClassName())) {
                return s == null ? "" : s.toString();
            }
        }

        return null;
    }

    public static void info(Class<?> cls, String msg) {
        if (enabled) {
            log(cls, Log.INFO, msg);
        }
    }

    public static void error(Class<?> cls, String msg) {
        if (enabled) {
            log(cls, Log.ERROR, msg);
        }
    }

    private static void log(Class<?> cls, int level, String msg) {
        String clsName = cls.getName();
        StackTraceElement[] st = Thread.currentThread().getStackTrace();
        printLog(clsName, level, msg, st);
    }
}
