package com.pelvaro.merchant.d;

import android.net.Uri;
import android.os.Environment;

/**
 * 全局开关与常量
 */
public class AppConfig {

    public static boolean enabled = true;
    public static boolean verbose = false;

    public static final Boolean defaultOn = true;

    public static final Boolean defaultOff = false;

    public static final Boolean legacyOff = false;

    // 外部存储根目录下的缩略图地址
    public static final Uri smallImageUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");

}
