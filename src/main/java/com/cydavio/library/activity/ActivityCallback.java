package com.cydavio.library.activity;

import android.os.Bundle;

/**
 * @description  默认Activity加载事件回调
 */

interface ActivityCallback extends HelperCallback {
    /**
     * 页面加载开始
     *
     * @param savedInstanceState
     * @param activityName
     */
    void onInit(Bundle savedInstanceState, String activityName);

}
