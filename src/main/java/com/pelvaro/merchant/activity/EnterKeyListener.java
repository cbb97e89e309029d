/*
 * Key listener for BankListActivity that makes Enter close the soft keyboard instead of passing
 * the key on.
 */
package com.pelvaro.merchant.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class EnterKeyListener implements View.OnKeyListener {
	final BankListActivity activity;

	EnterKeyListener(BankListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			InputMethodManager im = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (im.isActive()) {
				im.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
			}
			// Returning true consumes both the down and up Enter events, so the view never handles
			// Enter itself; other keys return false and pass through.
			return true;
		}
		return false;
	}
}
