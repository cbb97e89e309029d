/*
 * Turns a tap on a BankListActivity row into an EventBus event: the bank name at that position is
 * posted in a map under key "bankName", and then the list screen finishes.
 */
package com.pelvaro.merchant.activity;

import android.view.View;
import android.widget.AdapterView;

import com.android.pc.ioc.event.EventBus;

import java.util.HashMap;

class BankItemClickListener implements AdapterView.OnItemClickListener {
	final BankListActivity activity;

	BankItemClickListener(BankListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HashMap<String, String> bankMap = new HashMap<String, String>();
		// position indexes activity.bankList directly, so the adapter must show that list in the
		// same order.
		bankMap.put("bankName", activity.bankList.get(position).getName());
		EventBus.getDefault().post(bankMap);
		activity.finish();
	}
}
