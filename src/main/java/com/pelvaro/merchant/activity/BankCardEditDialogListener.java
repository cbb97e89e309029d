/*
 * Button listener for a BankCardDetailActivity dialog, built with the activity and the dialog's
 * EditText; a click reads the text currently in that field.
 */
package com.pelvaro.merchant.activity;

import android.content.DialogInterface;
import android.widget.EditText;

class BankCardEditDialogListener implements android.content.DialogInterface.OnClickListener {
	final BankCardDetailActivity activity;
	final EditText editText;

	BankCardEditDialogListener(BankCardDetailActivity detailActivity, EditText editText) {
		activity = detailActivity;
		this.editText = editText;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		editText.getText().toString();
	}
}
