/*
 * Shows categories as a single-selection list: each Category's isSelect field, compared with the
 * State.YES and State.NO values, decides whether its row is drawn highlighted. selectPosition
 * moves the selection and triggers a redraw, so getView only reads the flag.
 */
package com.pelvaro.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydavio.library.adapter.BaseListAdapter;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.bean.Category;
import com.pelvaro.merchant.bean.State;

public class CategoryAdapter extends BaseListAdapter<Category> {

    public CategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder h;
        if (convertView == null) {
            h = new ViewHolder();
            convertView = inflater.inflate(R.layout.category_list_item, null);
            h.icon = (ImageView) convertView.findViewById(R.id.category_iv);
            h.label = (TextView) convertView.findViewById(R.id.category_tv);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        Category item=getItem(position);
        // The selected row gets the main text color on a white background, and every other row
        // gets the sub-text color on light gray; both branches set both colors so a recycled row
        // is fully reset.
        if(item.isSelect== State.YES.getValue())
        {
            h.label.setTextColor(context.getResources().getColor(R.color.main_color));
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }else
        {
            h.label.setTextColor(context.getResources().getColor(R.color.sub_text_color));
            convertView.setBackgroundColor(context.getResources().getColor(R.color.gray_light));
        }
        h.label.setText(item.getCnName());

        return convertView;
    }

    /**
     * Clears the flag on every item that has it, then marks the item at position; for example,
     * selecting 2 while 0 is selected leaves only item 2 as YES. An out-of-range position throws
     * from items.get after the old selection has already been cleared.
     */
    public void selectPosition(int position)
    {
        for(Category category:items)
        {
            if(category.isSelect==State.YES.getValue())
            {
                category.isSelect = State.NO.getValue();
            }
        }
        items.get(position).isSelect = State.YES.getValue();
        notifyDataSetChanged();
    }

    private class ViewHolder {
        public ImageView icon;
        public TextView label;
    }
}
