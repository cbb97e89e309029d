/*
 * Runs on the UI thread after the chat login succeeds: it dismisses the progress dialog, shows a
 * success toast, routes by the stored registration status and finishes the login activity.
 */
package com.pelvaro.merchant.activity;

import com.cydavio.library.utils.ToastUtil;
import com.pelvaro.merchant.e.UserPrefs;

class LoginSuccessRunnable implements Runnable {
	final LoginEmCallback parent;
	
	LoginSuccessRunnable(LoginEmCallback parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
		parent.activity.progressDialog.dismiss();
		ToastUtil.showToast(parent.activity.activity, "登录成功");
		// Each branch rereads the status from UserPrefs, and the status-to-screen mapping is the
		// same as in LoginErrorRunnable, so changing the registration steps means editing both.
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
