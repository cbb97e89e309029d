/*
 * Runs on the UI thread once the chat login succeeds and ends the login begun by LoginCallback. It
 * closes the progress dialog, shows a success toast, routes by the stored register status, then
 * finishes the login screen.
 */
package com.pelvaro.merchant.activity;

import com.cydavio.library.utils.ToastUtil;
import com.pelvaro.merchant.e.UserPrefs;

class LoginSuccessTask implements Runnable {
	final LoginImCallback callback;

	LoginSuccessTask(LoginImCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.activity.progressDialog.dismiss();
		ToastUtil.showToast(callback.activity.activity, "登录成功");
		// Each branch rereads the store info from UserPrefs, where LoginCallback saved it. An
		// unmatched status skips navigation, but finish() still runs.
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
