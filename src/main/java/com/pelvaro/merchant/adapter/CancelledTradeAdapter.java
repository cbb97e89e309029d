/*
 * Binds cancelled trades to rows of the cancel layout, showing amount, creation time, receiver and
 * order number. Views are cached in a holder kept in the row's tag, so recycled rows skip the
 * lookups.
 */
package com.pelvaro.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydavio.library.adapter.BaseListAdapter;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.bean.TradeManage;
import com.pelvaro.merchant.util.CommonUtil;

public class CancelledTradeAdapter extends BaseListAdapter<TradeManage> {
    public CancelledTradeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        CancelledTradeViewHolder holder;
        TradeManage tM = getItem(position);
        if (view == null) {
            view = inflater.inflate(R.layout.trade_cancel_list_item, parent, false);
            holder = new CancelledTradeViewHolder();
            holder.dealPrice = (TextView) view.findViewById(R.id.money);
            holder.createTime = (TextView) view.findViewById(R.id.create_time);
            holder.receiver = (TextView) view.findViewById(R.id.receiver);
            holder.orderNo = (TextView) view.findViewById(R.id.order_id);
            view.setTag(holder);
        } else {
            holder = (CancelledTradeViewHolder)view.getTag();
        }
        // Every field is set on each bind, so a recycled row never keeps an earlier trade's text.
        holder.dealPrice.setText(tM.getDealPrice());
        holder.createTime.setText(tM.getCreateTime());
        holder.receiver.setText(tM.getReceiver());
        holder.orderNo.setText(tM.getOrderNo());
        // The amount is set first, then read back from the view and passed through
        // CommonUtil.highlightDecimalPart, and the result replaces it. The raw value must
        // therefore be in place before this call.
        holder.dealPrice.setText(CommonUtil.highlightDecimalPart(holder.dealPrice.getText().toString()));
        return view;

    }

    static class CancelledTradeViewHolder {
        //金额
        TextView dealPrice;

        //交易时间
        private TextView createTime;

        //收款人
        private TextView receiver;

        //订单id
        private TextView orderNo;
    }
}
