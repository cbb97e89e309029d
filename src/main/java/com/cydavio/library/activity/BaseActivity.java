/*
 * Base Activity that ties a lazily created ProgressHelper to the lifecycle and offers Intent-based
 * navigation helpers. onCreate passes the subclass's onInit the simple class name. Each
 * setContentView overload then calls initProgress, which binds the progress views in the new
 * layout, calls onPrepare and onReady, and registers the broadcast receiver. onDestroy releases
 * the helper. The navigateTo overloads all end in the three-argument form, which keeps the last
 * Intent in a field.
 */
package com.cydavio.library.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

/**
 * BaseActivity
 * (附加默认常用控制的Activity):
 * 功能：
 * 1、进度条默认实现
 *
 * @description Activity基类
 */

public abstract class BaseActivity extends Activity implements ActivityCallback {
	public Context activity;
	private Intent intent = null;
	private ProgressHelper progressHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.activity = this;
		onInit(savedInstanceState, this.getClass().getSimpleName());
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// initProgress must run after the layout is set, because it looks up the progress views by
		// id inside it.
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

	public void addProgressView(View view) {
		getProgressHelper().setProgressView(view);
	}

	@Override
	public void onEvent(int status, Bundle data) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Getting the helper here creates one if none exists, and creating one pushes the activity
		// onto BaseApplication's stack just before release pops it again and unregisters the
		// receiver.
		getProgressHelper().release();
	}

	/**
	 * 跳转到指定页面
	 *
	 * @param destinationClass activity页面类
	 */
	public void navigateTo(Class<?> destinationClass) {
		navigateTo(this, destinationClass);
	}

	/**
	 * 跳转到指定页面带数据
	 *
	 * @param destinationClass activity页面类
	 * @param dataBundle 参数数据
	 */
	public void navigateTo(Class<?> destinationClass, Bundle dataBundle) {
		navigateTo(this, destinationClass, dataBundle);
	}

	/**
	 * 跳转到指定页面
	 *
	 * @param context 当前页面的上下文
	 * @param destinationClass 目标页面类
	 */
	public void navigateTo(Context context, Class<?> destinationClass) {
		navigateTo(context, destinationClass, null);
	}

	/**
	 * 跳转到指定页面并携带数据
	 *
	 * @param context 当前页面的上下文
	 * @param destinationClass 目标页面类
	 * @param data 目标页面需要的参数列表
	 */
	public void navigateTo(Context context, Class<?> destinationClass, Bundle data) {
		this.intent = new Intent(context, destinationClass);
		// With null data the target starts with no extras.
		if(data != null) {
			intent.putExtras(data);
		}
		context.startActivity(intent);
	}

	/**
	 * 打开一个页面并返回Activity执行结果
	 *
	 * @param destinationClass 目标页面类
	 * @param requestCode 放回结果需要的识别码
	 */
	public void navigateForResult(Class<?> destinationClass, int requestCode) {
		this.intent = new Intent(this, destinationClass);
		// The requestCode comes back to this activity's onActivityResult with the target's result.
		startActivityForResult(intent, requestCode);
	}

	/**
	 * 结束当前Activity，返回上一个Activity页面
	 */
	public void actionFinish(View view) {
		finish();
	}



	/**
	 * Created on first use; the constructor pushes this activity onto BaseApplication's stack, so
	 * the first call is what registers the activity there.
	 */
	public ProgressHelper getProgressHelper() {
        if (this.progressHelper == null) {
            this.progressHelper = new ProgressHelper(this, this);
        }
		return progressHelper;
	}
}
