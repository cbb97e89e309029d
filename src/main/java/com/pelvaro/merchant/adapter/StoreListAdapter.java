/*
 * Lists stores by name in rows whose background alternates between two colours by position. Each
 * recycled row reuses its held text view.
 */
package com.pelvaro.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydavio.library.adapter.BaseListAdapter;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.bean.StoreList;

public class StoreListAdapter extends BaseListAdapter<StoreList> {
    public StoreListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        StoreViewHolder holder;
        StoreList store = getItem(position);
        if (view == null) {
            holder = new StoreViewHolder();
            view = inflater.inflate(R.layout.shop_list_item, parent, false);
            holder.shopName = (TextView) view.findViewById(R.id.shop_name);
            view.setTag(holder);
        } else {
            holder = (StoreViewHolder)view.getTag();
        }
        holder.shopName.setText(store.getStoreName());
        // The background is set on every bind, not only at inflation, because a recycled row may
        // come from a position of the other parity. Positions 0, 2 and 4 get white, and 1, 3 and 5
        // get the divider colour.
        if (position % 2 == 0){
            view.setBackgroundResource(R.color.white);
        }else {
            view.setBackgroundResource(R.color.divider);
        }
        return view;
    }

    static class StoreViewHolder {
        TextView shopName;
    }
}
