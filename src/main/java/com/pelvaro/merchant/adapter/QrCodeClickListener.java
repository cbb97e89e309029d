/*
 * Handles the trade button on a delivery row. It packs the trade's goods list, total price and
 * order id into a bundle under "values", "totalPrice" and "id", opens QRCodeBitmapActivity with
 * it, then finishes the current screen.
 */
package com.pelvaro.merchant.adapter;

import android.os.Bundle;
import android.view.View;

import com.pelvaro.merchant.activity.ManageTradeListActivity;
import com.pelvaro.merchant.activity.QRCodeBitmapActivity;
import com.pelvaro.merchant.bean.TradeManage;

class QrCodeClickListener implements View.OnClickListener {
    final DeliveryTradeAdapter adapter;
    final TradeManage trade;

    QrCodeClickListener(DeliveryTradeAdapter adapter, TradeManage tM) {
        this.adapter = adapter;
        this.trade = tM;
    }

    @Override
    public void onClick(View v) {
        // The adapter's context must be a ManageTradeListActivity, or this cast throws.
        ManageTradeListActivity activity = (ManageTradeListActivity) adapter.context;
        Bundle b = new Bundle();
        b.putSerializable("values", trade.getGoodsList());
        b.putString("totalPrice", trade.getTotalPrice());
        b.putString("id", trade.getOrderId());
        activity.navigateTo(QRCodeBitmapActivity.class, b);
        activity.finish();
    }
}
