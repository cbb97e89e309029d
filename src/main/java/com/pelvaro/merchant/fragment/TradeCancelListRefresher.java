package com.pelvaro.merchant.fragment;

/**
 * Runnable wrapper so fragment.onReady() can be posted and run later.
 */
class TradeCancelListRefresher implements Runnable {
	final TradeCancelListFragment fragment;

	TradeCancelListRefresher(TradeCancelListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.onReady();
	}
}
