/*
 * Binds order goods to rows showing name, count and price. The goods layout is inflated only when
 * no recycled row is given; otherwise the views held in the row's tag are reused.
 */
package com.pelvaro.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydavio.library.adapter.BaseListAdapter;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.bean.Goods;

public class GoodsAdapter extends BaseListAdapter<Goods> {
    public GoodsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        GoodsViewHolder holder;
        Goods goods = getItem(position);
        if (view == null) {
            view = inflater.inflate(R.layout.trade_goods_list_item, parent, false);
            holder = new GoodsViewHolder();
            holder.goodsName = (TextView) view.findViewById(R.id.goods_name);
            holder.goodsCount = (TextView) view.findViewById(R.id.goods_count);
            holder.goodsPrice = (TextView) view.findViewById(R.id.goods_price);
            view.setTag(holder);
        } else {
            holder = (GoodsViewHolder)view.getTag();
        }
        // All three fields are overwritten on each bind, so a recycled row shows only the current
        // item.
        holder.goodsName.setText(goods.getGoodsName());
        holder.goodsCount.setText(goods.getAmount());
        holder.goodsPrice.setText(goods.getGoodsPrice());
        return view;

    }

    /**
     * Keeps the three text views found at inflation.
     */
    static class GoodsViewHolder {
        TextView goodsName;

        TextView goodsCount;

        TextView goodsPrice;
    }
}
