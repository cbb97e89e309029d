/*
 * Shows trades of every status in one list using two row layouts. Status "70" gets the cancel
 * layout with amount, time, receiver and order number. Every other status gets the success layout,
 * which adds the delivery tag and payment method. getItemViewType and getView use the same test,
 * so a recycled row handed in comes from the same layout and has the holder fields its branch
 * uses. In both cases the amount is bound raw and then rewritten through
 * CommonUtil.highlightDecimalPart.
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

public class TradeStatusAdapter extends BaseListAdapter<TradeManage> {
    public TradeStatusAdapter(Context context) {
        super(context);
    }

    // Paid and cancelled rows have their own layouts, so a row is only recycled into one of its kind.
    // Every status but 70 (cancelled) takes the paid layout, as getView builds it.
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns type 1 for status "70" and 0 otherwise, and the values must stay within 0 to
        // getViewTypeCount() - 1. Because the literal is compared first, a null status gives type
        // 0.
        return "70".equals(getItem(position).getOrderStatus()) ? 1 : 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TradeStatusViewHolder holder;
        TradeManage tM = getItem(position);
        if (view == null) {
            // The holder is created before the layout is picked. For a cancelled row, deliveryTag
            // and payMethod stay null, and the cancelled branch below never uses them.
            holder = new TradeStatusViewHolder();
            if (!"70".equals(tM.getOrderStatus())) {//交易成功
                view = inflater.inflate(R.layout.trade_success_list_item, parent, false);
                holder.dealPrice = (TextView) view.findViewById(R.id.money);
                holder.createTime = (TextView) view.findViewById(R.id.create_time);
                holder.deliveryTag = (TextView) view.findViewById(R.id.delivery_tag);
                holder.receiver = (TextView) view.findViewById(R.id.receiver);
                holder.orderId = (TextView) view.findViewById(R.id.order_id);
                holder.payMethod = (TextView) view.findViewById(R.id.pay_method);
            } else if ("70".equals(tM.getOrderStatus())) {//已撤销
                view = inflater.inflate(R.layout.trade_cancel_list_item, parent, false);
                holder.dealPrice = (TextView) view.findViewById(R.id.money);
                holder.createTime = (TextView) view.findViewById(R.id.create_time);
                holder.receiver = (TextView) view.findViewById(R.id.receiver);
                holder.orderId = (TextView) view.findViewById(R.id.order_id);
            }
            view.setTag(holder);
        } else {
            holder = (TradeStatusViewHolder)view.getTag();
        }

        // Binding repeats the layout test instead of checking the holder, and relies on
        // getItemViewType to pair the recycled view with this status.
        if (!"70".equals(tM.getOrderStatus())) {//交易成功
            holder.dealPrice.setText(tM.getDealPrice());
            holder.createTime.setText(tM.getCreateTime());
            holder.receiver.setText(tM.getReceiver());
            holder.orderId.setText(tM.getOrderNo());
            holder.payMethod.setText(tM.getPayMethod());
            if ("1".equals(tM.getDeliverTag())) {
                holder.deliveryTag.setText("");
            } else {
                holder.deliveryTag.setText("");
            }
        } else if ("70".equals(tM.getOrderStatus())) {
            holder.dealPrice.setText(tM.getDealPrice());
            holder.createTime.setText(tM.getCreateTime());
            holder.receiver.setText(tM.getReceiver());
            holder.orderId.setText(tM.getOrderNo());
        }
        // Runs for both layouts: the raw amount set above is read back and replaced with the
        // result of highlightDecimalPart.
        holder.dealPrice.setText(CommonUtil.highlightDecimalPart(holder.dealPrice.getText().toString()));
        return view;
    }

    static class TradeStatusViewHolder {
        //金额
        TextView dealPrice;

        //交易时间
        private TextView createTime;

        //配送
        private TextView deliveryTag;

        //收款人
        private TextView receiver;

        //订单id
        private TextView orderId;

        //交易方式
        private TextView payMethod;
    }
}
