/*
 * Click handler for the trade detail's QR view. It passes the order goods, total price and order
 * id to QRCodeBitmapActivity, then asks the detail screen to post its update and finish.
 */
package com.pelvaro.merchant.activity;

import android.os.Bundle;
import android.view.View;

import com.pelvaro.merchant.bean.wrapper.TradeDetailWrapper;

class TradeQrClickListener implements View.OnClickListener {
	final TradeDetailListener detailListener;
	final TradeDetailWrapper wrapper;

	TradeQrClickListener(TradeDetailListener tradeDetailListener, TradeDetailWrapper wrapper) {
		detailListener = tradeDetailListener;
		this.wrapper = wrapper;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		// This reads activity.goods through the detail listener, so TradeDetailListener must have
		// filled it before the click.
		bundle.putSerializable("values", detailListener.activity.goods);
		bundle.putString("totalPrice", wrapper.getData().getTotalPrice());
		bundle.putString("id", wrapper.getData().getOrderId());
		detailListener.activity.navigateTo(QRCodeBitmapActivity.class, bundle);
		detailListener.activity.postUpdateAndFinish();
	}
}
