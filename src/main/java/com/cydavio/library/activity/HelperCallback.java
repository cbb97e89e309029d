package com.cydavio.library.activity;

import android.os.Bundle;

/**
 * 基础帮助类回调: <BR/>
 * 1、加载完成调用<BR/>
 * 2、页面数据准备调用<BR/>
 * 3、发送事件响应调用 (Activity， Fragment，Fragment Activity)<BR/>
 *
 * @description 帮助类回调 (Helper==>Activity, Fragment)
 */
interface HelperCallback {
    /**
     * initProgress calls this right before onReady, on every call.
     */
    void onPrepare();
    void onReady();
    /**
     * Gets broadcast codes other than the two BroadcastHandler handles itself, along with the
     * broadcast's extras.
     */
    void onEvent(int status, Bundle data);
}
