package com.pelvaro.merchant.activity;

import android.view.View;

class CustomerExchangeClickListener implements View.OnClickListener {
	final ManageCustomerActivity activity;
	
	CustomerExchangeClickListener(ManageCustomerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Exchanges the rewards only while the rewards tab is selected; otherwise the tap does
		// nothing.
		if (activity.rewardsText.isSelected()) {
			activity.exchangeRewards();
		}
	}
}
