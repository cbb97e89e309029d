/*
 * When the red-bag success dialog is confirmed, it opens MainActivity and then
 * ManageAccountListActivity, passing the amount as the redBagMoney extra.
 */
package com.pelvaro.merchant.activity;

import android.os.Bundle;

import com.pelvaro.merchant.widget.RedBagSuccessDialog;

class RedBagDialogCallback implements RedBagSuccessDialog.OnRedBagSuccessConfirmListener {
	final RedBagDialogAction parent;
	
	RedBagDialogCallback(RedBagDialogAction parent) {
		this.parent = parent;
	}
	
	@Override
	public void onConfirm() {
		parent.activity.navigateTo(MainActivity.class);
		Bundle extras = new Bundle();
		extras.putString("redBagMoney", parent.redBagMoney);
		parent.activity.navigateTo(ManageAccountListActivity.class, extras);
	}
}
