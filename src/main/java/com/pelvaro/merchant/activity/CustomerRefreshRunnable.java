/*
 * Runnable that calls ManageCustomerActivity.onReady again whenever it is run or posted.
 */
package com.pelvaro.merchant.activity;

class CustomerRefreshRunnable implements Runnable {
	final ManageCustomerActivity activity;
	
	CustomerRefreshRunnable(ManageCustomerActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void run() {
		activity.onReady();
    }
}
