/*
 * Pull-to-refresh listener that makes MainActivity run onReady again each time the user swipes
 * down.
 */
package com.pelvaro.merchant.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class MainRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final MainActivity activity;
	
	MainRefreshListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		activity.onReady();
	}
}
