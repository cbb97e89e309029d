/*
 * Handles a tap on a goods row's add button. It raises the row's count, the bean's amount and the
 * activity's total count by one, and adds the row's unit price to the total cost. Its fields are
 * shared with the ReduceClickListener it installs.
 */
package com.pelvaro.merchant.adapter;

import android.view.View;

import com.pelvaro.merchant.R;
import com.pelvaro.merchant.bean.Goods;
import com.pelvaro.merchant.util.CommonUtil;

class IncreaseClickListener implements View.OnClickListener {
    final MenuGoodsAdapter adapter;
    final MenuGoodsAdapter.ViewHolder holder;
    final Goods goods;

    IncreaseClickListener(MenuGoodsAdapter adapter, MenuGoodsAdapter.ViewHolder holder, Goods goods) {
        this.adapter = adapter;
        this.holder = holder;
        this.goods = goods;
    }

    @Override
    public void onClick(View v) {
        // Each tap restores the active reduce icon and a fresh ReduceClickListener, which turns
        // the button back on after a decrease to one has disabled it.
        holder.reduceIcon.setImageDrawable(adapter.context.getResources().getDrawable(R.mipmap.button_reduce));
        holder.reduceIcon.setOnClickListener(new ReduceClickListener(this));
        goods.setAmount(Integer.toString(Integer.valueOf(holder.count.getText().toString()) + 1));
        holder.count.setText(Integer.toString(Integer.valueOf(holder.count.getText().toString()) + 1));
        adapter.activity.totalCountView.setText(Integer.toString(Integer.valueOf(adapter.activity.totalCountView.getText().toString()) + 1));
        // For example, a total of 17.5 plus a unit price of 8.0 gives 25.5. The sum is rounded to
        // cents, so 4.3 plus 0.10 shows 4.4 and not 4.3999999999999995.
        adapter.activity.totalCostView.setText(Double.toString(CommonUtil.roundToCents(Double.valueOf(adapter.activity.totalCostView.getText().toString()) + Double.valueOf(holder.price.getText().toString()))));
        adapter.activity.totalCostView.setText(CommonUtil.highlightDecimalPart(adapter.activity.totalCostView.getText().toString()));

    }

}
