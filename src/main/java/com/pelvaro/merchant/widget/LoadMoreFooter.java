/*
 * Toggles an inflated content row and spinner separately. setState(STATE_LOADING) expands the row
 * and starts the spinner, and any other value collapses both. show() alone leaves the spinner as
 * it was, and startLoading() alone does not expand the row.
 */
package com.pelvaro.merchant.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.pelvaro.merchant.R;

/**
 * 列表底部“加载更多”：转圈加“正在加载…”。隐藏时只收起内容，footer 本身留在列表里。
 */
public class LoadMoreFooter extends FrameLayout {

	/** setState 的加载中状态 */
	public static final int STATE_LOADING = 2;

	private final View content;
	private final View progress;

	public LoadMoreFooter(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.load_more_footer, this, true);
		content = findViewById(R.id.load_more_content);
		progress = findViewById(R.id.load_more_progress);
	}

	/** 收起内容，footer 高度变为 0 */
	public void hide() {
		// Only the inner content goes GONE, so the footer keeps its place in the list at zero
		// height.
		content.setVisibility(GONE);
	}

	/** 展开内容 */
	public void show() {
		content.setVisibility(VISIBLE);
	}

	/** 显示转圈 */
	public void startLoading() {
		progress.setVisibility(VISIBLE);
	}

	/** STATE_LOADING：展开并转圈；其他值同 reset() */
	public void setState(int state) {
		if (state == STATE_LOADING) {
			show();
			startLoading();
		} else {
			reset();
		}
	}

	/** 本页数据已返回：停止转圈并收起 */
	public void reset() {
		progress.setVisibility(GONE);
		hide();
	}
}
