/*
 * Any touch hides the fragment's input menus and extend menu container, then returns false so the
 * view's normal touch handling still runs.
 */
package com.pelvaro.merchant.activity.easeui;

import android.view.MotionEvent;
import android.view.View;

class TouchHideMenuListener implements View.OnTouchListener{
	final HXChatFragment activity;
	
	TouchHideMenuListener(HXChatFragment activity){
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		activity.hideInputMenus();
		activity.inputMenu.hideExtendMenuContainer();
		return false;
	}

}
