/*
 * Handles a tap on a goods row's reduce button. It lowers the row's count and the Goods bean's
 * amount by one, takes one from the activity's total count, and subtracts the row's unit price
 * from the total cost. When the count goes from two to one, it also grays the button and removes
 * its own listener, so this button cannot take the count below one.
 */
package com.pelvaro.merchant.adapter;

import android.view.View;

import com.pelvaro.merchant.R;
import com.pelvaro.merchant.bean.Goods;
import com.pelvaro.merchant.util.CommonUtil;

class DecreaseClickListener implements View.OnClickListener {
    final Goods goods;
    final MenuGoodsAdapter.ViewHolder holder;
    final MenuGoodsAdapter adapter;

    DecreaseClickListener(MenuGoodsAdapter adapter, Goods goods, MenuGoodsAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.goods = goods;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Dropping to one item: gray out and disable the reduce button
        if (Integer.valueOf(goods.getAmount()) == 2) {
            holder.reduceIcon.setImageDrawable(adapter.context.getResources().getDrawable(R.mipmap.button_reduce_gray));
            holder.reduceIcon.setOnClickListener(null);
            goods.setAmount(Integer.toString(Integer.valueOf(holder.count.getText().toString()) - 1));
            holder.count.setText(Integer.toString(Integer.valueOf(holder.count.getText().toString()) - 1));
            adapter.activity.totalCountView.setText(Integer.toString(Integer.valueOf(adapter.activity.totalCountView.getText().toString()) - 1));
            // The total drops by this row's unit price, e.g. 25.5 - 8.0 = 17.5, rounded to cents.
            adapter.activity.totalCostView.setText(Double.toString(CommonUtil.roundToCents(Double.valueOf(adapter.activity.totalCostView.getText().toString()) - Double.valueOf(holder.price.getText().toString()))));
            // The next click parses this view's text with Double.valueOf, so what
            // highlightDecimalPart returns must read back as a plain number.
            adapter.activity.totalCostView.setText(CommonUtil.highlightDecimalPart(adapter.activity.totalCostView.getText().toString()));
        } else {
            // With three or more items, e.g. a count of 5, the button stays active and both the
            // bean and the row get 4.
            goods.setAmount(Integer.toString(Integer.valueOf(holder.count.getText().toString()) - 1));
            holder.count.setText(Integer.toString(Integer.valueOf(holder.count.getText().toString()) - 1));
            adapter.activity.totalCountView.setText(Integer.toString(Integer.valueOf(adapter.activity.totalCountView.getText().toString()) - 1));
            adapter.activity.totalCostView.setText(Double.toString(CommonUtil.roundToCents(Double.valueOf(adapter.activity.totalCostView.getText().toString()) - Double.valueOf(holder.price.getText().toString()))));
            adapter.activity.totalCostView.setText(CommonUtil.highlightDecimalPart(adapter.activity.totalCostView.getText().toString()));
        }
    }
}
