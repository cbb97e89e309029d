/*
 * Plus-button handler for CaptureActivity's current goods. It re-enables the minus button with a
 * fresh reduce listener for these goods. It then raises the amount and the count by one, both
 * computed from the count view, so "1" becomes "2".
 */
package com.pelvaro.merchant.activity;

import android.view.View;

import com.pelvaro.merchant.R;
import com.pelvaro.merchant.bean.Goods;

class IncreaseAmountListener implements View.OnClickListener {
	final CaptureActivity activity;
	final Goods goods;

	IncreaseAmountListener(CaptureActivity captureActivity, Goods goods) {
		activity = captureActivity;
		this.goods = goods;
	}

	@Override
	public void onClick(View v) {
		activity.reduceView.setImageDrawable(activity.activity.getResources().getDrawable(
				R.mipmap.button_reduce));
		// Re-attaching here undoes the null listener that DecreaseAmountListener sets when the
		// count reaches one.
		activity.reduceView.setOnClickListener(activity.createReduceListener(goods));
		goods.setAmount(Integer.toString(Integer.valueOf(activity.goodsCount.getText().toString()).intValue() + 1));
		activity.goodsCount.setText(Integer.toString(Integer.valueOf(activity.goodsCount.getText().toString())
				.intValue() + 1));
	}
}
