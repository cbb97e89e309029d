package com.pelvaro.merchant.fragment;

/**
 * Runnable wrapper so fragment.onReady() can be run later.
 */
class TradeSuccessListRefresher implements Runnable {
	final TradeSuccessListFragment fragment;

	TradeSuccessListRefresher(TradeSuccessListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.onReady();
	}
}
