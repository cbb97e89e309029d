/*
 * Opens PasswordActivity for the tapped bank account row, with its bank, holder and number as
 * string extras.
 */
package com.pelvaro.merchant.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class BankAccountItemClickListener implements AdapterView.OnItemClickListener {
	final ManageAccountListActivity activity;
	
	BankAccountItemClickListener(ManageAccountListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle extras = new Bundle();
		// position indexes activity.accounts directly, so that list must stay in step with the
		// adapter rows.
		extras.putString("accountBank", activity.accounts.get(position).getAccountBank());
		extras.putString("accountMan", activity.accounts.get(position).getAccountMan());
		extras.putString("accountNo", activity.accounts.get(position).getAccountNo());
		
		activity.navigateTo(PasswordActivity.class, extras);
	}
}
