/*
 * Handles the red-envelope query that AddBankCardActivity sends after a card is set. Result code 1
 * reads the amount from the data field, opens MainActivity with it in the bundle under
 * "redBagMoney", and posts it through the activity. Code 2 shows a login toast.
 */
package com.pelvaro.merchant.activity;

import android.os.Bundle;

import com.google.gson.Gson;
import com.pelvaro.merchant.bean.wrapper.RedBagWrapper;
import com.cydavio.library.http.callback.StringCallback;
import com.cydavio.library.utils.ToastUtil;

class RedBagListener implements StringCallback {
	final AddBankCardActivity activity;

	RedBagListener(AddBankCardActivity bankCardActivity) {
		activity = bankCardActivity;
	}

	@Override
	public void onSuccess(String body, int code, int tag) {
		RedBagWrapper bagWrapper = new Gson().fromJson(body, RedBagWrapper.class);
		if (bagWrapper.getResultCode() == 1) {
			String money = new Gson().fromJson(body, RedBagWrapper.class).getData();
			Bundle bundle = new Bundle();
			bundle.putString("redBagMoney", money);
			activity.navigateTo(MainActivity.class, bundle);
			activity.postRegBag(money);
		} else if (bagWrapper.getResultCode() == 2) {
			ToastUtil.showToast(activity, "请先登陆");
		}
	}

	@Override
	public void onFailure(String message, int code, int tag) {
		if (code == 20000) {
			activity.navigateTo(LoginActivity.class);
		}
		// Every failure finishes the add-card screen; code 20000 opens LoginActivity first.
		activity.finish();
	}
}
