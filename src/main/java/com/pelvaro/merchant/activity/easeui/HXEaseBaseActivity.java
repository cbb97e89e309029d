/*
 * Gives chat screens one FragmentActivity base, so every layout can bind its back button to the
 * same handler.
 */
package com.pelvaro.merchant.activity.easeui;

import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * 聊天页面的基类
 */
public class HXEaseBaseActivity extends FragmentActivity {

	/**
	 * 返回按钮（布局里 android:onClick="actionFinish"）：关闭页面
	 */
	public void actionFinish(View view) {
		finish();
	}
}
