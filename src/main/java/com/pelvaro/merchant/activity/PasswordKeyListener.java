/*
 * Handles Enter on PasswordActivity's password field. On key release with the input method active,
 * it rejects input shorter than six characters and submits the password unless a check is already
 * in flight. It then hides the keyboard.
 */
package com.pelvaro.merchant.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cydavio.library.utils.ToastUtil;

class PasswordKeyListener implements View.OnKeyListener {
	final PasswordActivity activity;
	
	PasswordKeyListener(PasswordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {        
		boolean response = false;
		// Only ACTION_UP counts, so one key press submits once. Returning true consumes the Enter,
		// even when the input method is inactive.
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
			InputMethodManager inputManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (inputManager.isActive()) {
				// 判断提交密码
				if (activity.inputView.getText().toString().length() < 6) {
					ToastUtil.showToast(activity, "密码不得少于6位");
					return true;
				}
				// 提交密码; the text watcher already sent the six digits, so only once its check
				// has come back does Enter send them again.
				if (!activity.verifying) {
					activity.verifyPassword(activity.inputView.getText().toString());
				}
				inputManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
			}
			response = true;
		}
		return response;
	}
}
