/*
 * Reacts to confirming the red-bag dialog on MainActivity by opening a success dialog for the same
 * amount. That dialog ignores taps outside it, and its confirm is handled by RedBagDialogCallback.
 */
package com.pelvaro.merchant.activity;

import com.pelvaro.merchant.widget.RedBagDialog;
import com.pelvaro.merchant.widget.RedBagSuccessDialog;

class RedBagDialogAction implements RedBagDialog.OnRedBagConfirmListener {
	final MainActivity activity;
	final String redBagMoney;
	
	RedBagDialogAction(MainActivity activity, String redBagMoney) {
		this.activity = activity;
		this.redBagMoney = redBagMoney;
	}
	
	@Override
	public void onConfirm() {
		RedBagSuccessDialog successDialog = new RedBagSuccessDialog(
				redBagMoney, activity, new RedBagDialogCallback(this));
		successDialog.setCanceledOnTouchOutside(false);
		successDialog.show();
	}
}
