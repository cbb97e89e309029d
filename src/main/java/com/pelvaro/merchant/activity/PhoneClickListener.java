/*
 * The number is read from the owner activity's phone view on every click, so the current text is
 * used, trimmed of surrounding spaces before the tel: URI is built.
 */
package com.pelvaro.merchant.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the dialler with the order's contact number filled in; the user places the call.
 */
class PhoneClickListener implements View.OnClickListener {
	final TradeDetailListener owner;

	PhoneClickListener(TradeDetailListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		String phone = owner.activity.phoneView.getText().toString().trim();
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		owner.activity.startActivity(intent);
	}
}
