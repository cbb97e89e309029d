/*
 * Forwards a click to the owning activity's actionFinish, which finishes it; BaseAppCompatActivity
 * sets it as the toolbar's navigation listener.
 */
package com.cydavio.library.activity;

import android.view.View;

/**
 *  BackClickListener
 *
 * @description Back点击监听类
 */

class BackClickListener implements View.OnClickListener {
	final BaseAppCompatActivity activity;

	BackClickListener(BaseAppCompatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.actionFinish(v);
	}
}
