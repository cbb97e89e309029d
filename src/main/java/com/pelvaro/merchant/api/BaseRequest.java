/*
 * Supplies request classes with the two header values they share: the saved login token from
 * UserPrefs and the app's versionCode as text.
 */
package com.pelvaro.merchant.api;

import android.content.Context;
import android.content.pm.PackageManager;

import com.pelvaro.merchant.e.UserPrefs;

/**
 * 请求头所需的登录凭证与应用版本号
 */
abstract class BaseRequest {

    /**
     * 当前保存的token，未登录时为null（不发送该请求头）
     */
    protected String getToken() {
        return UserPrefs.getInstance().getToken();
    }

    /**
     * 应用版本号
     */
    protected String getAppNo(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name yields null instead of throwing, so callers must handle a
            // missing version.
            return null;
        }
    }
}
