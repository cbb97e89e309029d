/*
 * Lists promotions by title, one text view per row. A holder stored in the row's tag lets recycled
 * rows be rebound without another view lookup.
 */
package com.pelvaro.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydavio.library.adapter.BaseListAdapter;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.bean.Promotion;

public class PromotionAdapter extends BaseListAdapter<Promotion> {


    public PromotionAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        PromotionViewHolder holder;
        Promotion promotion = getItem(position);
        if (view == null) {
            view = inflater.inflate(R.layout.promotions_list_item, parent, false);
            holder = new PromotionViewHolder();
            holder.promotionName = (TextView) view.findViewById(R.id.promotions_name);
            view.setTag(holder);
        } else {
            holder = (PromotionViewHolder) view.getTag();
        }
        // Rebinding the title alone is enough to reuse any row, since the holder caches nothing
        // else.
        holder.promotionName.setText(promotion.getTitle());
        return view;
    }

    static class PromotionViewHolder {
        TextView promotionName;
    }
}
