/*
 * AppCompatActivity base with the same progress-helper lifecycle plus an optional Toolbar. The
 * layout and single-View setContentView overloads go through setContentWithToolbar. When its flag
 * is true, it installs the toolbar found by getToolbarId as the support action bar with a back
 * listener, then initializes progress. When the flag is false, neither runs. The LayoutParams
 * overload skips the toolbar but still initializes progress.
 */
package com.cydavio.library.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

/**
 * @description AppacompatActivity 扩展基类
 * (附加默认常用控制的Activity):
 * 功能：
 * 1、进度条默认实现
 * 2、Toolbar默认实现（重写getToolbarId()提供Toolbar的id）
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity implements ActivityCallback {

	private Toolbar toolbar;

	private Intent intent = null;
	private ProgressHelper progressHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onInit(savedInstanceState, this.getClass().getSimpleName());
	}

	@Override
	public void setContentView(int layoutResID) {
		setContentWithToolbar(layoutResID, true);
	}

	/**
	 * @description 加载并初始化toolbar
	 */
	public void setContentWithToolbar(int layoutResID, boolean viewToolbar) {
		super.setContentView(layoutResID);
		// With viewToolbar false this call also skips initProgress, so no progress views are bound
		// and no receiver is registered.
		if(viewToolbar) {
			initToolbar();
			getProgressHelper().initProgress();
		}
	}

	@Override
	public void setContentView(View view) {
		setContentWithToolbar(view, true);
	}

	/**
	 * 设置内容视图，viewToolbar为true时初始化Toolbar和进度条
	 */
	public void setContentWithToolbar(View view, boolean viewToolbar) {
		super.setContentView(view);
		if(viewToolbar) {
			initToolbar();
			getProgressHelper().initProgress();
		}
	}

	/**
	 * 设置Toolbar返回按钮
	 */
	private void initToolbar() {
		if(getToolbar() != null) {
			// getToolbar has just filled the toolbar field, so reading the field directly here
			// gives the same non-null view.
			setSupportActionBar(toolbar);
			getToolbar().setNavigationOnClickListener(new BackClickListener(this));
		}
	}

	protected Toolbar getToolbar() {
		// A getToolbarId of 0 means no toolbar: no lookup happens and initToolbar does nothing.
		// The first view found is cached, so a later setContentView keeps that toolbar.
		if(toolbar == null && getToolbarId() != 0) {
			toolbar = (Toolbar) findViewById(getToolbarId());
		}
		return toolbar;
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
	protected void onDestroy() {
		super.onDestroy();
		getProgressHelper().release();
	}

	/**
	 * 结束当前Activity，返回上一个Activity页面
	 */
	public void actionFinish(View view) {
		finish();
	}

	/**
	 * Subclasses return the Toolbar's view id, or 0 when the layout has none.
	 */
	protected abstract int getToolbarId();

	public ProgressHelper getProgressHelper() {
		if(progressHelper == null) {
			progressHelper = new ProgressHelper(this, this);
		}
		return progressHelper;
	}
}
