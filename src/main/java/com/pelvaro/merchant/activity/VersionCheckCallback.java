/*
 * Compares the latest version reported by the server with AboutActivity's versionCode. A reply
 * with no data does nothing. An equal number shows an up-to-date toast. Any other number starts
 * the update with the version number, name, minimum version, download URL and update text.
 */
package com.pelvaro.merchant.activity;

import com.cydavio.library.http.callback.StringCallback;
import com.cydavio.library.utils.ToastUtil;
import com.google.gson.Gson;
import com.pelvaro.merchant.bean.Version;
import com.pelvaro.merchant.bean.wrapper.VersionWrapper;

class VersionCheckCallback implements StringCallback {

    final AboutActivity activity;

    VersionCheckCallback(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String body, int code, int tag) {
        Version version = new Gson().fromJson(body, VersionWrapper.class).getData();
        if (version != null) {
            // For example, versionCode 12 with lastVersion 12 shows the toast, while lastVersion
            // 13 calls startUpdate.
            if (activity.versionCode == version.getLastVersion()) {
                ToastUtil.showToast(activity, "当前已经是最新版本");
            } else {
                activity.startUpdate(version.getLastVersion(), version.getLastVersionName(),
                        version.minVersion, version.getUpdateUrl(), version.getUpdateContext());
            }
        }
    }

    @Override
    public void onFailure(String message, int code, int tag) {

    }
}
