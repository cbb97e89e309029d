package com.pelvaro.merchant.activity;

import android.view.View;
import android.widget.AdapterView;

import com.android.pc.ioc.event.EventBus;

import java.util.HashMap;

/**
 * Sends the chosen bank name over EventBus under "bankName" and closes the list.
 */
class BankItemClickListener implements AdapterView.OnItemClickListener {
	final BankListActivity activity;

	BankItemClickListener(BankListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		HashMap<String, String> bankMap = new HashMap<String, String>();
		// arg2 is the clicked position, and the entries of bankList must be SortModel.
		bankMap.put("bankName", activity.bankList.get(arg2).getName());
		EventBus.getDefault().post(bankMap);
		activity.finish();
	}
}
