/*
 * Performs the same decrement as DecreaseClickListener, but reaches the goods bean, row holder and
 * adapter through the IncreaseClickListener that created it. At a count of one it grays the reduce
 * icon and unhooks itself, and the next increase installs a new instance.
 */
package com.pelvaro.merchant.adapter;

import android.view.View;

import com.pelvaro.merchant.R;
import com.pelvaro.merchant.util.CommonUtil;

class ReduceClickListener implements View.OnClickListener {
    final IncreaseClickListener owner;

    ReduceClickListener(IncreaseClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Dropping to one item: gray out and disable the reduce button
        if (Integer.valueOf(owner.goods.getAmount()) == 2) {
            owner.holder.reduceIcon.setImageDrawable(owner.adapter.context.getResources().getDrawable(R.mipmap.button_reduce_gray));
            // With the listener removed, further taps reach no handler until IncreaseClickListener
            // sets a new one.
            owner.holder.reduceIcon.setOnClickListener(null);
            owner.goods.setAmount(Integer.toString(Integer.valueOf(owner.holder.count.getText().toString()) - 1));
            owner.holder.count.setText(Integer.toString(Integer.valueOf(owner.holder.count.getText().toString()) - 1));
            owner.adapter.activity.totalCountView.setText(Integer.toString(Integer.valueOf(owner.adapter.activity.totalCountView.getText().toString()) - 1));
            // The unit price is parsed from the row's price text and subtracted, e.g. 25.5 - 8.0 =
            // 17.5, and the difference is rounded to cents.
            owner.adapter.activity.totalCostView.setText(Double.toString(CommonUtil.roundToCents(Double.valueOf(owner.adapter.activity.totalCostView.getText().toString()) - Double.valueOf(owner.holder.price.getText().toString()))));
            // The next click parses this text with Double.valueOf, so what highlightDecimalPart
            // returns must read back as a plain number.
            owner.adapter.activity.totalCostView.setText(CommonUtil.highlightDecimalPart(owner.adapter.activity.totalCostView.getText().toString()));
        } else {
            owner.goods.setAmount(Integer.toString(Integer.valueOf(owner.holder.count.getText().toString()) - 1));
            owner.holder.count.setText(Integer.toString(Integer.valueOf(owner.holder.count.getText().toString()) - 1));
            owner.adapter.activity.totalCountView.setText(Integer.toString(Integer.valueOf(owner.adapter.activity.totalCountView.getText().toString()) - 1));
            owner.adapter.activity.totalCostView.setText(Double.toString(CommonUtil.roundToCents(Double.valueOf(owner.adapter.activity.totalCostView.getText().toString()) - Double.valueOf(owner.holder.price.getText().toString()))));
            owner.adapter.activity.totalCostView.setText(CommonUtil.highlightDecimalPart(owner.adapter.activity.totalCostView.getText().toString()));
        }
    }
}
