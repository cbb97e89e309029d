package com.pelvaro.merchant.fragment;

/**
 * Runnable wrapper that lets fragment.onReady() be scheduled for later.
 */
class TradeAllListRefresher implements Runnable {
	final TradeAllListFragment fragment;

	TradeAllListRefresher(TradeAllListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.onReady();
	}
}
