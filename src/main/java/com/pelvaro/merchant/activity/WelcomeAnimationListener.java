/*
 * Routes the welcome screen when its animation ends. First launch goes to GuideActivity. With a
 * stored token, the saved register status picks the setup step to resume, from SetInfoActivity for
 * an empty status through to MainActivity for "5". With no token, LoginActivity opens.
 * WelcomeRedirectTask holds the same routing.
 */
package com.pelvaro.merchant.activity;

import android.view.animation.Animation;

import com.pelvaro.merchant.e.UserPrefs;

class WelcomeAnimationListener implements Animation.AnimationListener {
	final WelcomeActivity activity;

	WelcomeAnimationListener(WelcomeActivity welcomeActivity) {
		activity = welcomeActivity;
	}

	@Override
	public void onAnimationStart(Animation animation) {}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The fade's end and the 2 s fallback both route: whichever comes second does nothing.
		if (activity.isFinishing()) {
			return;
		}
		if (UserPrefs.getInstance().isFirstLogin()) {
			activity.navigateTo(GuideActivity.class);
			activity.finish();
		} else if (UserPrefs.getInstance().hasToken()) {
			// A status other than empty, "2", "3", "4" or "5" opens nothing, but the activity
			// still finishes.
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
		// Finishing here stops Back from returning to the welcome screen.
		activity.finish();
	}
}
