/*
 * Handles the reply to TradeMenuActivity's order submission. It bundles a copy of the selected
 * goods with the total, the other cost, the delivery cost, the temporary order id from the reply,
 * and the receiver, phone, address and remark. It then opens the next screen, clears the shared
 * selection and finishes the menu.
 */
package com.pelvaro.merchant.activity;

import android.os.Bundle;

import com.google.gson.Gson;
import com.cydavio.library.http.callback.StringCallback;
import com.cydavio.library.utils.ToastUtil;
import com.pelvaro.merchant.bean.wrapper.TradeTempIdWrapper;

import java.util.ArrayList;

class TradeSubmitListener implements StringCallback {
	final TradeMenuActivity activity;

	TradeSubmitListener(TradeMenuActivity menuActivity) {
		activity = menuActivity;
	}

	@Override
	public void onSuccess(String body, int code, int tag) {
		activity.loadingDialog.dismiss();
		TradeTempIdWrapper idWrapper = new Gson().fromJson(body,
				TradeTempIdWrapper.class);
		Bundle bundle = new Bundle();
		// The goods are copied into a new list because clear() below empties the shared
		// selectedGoods.
		ArrayList goodsList = new ArrayList();
		goodsList.addAll(TradeMenuActivity.selectedGoods);
		bundle.putSerializable("values", goodsList);
		bundle.putString("totalPrice", activity.total + "");
		// The other-cost field holds only the magnitude, and the negative flag adds a leading
		// minus, so 5 becomes "-5".
		if (activity.otherCostNegative) {
			bundle.putString("otherCost", "-" + activity.otherCostEdit.getText().toString());
		} else {
			bundle.putString("otherCost", activity.otherCostEdit.getText().toString());
		}
		bundle.putString("deliveryCost", activity.deliveryCostEdit.getText().toString());
		bundle.putString("id", idWrapper.getData().getOrderTempId());
		bundle.putString("receiver", activity.receiverEdit.getText().toString());
		bundle.putString("phoneNum", activity.phoneEdit.getText().toString());
		bundle.putString("address", activity.addressEdit.getText().toString());
		bundle.putString("remark", activity.remarks);

		// Clearing the adapter's items empties the menu list before the screen finishes.
		activity.goodsAdapter.setItems(null);
		activity.goodsAdapter.notifyDataSetChanged();

		// delivery orders go to the trade list, others straight to the payment QR code
		if (activity.deliveryCheckBox.isChecked()) {
			activity.navigateTo(ManageTradeListActivity.class, bundle);
		} else {
			activity.navigateTo(QRCodeBitmapActivity.class, bundle);
		}
		// Clearing after navigating empties the static list for the next order, while the bundle
		// keeps its own copy.
		TradeMenuActivity.selectedGoods.clear();
		activity.finish();
	}

	@Override
	public void onFailure(String message, int code, int tag) {
		activity.loadingDialog.dismiss();
		// Failures keep the menu and its selection, so the order can be submitted again.
		ToastUtil.showToast(activity.activity, message);
	}
}
