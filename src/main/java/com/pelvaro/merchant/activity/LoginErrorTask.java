/*
 * Runs on the UI thread after the chat login reports an error and finishes the login just as
 * LoginSuccessTask does. It closes the dialog, shows a success toast and opens the next setup
 * screen, chosen from the stored register status.
 */
package com.pelvaro.merchant.activity;

import com.cydavio.library.utils.ToastUtil;
import com.pelvaro.merchant.e.UserPrefs;

class LoginErrorTask implements Runnable {
	final LoginImCallback callback;

	LoginErrorTask(LoginImCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		// A failed chat login still continues as a successful login
		callback.activity.progressDialog.dismiss();
		ToastUtil.showToast(callback.activity.activity, "登录成功");
		// An empty status opens SetInfoActivity, "2" SetShopInfoActivity, "3" SetPasswordActivity,
		// "4" AddBankCardActivity and "5" MainActivity. Any other value opens nothing, yet the
		// login screen still finishes below.
		if ("".equals(UserPrefs.getInstance().getStoreInfo().getRegisterStatus())) {
			callback.activity.navigateTo(SetInfoActivity.class);
		} else if ("2".equals(UserPrefs.getInstance().getStoreInfo().getRegisterStatus())) {
			callback.activity.navigateTo(SetShopInfoActivity.class);
		} else if ("3".equals(UserPrefs.getInstance().getStoreInfo().getRegisterStatus())) {
			callback.activity.navigateTo(SetPasswordActivity.class);
		} else if ("4".equals(UserPrefs.getInstance().getStoreInfo().getRegisterStatus())) {
			callback.activity.navigateTo(AddBankCardActivity.class);
		} else if ("5".equals(UserPrefs.getInstance().getStoreInfo().getRegisterStatus())) {
			callback.activity.navigateTo(MainActivity.class);
		}
		callback.activity.finish();
	}
}
