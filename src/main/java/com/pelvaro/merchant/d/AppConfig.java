/*
 * Holds app-wide constants and switches: the server base URL, which a JVM system property can
 * override, a few on/off flags, and a file URI for a thumbnail under external storage.
 */
package com.pelvaro.merchant.d;

import android.net.Uri;
import android.os.Environment;

/**
 * 全局开关与常量
 */
public class AppConfig {

    // 服务器地址，可由系统属性merchant.server指定
    public static final String SERVER_URL = System.getProperty("merchant.server", "http://203.0.113.10:8077/yyfAppClient/app");

    /**
     * These two are mutable and static, so a change made at runtime is seen by every reader in the
     * process.
     */
    public static boolean pushAliasEnabled = true;
    public static boolean verbose = false;

    public static final Boolean defaultOn = true;

    public static final Boolean logDisabled = false;

    public static final Boolean legacyOff = false;

    // 外部存储根目录下的缩略图地址
    public static final Uri smallImageUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");

}
