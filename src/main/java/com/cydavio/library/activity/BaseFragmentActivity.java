/*
 * FragmentActivity base with the same progress-helper lifecycle and navigation helpers. onCreate
 * hands the subclass's onInit the simple class name. Every setContentView overload calls
 * initProgress after the layout is set, so the helper can find its progress views and register its
 * broadcast receiver. onDestroy releases the helper. The navigateTo overloads all end in the
 * three-argument form, which starts the target from the given context.
 */
package com.cydavio.library.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

/**
 * (附加默认常用控制的Activity):
 * 功能：
 * 1、进度条默认实现
 */

public abstract class BaseFragmentActivity extends FragmentActivity implements ActivityCallback{

	/**
	 * Created lazily by getProgressHelper; creating it pushes this activity onto BaseApplication's
	 * stack.
	 */
	private ProgressHelper progressHelper;

	private Intent intent = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onInit(savedInstanceState, this.getClass().getSimpleName());
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		getProgressHelper().initProgress();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		getProgressHelper().initProgress();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
		super.setContentView(view, layoutParams);
		getProgressHelper().initProgress();
	}

	/**
	 * Replaces the generic view that show and hide toggle. Call it after setContentView, because
	 * initProgress looks that view up again by id and would overwrite it.
	 */
	public void addProgressView(View view) {
        getProgressHelper().setProgressView(view);
	}

	@Override
	public void onEvent(int status, Bundle data) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// If setContentView never ran, this creates the helper now, which pushes and then
		// immediately pops the activity.
		getProgressHelper().release();
	}


	/**
	 * 跳转到指定页面：Activity--->Activity
	 *
	 * @param destinationClass 目标页面类
	 */
	public void navigateTo(Class<?> destinationClass) {
		navigateTo(this, destinationClass);
	}

	/**
	 * 跳转到指定页面带数据：Activity--->Activity
	 * @param destinationClass 目标页面类
	 * @param dataBundle 目标页面需要的参数列表
	 */
	public void navigateTo(Class<?> destinationClass, Bundle dataBundle) {
		navigateTo(this, destinationClass, dataBundle);
	}

	/**
	 * 跳转到指定页面：Activity--->{Activity | Fragment}
	 * @param context 当前页面的上下文
	 * @param destinationClass 目标页面类
	 */
	public void navigateTo(Context context, Class<?> destinationClass) {
		navigateTo(context, destinationClass, null);
	}

	/**
	 * 跳转到指定页面并携带数据
	 * @param context 当前页面的上下文
	 * @param destinationClass 目标页面类
	 * @param data 目标页面需要的参数列表
	 */
	public void navigateTo(Context context, Class<?> destinationClass, Bundle data) {
		this.intent = new Intent(context, destinationClass);
		if(data != null) {
			intent.putExtras(data);
		}
		// Started from the given context, which need not be this activity.
		context.startActivity(intent);
	}

	public void actionFinish(View view) {
		finish();
	}


	public ProgressHelper getProgressHelper() {
	    if (this.progressHelper == null) {
	        this.progressHelper = new ProgressHelper(this, this);
        }
		return progressHelper;
	}
}
