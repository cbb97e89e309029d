/*
 * Click handler for the phone number of a delivery order row: it takes the number from the row's
 * holder and hands it to the system dialler through the adapter's context.
 */
package com.pelvaro.merchant.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the dialler with the row's phone number filled in; the user places the call.
 */
class PhoneNumClickListener implements View.OnClickListener {
    final DeliveryTradeAdapter adapter;
    final DeliveryTradeAdapter.DeliveryViewHolder holder;

    PhoneNumClickListener(DeliveryTradeAdapter adapter, DeliveryTradeAdapter.DeliveryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Read at click time, so a recycled row dials the number it shows now.
        String phone = holder.phoneNum.getText().toString().trim();
        // ACTION_DIAL only fills in the dialler, so unlike ACTION_CALL it needs no call
        // permission.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        adapter.context.startActivity(intent);
    }
}
