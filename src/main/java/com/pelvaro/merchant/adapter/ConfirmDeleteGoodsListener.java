/*
 * Handles the confirm button of the goods-deletion dialog: it subtracts the removed line from the
 * order totals shown on TradeMenuActivity, then removes the goods from both the adapter and the
 * activity's selected list and recomputes the list's height.
 */
package com.pelvaro.merchant.adapter;

import android.content.DialogInterface;

import com.pelvaro.merchant.activity.TradeMenuActivity;
import com.pelvaro.merchant.util.CommonUtil;

class ConfirmDeleteGoodsListener implements DialogInterface.OnClickListener {
    final DeleteGoodsClickListener parent;

    ConfirmDeleteGoodsListener(DeleteGoodsClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Both the displayed count and the goods amount must parse as integers, or Integer.valueOf
        // throws NumberFormatException.
        parent.adapter.activity.totalCountView.setText(Integer.toString(Integer.valueOf(parent.adapter.activity.totalCountView.getText().toString()) - Integer.valueOf(parent.goods.getAmount())));
        // Example: 30.0 minus price 10.0 times amount 2 shows "10.0", since Double.toString keeps
        // the decimal. The difference is rounded to cents.
        parent.adapter.activity.totalCostView.setText(Double.toString(CommonUtil.roundToCents(Double.valueOf(parent.adapter.activity.totalCostView.getText().toString()) - Double.valueOf(parent.goods.getGoodsPrice()) * Integer.valueOf(parent.goods.getAmount()))));
        // Both lists are removed at the same index, so the adapter items and
        // TradeMenuActivity.selectedGoods must hold the same goods in the same order.
        parent.adapter.getItems().remove(parent.position);
        TradeMenuActivity.selectedGoods.remove(parent.position);
        parent.adapter.notifyDataSetChanged();
        // The list's height is set from its children, so it is recomputed after a row is removed.
        CommonUtil.setListViewHeightByChildren(parent.adapter.activity.goodsList);
    }
}
