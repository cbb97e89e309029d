package com.cydavio.library.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 默认Fragment加载事件回调
 */
interface FragmentCallback extends HelperCallback {
    /**
     * 创建VIEW
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @param fragmentName Fragment类名称
     * @return
     */
    View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String fragmentName);
}
