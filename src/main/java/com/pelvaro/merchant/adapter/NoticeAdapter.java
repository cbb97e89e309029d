/*
 * Binds Notice items to list rows showing a title, date and description, and keeps each row's
 * NoticeHolder in the view tag for reuse. The description is wrapped in a SpannableString so that
 * one fixed character range is tinted in the main color.
 */
package com.pelvaro.merchant.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydavio.library.adapter.BaseListAdapter;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.bean.Notice;

public class NoticeAdapter extends BaseListAdapter<Notice> {
    public boolean selected = false;


    static class NoticeHolder {
        TextView titleView;
        TextView describeView;
        TextView dateView;
    }

    public NoticeAdapter(Context context) {
        super(context);

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Notice item = getItem(position);
        NoticeHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.notice_list_item, parent, false);
            holder = new NoticeHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.title_tv);
            holder.describeView = (TextView) convertView.findViewById(R.id.describe_tv);
            holder.dateView = (TextView) convertView.findViewById(R.id.date_tv);
            convertView.setTag(holder);
        } else {
            holder = (NoticeHolder) convertView.getTag();
        }
        holder.titleView.setText(item.getTitle());
        holder.dateView.setText(item.getDate());
        SpannableString spannableString = new SpannableString(item.getDescribe());
        // The span always covers characters 8 to 11 (end 12 is exclusive), whatever the text says.
        // setSpan throws IndexOutOfBoundsException if the description is shorter than 12
        // characters.
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.main_color)), 8, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.describeView.setText(spannableString);
        return convertView;
    }
}
