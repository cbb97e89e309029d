/*
 * Binds trades awaiting delivery to rows showing total price and time, plus receiver, phone and
 * address when the trade names a receiver. Each bind attaches a new QrCodeClickListener carrying
 * this adapter and the row's trade, so the button acts on the item shown now rather than the one
 * the row was built for. The phone view likewise gets a fresh PhoneNumClickListener built with the
 * row's holder.
 */
package com.pelvaro.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavio.library.adapter.BaseListAdapter;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.bean.TradeManage;
import com.pelvaro.merchant.util.CommonUtil;

public class DeliveryTradeAdapter extends BaseListAdapter<TradeManage> {


    public DeliveryTradeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        DeliveryViewHolder holder;
        final TradeManage tM = getItem(position);
        if (view == null) {
            view = inflater.inflate(R.layout.trade_delivery_list_item, parent, false);
            holder = new DeliveryViewHolder();
            holder.totalPrice = (TextView) view.findViewById(R.id.money);
            holder.createTime = (TextView) view.findViewById(R.id.create_time);
            holder.consumerName = (TextView) view.findViewById(R.id.consumer_name);
            holder.phoneNum = (TextView) view.findViewById(R.id.phone_num);
            holder.address = (TextView) view.findViewById(R.id.address);
            holder.tradeButton = (TextView) view.findViewById(R.id.trade_tv);
            holder.phoneNumLayout = (LinearLayout) view.findViewById(R.id.phone_num_ll);
            view.setTag(holder);
        } else {
            holder = (DeliveryViewHolder)view.getTag();
        }
        holder.totalPrice.setText(tM.getTotalPrice());
        holder.createTime.setText(tM.getCreateTime());
        // Reads back the raw total just set and replaces it with the result of
        // CommonUtil.highlightDecimalPart, so the raw total must be set before this call.
        holder.totalPrice.setText(CommonUtil.highlightDecimalPart(holder.totalPrice.getText().toString()));
        holder.tradeButton.setOnClickListener(new QrCodeClickListener(this, tM));

        // An empty receiver hides the whole contact block. getReceiver must not return null, since
        // isEmpty is called on it directly.
        if (tM.getReceiver().isEmpty()){
            holder.consumerName.setVisibility(View.GONE);
            holder.phoneNumLayout.setVisibility(View.GONE);
            holder.address.setVisibility(View.GONE);
        }else {
            // a recycled row may have been hidden for an earlier item
            holder.consumerName.setVisibility(View.VISIBLE);
            holder.phoneNumLayout.setVisibility(View.VISIBLE);
            holder.address.setVisibility(View.VISIBLE);
            holder.consumerName.setText(tM.getReceiver());
            holder.phoneNum.setText(tM.getContact());
            // Built with the holder rather than the trade, and replaced on every bind of a row
            // that has a receiver.
            holder.phoneNum.setOnClickListener(new PhoneNumClickListener(this, holder));
            holder.address.setText(tM.getReceiveAddr());
        }
        return view;

    }

    static class DeliveryViewHolder {
        //金额
        TextView totalPrice;

        //交易时间
        private TextView createTime;

        //消费者
        private TextView consumerName;

        //手机
        TextView phoneNum;

        //收货地址
        private TextView address;

        //交易按钮
        private TextView tradeButton;

        /**
         * Wraps the phone number, so the number and its surrounding layout are hidden or shown
         * together.
         */
        private LinearLayout phoneNumLayout;
    }
}
