/*
 * Binds StatisticsMain entries into rows showing the tobacco amount, other amount and time, each
 * copied as is from the entry. Views are found once per inflated row and reused through a holder
 * kept in the view tag.
 */
package com.pelvaro.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydavio.library.adapter.BaseListAdapter;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.bean.StatisticsMain;

public class StatisticsAdapter extends BaseListAdapter<StatisticsMain> {

    public StatisticsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StatisticsMain sale = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            // Passing parent with false gives the row the list's layout parameters without
            // attaching it, since the list attaches rows itself.
            convertView = inflater.inflate(R.layout.manage_statistics_main_item, parent, false);
            holder = new ViewHolder();
            holder.tobaccoAmount = (TextView) convertView.findViewById(R.id.tobacco_amount);
            holder.otherAmount = (TextView) convertView.findViewById(R.id.other_amount);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tobaccoAmount.setText(sale.getTobaccoAmount());
        holder.otherAmount.setText(sale.getOtherAmount());
        holder.time.setText(sale.getTime());
        return convertView;
    }

    static class ViewHolder {
        private TextView tobaccoAmount;
        private TextView otherAmount;
        private TextView time;
    }
}
