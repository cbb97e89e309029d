package com.pelvaro.merchant.activity;

import android.view.View;
import android.widget.AdapterView;

class QRCodeInputItemClickListener implements AdapterView.OnItemClickListener {
    final QRCodeInput activity;

    QRCodeInputItemClickListener(QRCodeInput activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes goodsList directly, so the list must stay in the adapter's order.
        activity.postSearch(activity.goodsList.get(position).getBarCode());
    }
}
