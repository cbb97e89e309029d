/*
 * Runnable form of the welcome routing, used as the timed fallback. It chooses GuideActivity, a
 * setup step by register status, MainActivity, or LoginActivity, in the same order as
 * WelcomeAnimationListener.
 */
package com.pelvaro.merchant.activity;

import com.pelvaro.merchant.e.UserPrefs;

class WelcomeRedirectTask implements Runnable {
	final WelcomeActivity activity;

	WelcomeRedirectTask(WelcomeActivity welcomeActivity) {
		activity = welcomeActivity;
	}

	@Override
	public void run() {
		// The fade's end and the 2 s fallback both route: whichever comes second does nothing.
		if (activity.isFinishing()) {
			return;
		}
		// First launch is checked before the token, so the guide opens even when a token is
		// stored.
		if (UserPrefs.getInstance().isFirstLogin()) {
			activity.navigateTo(GuideActivity.class);
			activity.finish();
		} else if (UserPrefs.getInstance().hasToken()) {
			// An empty register status opens the first setup step; values outside empty and "2" to
			// "5" navigate nowhere.
			if ("".equals(UserPrefs.getInstance().getStoreInfo().getRegisterStatus())) {
				activity.navigateTo(SetInfoActivity.class);
			} else if ("2".equals(UserPrefs.getInstance().getStoreInfo().getRegisterStatus())) {
				activity.navigateTo(SetShopInfoActivity.class);
			} else if ("3".equals(UserPrefs.getInstance().getStoreInfo().getRegisterStatus())) {
				activity.navigateTo(SetPasswordActivity.class);
			} else if ("4".equals(UserPrefs.getInstance().getStoreInfo().getRegisterStatus())) {
				activity.navigateTo(AddBankCardActivity.class);
			} else if ("5".equals(UserPrefs.getInstance().getStoreInfo().getRegisterStatus())) {
				activity.navigateTo(MainActivity.class);
			}
		} else {
			activity.navigateTo(LoginActivity.class);
		}
		// Finishing here makes whichever routing call comes later see isFinishing and return.
		activity.finish();
	}
}
