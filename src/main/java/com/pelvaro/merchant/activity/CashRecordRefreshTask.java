/*
 * Runnable that calls refreshRecords on its CashRecordActivity when run, so the refresh can be
 * posted for later.
 */
package com.pelvaro.merchant.activity;

class CashRecordRefreshTask implements Runnable {
	final CashRecordActivity activity;

	CashRecordRefreshTask(CashRecordActivity recordActivity) {
		activity = recordActivity;
	}

	@Override
	public void run() {
		activity.refreshRecords();
	}
}
