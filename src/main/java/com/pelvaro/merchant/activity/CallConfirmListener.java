/*
 * Closes the confirm dialog for AboutActivity and starts an ACTION_CALL intent for the fixed
 * service number, which places the call at once.
 */
package com.pelvaro.merchant.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallConfirmListener implements DialogInterface.OnClickListener {
	final AboutActivity activity;
	
	CallConfirmListener(AboutActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4001234567")));
	}
}
