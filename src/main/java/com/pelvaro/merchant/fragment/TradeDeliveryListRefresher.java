package com.pelvaro.merchant.fragment;

/**
 * Runnable wrapper letting fragment.onReady() be scheduled for later.
 */
class TradeDeliveryListRefresher implements Runnable {
	final TradeDeliveryListFragment fragment;

	TradeDeliveryListRefresher(TradeDeliveryListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.onReady();
	}
}
