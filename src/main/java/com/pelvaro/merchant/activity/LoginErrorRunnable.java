/*
 * Runs on the UI thread after the chat login fails, yet routes the user just as a success would,
 * then finishes the login activity.
 */
package com.pelvaro.merchant.activity;

import com.pelvaro.merchant.e.UserPrefs;

class LoginErrorRunnable implements Runnable {
	final LoginEmCallback parent;

	LoginErrorRunnable(LoginEmCallback parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.activity.progressDialog.dismiss();
		// An empty status opens SetInfoActivity, 2 SetShopInfoActivity, 3 SetPasswordActivity, 4
		// AddBankCardActivity and 5 MainActivity; other values open nothing, though finish still
		// runs.
		if ("".equals(UserPrefs.getInstance().getStoreInfo().getRegisterStatus())) {
			parent.activity.navigateTo(SetInfoActivity.class);
		} else if ("2".equals(UserPrefs.getInstance().getStoreInfo().getRegisterStatus())) {
			parent.activity.navigateTo(SetShopInfoActivity.class);
		} else if ("3".equals(UserPrefs.getInstance().getStoreInfo().getRegisterStatus())) {
			parent.activity.navigateTo(SetPasswordActivity.class);
		} else if ("4".equals(UserPrefs.getInstance().getStoreInfo().getRegisterStatus())) {
			parent.activity.navigateTo(AddBankCardActivity.class);
		} else if ("5".equals(UserPrefs.getInstance().getStoreInfo().getRegisterStatus())) {
			parent.activity.navigateTo(MainActivity.class);
		}
		parent.activity.finish();
	}
}
