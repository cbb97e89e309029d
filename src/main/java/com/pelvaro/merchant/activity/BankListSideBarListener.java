/*
 * Scrolls BankListActivity's list whenever the side-bar letter under the finger changes.
 */
package com.pelvaro.merchant.activity;

import com.pelvaro.merchant.sortpinyin.SideBar;

class BankListSideBarListener implements SideBar.OnTouchingLetterChangedListener {
	final BankListActivity activity;

	BankListSideBarListener(BankListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTouchingLetterChanged(String letter) {
		// The star jumps to the top; any other letter goes to its section's first row, and a
		// letter with no section (-1) leaves the list where it is.
		if (letter.equals("★")) {
			activity.listView.setSelection(0);
		} else {
			int position = activity.adapter.getPositionForSection(letter.charAt(0));
			if (position != -1) {
				activity.listView.setSelection(position);
			}
		}
	}
}
