package com.pelvaro.merchant.activity;

import android.view.View;
import android.widget.AdapterView;

class QRCodeInputItemClickListener implements AdapterView.OnItemClickListener {
    final QRCodeInput activity;

    QRCodeInputItemClickListener(QRCodeInput activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes goodsList directly, so the list must stay in the adapter's order.
        activity.postSearch(activity.goodsList.get(i).getBarCode());
    }
}
