/*
 * Stand-in for the push service SDK (JPush), which can't be had here. It keeps the alias the app
 * registers in the "jpush" preferences and answers the callback on the main thread. Pushes
 * themselves reach the app as broadcasts with the actions and extras below (the push service's
 * own values): a test or a run plays the push service by sending them to the app's receiver.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static boolean debugMode;
    private static boolean initialized;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        // Only sets a flag and starts no push connection, unlike the JPush SDK, whose init starts
        // its push service.
        initialized = true;
        log("init " + context.getPackageName());
    }

    /**
     * 设置别名，结果在主线程回调（0为成功）
     */
    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        final int code = initialized ? 0 : 6001;
        if (initialized) {
            context.getApplicationContext().getSharedPreferences("jpush", Context.MODE_PRIVATE)
                    .edit().putString("alias", alias).commit();
        }
        log("setAlias " + alias + " -> " + code);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(code, alias, null);
                }
            });
        }
    }

    public static void onResume(Context context) {
        // Only logs, unlike JPush, which records app-use statistics in onResume and onPause.
        log("onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        log("onPause " + context.getClass().getSimpleName());
    }

    private static void log(String text) {
        if (debugMode) {
            Log.d("JPush", text);
        }
    }
}
