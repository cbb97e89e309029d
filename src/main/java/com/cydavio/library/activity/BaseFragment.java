package com.cydavio.library.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * BaseFragment
 * 作用：附加默认常用控制的Fragment:<BR>
 * 功能：<BR>
 * 1、进度条默认实现<BR>
 *
 * @description Fragment基类
 */

public abstract class BaseFragment extends Fragment implements FragmentCallback {
    private Intent intent = null;

    private ProgressHelper progressHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Subclasses build the view and receive the simple class name.
        return createView(inflater, container, savedInstanceState, this.getClass().getSimpleName());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the fragment's view exists for the progress lookups.
        getProgressHelper().initProgress();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters what onActivityCreated registered. A view built again from the back stack
        // gets a new helper, since a released one has no receiver left.
        if (progressHelper != null) {
            progressHelper.release();
            progressHelper = null;
        }
    }

    @Override
    public void onEvent(int status, Bundle data) {

    }

    /**
     * 便捷从View中获取内容
     */
    protected final View findView(int viewId) {
        // Only valid once onCreateView has returned a view, because getView is null before that.
        return getView().findViewById(viewId);
    }

    /**
     * 跳转到指定页面
     *
     * @param cls activity页面类
     */
    public void navigateTo(Class<?> cls) {
        // Needs the fragment attached, since getActivity is null otherwise.
        navigateTo(getActivity(), cls);
    }

    /**
     * 跳转到指定页面带数据
     *
     * @param cls activity页面类
     */
    public void navigateTo(Class<?> cls, Bundle extras) {
        navigateTo(getActivity(), cls, extras);
    }

    /**
     * 跳转到指定页面
     *
     * @param context 上下文
     * @param cls activity页面类
     */
    public void navigateTo(Context context, Class<?> cls) {
        navigateTo(context, cls, null);
    }

    /**
     * 跳转到指定页面并携带extras数据
     *
     * @param context 上下文
     * @param cls activity页面类
     * @param extras 扩展数据
     */
    public void navigateTo(Context context, Class<?> cls, Bundle extras) {
        this.intent = new Intent(context, cls);
        if(extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    /**
     * 获取进度帮助类
     */
    public ProgressHelper getProgressHelper() {
        if (this.progressHelper == null) {
            // Unlike the activity form, this constructor pushes nothing onto the application
            // stack.
            this.progressHelper = new ProgressHelper(this, this);
        }
        return progressHelper;
    }
}
