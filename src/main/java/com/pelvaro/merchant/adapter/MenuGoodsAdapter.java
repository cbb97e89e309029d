/*
 * Binds the goods in the current order on TradeMenuActivity, showing name, amount, price and
 * picture and wiring the quantity and delete controls on each bind. The delete icon leads through
 * a confirmation dialog to ConfirmDeleteGoodsListener, which reads activity from this adapter to
 * update the totals and list height. Decrease and increase taps go to DecreaseClickListener and
 * IncreaseClickListener along with the goods and holder.
 */
package com.pelvaro.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydavio.library.adapter.BaseListAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.activity.TradeMenuActivity;
import com.pelvaro.merchant.bean.Goods;
import com.pelvaro.merchant.util.CommonUtil;

public class MenuGoodsAdapter extends BaseListAdapter<Goods> {
    /**
     * Package-visible so the click handlers can reach the activity's total views and goods list.
     */
    TradeMenuActivity activity;
    public MenuGoodsAdapter(Context context) {
        super(context);
        // The context must be a TradeMenuActivity, or this cast throws ClassCastException.
        activity=(TradeMenuActivity)context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Goods goods=getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.menu_goods_list_item, parent, false);
            holder = new ViewHolder();
            holder.name=(TextView) convertView.findViewById(R.id.goods_name);
            holder.count=(TextView) convertView.findViewById(R.id.goods_count);
            holder.price=(TextView) convertView.findViewById(R.id.goods_price);
            holder.picture=(ImageView) convertView.findViewById(R.id.goods_img);
            holder.reduceIcon=(ImageView) convertView.findViewById(R.id.iv_reduce);
            holder.addIcon=(ImageView) convertView.findViewById(R.id.iv_add);
            holder.deleteIcon=(ImageView) convertView.findViewById(R.id.iv_delete);
            holder.deleteIcon2=(ImageView) convertView.findViewById(R.id.iv_delete2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(goods.getGoodsName());
        holder.count.setText(goods.getAmount());
        holder.price.setText(goods.getGoodsPrice());
        ImageLoader.getInstance().displayImage(goods.getGoodsPicList(), holder.picture);
        // The price text set just above is read back and replaced with the form returned by
        // CommonUtil.highlightDecimalPart.
        holder.price.setText(CommonUtil.highlightDecimalPart(holder.price.getText().toString()));
        holder.deleteIcon2.setOnClickListener(new DeleteGoodsClickListener(this,goods,position));
        // An amount of 1 grays the reduce icon and removes its listener, so this control cannot
        // lower the amount below 1. The count text must parse as an integer.
        if(Integer.valueOf(holder.count.getText().toString())==1)
        {
            holder.reduceIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.button_reduce_gray));
            holder.reduceIcon.setOnClickListener(null);
        }else {
            holder.reduceIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.button_reduce));
            holder.reduceIcon.setOnClickListener(new DecreaseClickListener(this, goods, holder));
        }
        // Listeners are set on each bind because a recycled row may show different goods.
        holder.addIcon.setOnClickListener(new IncreaseClickListener(this,holder,goods));

        return convertView;
    }

    static class ViewHolder {
        TextView name;
        TextView count;
        TextView price;
        ImageView picture;
        ImageView reduceIcon;
        ImageView addIcon;
        ImageView deleteIcon;
        ImageView deleteIcon2;
    }
}
