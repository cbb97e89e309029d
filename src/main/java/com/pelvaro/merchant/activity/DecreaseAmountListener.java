/*
 * Minus-button handler for the goods shown on CaptureActivity. It lowers both the goods amount and
 * the count text by one, and it takes the current value from the count view, not from the amount.
 */
package com.pelvaro.merchant.activity;

import android.view.View;

import com.pelvaro.merchant.R;
import com.pelvaro.merchant.bean.Goods;

class DecreaseAmountListener implements View.OnClickListener {
	final CaptureActivity activity;
	final Goods goods;

	DecreaseAmountListener(CaptureActivity activity, Goods goods) {
		this.activity = activity;
		this.goods = goods;
	}

	@Override
	public void onClick(View v) {
		// going down to one disables further reducing
		if (Integer.valueOf(goods.getAmount()).intValue() == 2) {
			activity.reduceView.setImageDrawable(activity.activity.getResources().getDrawable(
					R.mipmap.button_reduce_gray));
			activity.reduceView.setOnClickListener(null);
			goods.setAmount(Integer.toString(Integer.valueOf(activity.goodsCount.getText().toString()).intValue() - 1));
			activity.goodsCount.setText(Integer.toString(
					Integer.valueOf(activity.goodsCount.getText().toString()).intValue() - 1));
		} else {
			// Any other amount simply steps down by one; IncreaseAmountListener re-attaches the
			// listener that the branch above removes.
			goods.setAmount(Integer.toString(Integer.valueOf(activity.goodsCount.getText().toString()).intValue() - 1));
			activity.goodsCount.setText(Integer.toString(
					Integer.valueOf(activity.goodsCount.getText().toString()).intValue() - 1));
		}
	}
}
