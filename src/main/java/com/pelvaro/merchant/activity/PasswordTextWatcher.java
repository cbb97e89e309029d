/*
 * Watches PasswordActivity's input and submits the password for checking as soon as it is exactly
 * six characters long.
 */
package com.pelvaro.merchant.activity;

import android.text.Editable;
import android.text.TextWatcher;

class PasswordTextWatcher implements TextWatcher {
	private CharSequence lastText;
	
	final PasswordActivity activity;
	
	PasswordTextWatcher(PasswordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// The length must be exactly six: pasting a longer value sends nothing, and deleting back
		// down to six sends it again.
		if (activity.inputView.getText().length() == 6) {
			activity.verifyPassword(activity.inputView.getText().toString());
		}
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		lastText = s;
	}
}
