/*
 * Binds successful trades to the success row layout, showing amount, creation time, receiver,
 * order number, payment method and a delivery tag. Views are looked up once per inflated row and
 * kept in a holder in the row's tag, and each bind overwrites every field. The amount is set raw
 * first, then replaced by CommonUtil.highlightDecimalPart applied to the text read back from the
 * view.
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

public class TradeSuccessAdapter extends BaseListAdapter<TradeManage> {

    public TradeSuccessAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TradeSuccessViewHolder holder;
        TradeManage tM = getItem(position);
        if (view == null) {
            view = inflater.inflate(R.layout.trade_success_list_item, parent, false);
            holder = new TradeSuccessViewHolder();
            holder.dealPrice = (TextView) view.findViewById(R.id.money);
            holder.createTime = (TextView) view.findViewById(R.id.create_time);
            holder.deliveryTag = (TextView) view.findViewById(R.id.delivery_tag);
            holder.receiver = (TextView) view.findViewById(R.id.receiver);
            holder.orderNo = (TextView) view.findViewById(R.id.order_id);
            holder.payMethod = (TextView) view.findViewById(R.id.pay_method);
            view.setTag(holder);
        } else {
            holder = (TradeSuccessViewHolder)view.getTag();
        }
        holder.dealPrice.setText(tM.getDealPrice());
        holder.createTime.setText(tM.getCreateTime());
        holder.receiver.setText(tM.getReceiver());
        holder.orderNo.setText(tM.getOrderNo());
        holder.payMethod.setText(tM.getPayMethod());
        if ("1".equals(tM.getDeliverTag())) {
            holder.deliveryTag.setText("");
        } else {
            holder.deliveryTag.setText("");
        }
        // Depends on dealPrice already holding this trade's raw amount from the bind above. Run
        // any earlier, it would format the previous item's text on a recycled row.
        holder.dealPrice.setText(CommonUtil.highlightDecimalPart(holder.dealPrice.getText().toString()));
        return view;

    }

    /**
     * Keeps the six views found at inflation, so recycled rows avoid repeated lookups.
     */
    static class TradeSuccessViewHolder {
        //金额
        TextView dealPrice;

        //交易时间
        private TextView createTime;

        //配送
        private TextView deliveryTag;

        //收款人
        private TextView receiver;

        //订单id
        private TextView orderNo;

        //交易方式
        private TextView payMethod;
    }
}
