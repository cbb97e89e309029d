/*
 * Binds NoticeConv items to the rows of the notice center list. Each bind hides the divider on the
 * first row only. It then picks an icon and a title from the numeric type, shows an unread badge
 * when the count is nonzero, and fills in the time and content. The official label is made
 * invisible for each of the four handled types.
 */
package com.pelvaro.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydavio.library.adapter.BaseListAdapter;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.bean.NoticeConv;

public class NoticeConvAdapter extends BaseListAdapter<NoticeConv> {
    /**
     * Keeps a row's views so that getView looks them up once per inflated row and then reuses them
     * through the view tag.
     */
    static class NoticeConvHolder {
        private TextView timeView;
        private TextView unReadView;
        private TextView titleView;
        private TextView officialView;
        private TextView contentView;
        private RelativeLayout iconLayout;
        private ImageView typeIcon;
        private View divider;
    }

    public NoticeConvAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NoticeConv item = getItem(position);
        NoticeConvHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lvitem_notice_center, parent, false);
            holder = new NoticeConvHolder();
            holder.iconLayout = (RelativeLayout) convertView.findViewById(R.id.rlIcon);
            holder.typeIcon = (ImageView) convertView.findViewById(R.id.ivType);
            holder.unReadView = (TextView) convertView.findViewById(R.id.tvUnRead);
            holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.officialView = (TextView) convertView.findViewById(R.id.tvOfficial);
            holder.timeView = (TextView) convertView.findViewById(R.id.tvTime);
            holder.divider = convertView.findViewById(R.id.v_h);
            holder.contentView = (TextView) convertView.findViewById(R.id.tvContent);
            convertView.setTag(holder);
        } else {
            holder = (NoticeConvHolder) convertView.getTag();
        }
        // Every row other than the first sets the divider back to visible, because a recycled view
        // may have been bound at position 0 before.
        if (0 == position) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        // Types 1 to 3 differ only in icon and title, and type 4 also blanks the time. Any other
        // type sets none of the icon, title, badge, time or content views, so they keep what the
        // reused row last held.
        switch (item.getType()) {
            case 1:
                holder.typeIcon.setImageResource(R.mipmap.icon_transaction);
                holder.titleView.setText("交易消息");
                // A count of 0 removes the badge with GONE; 3 unread, for example, sets the text
                // "3" and shows it.
                if (item.getUnReadNum() != 0) {
                    // Appending "" turns the int into a String, because passing an int to setText
                    // directly would be read as a string resource id.
                    holder.unReadView.setText(item.getUnReadNum() + "");
                    holder.unReadView.setVisibility(View.VISIBLE);
                } else {
                    holder.unReadView.setVisibility(View.GONE);
                }
                holder.officialView.setVisibility(View.INVISIBLE);
                holder.timeView.setText(item.getLastTime());
                holder.contentView.setText(item.getContent());
                break;
            case 2:
                holder.typeIcon.setImageResource(R.mipmap.icon_notice);
                holder.titleView.setText("通知消息");
                if (item.getUnReadNum() != 0) {
                    holder.unReadView.setText(item.getUnReadNum() + "");
                    holder.unReadView.setVisibility(View.VISIBLE);
                } else {
                    holder.unReadView.setVisibility(View.GONE);
                }
                holder.officialView.setVisibility(View.INVISIBLE);
                holder.timeView.setText(item.getLastTime());
                holder.contentView.setText(item.getContent());
                break;
            case 3:
                holder.typeIcon.setImageResource(R.mipmap.icon_activity);
                holder.titleView.setText("活动消息");
                if (item.getUnReadNum() != 0) {
                    holder.unReadView.setText(item.getUnReadNum() + "");
                    holder.unReadView.setVisibility(View.VISIBLE);
                } else {
                    holder.unReadView.setVisibility(View.GONE);
                }
                holder.officialView.setVisibility(View.INVISIBLE);
                holder.timeView.setText(item.getLastTime());
                holder.contentView.setText(item.getContent());
                break;
            case 4:
                holder.typeIcon.setImageResource(R.mipmap.icon_conversion);
                holder.titleView.setText("会话消息");
                if (item.getUnReadNum() != 0) {
                    holder.unReadView.setText(item.getUnReadNum() + "");
                    holder.unReadView.setVisibility(View.VISIBLE);
                } else {
                    holder.unReadView.setVisibility(View.GONE);
                }
                holder.officialView.setVisibility(View.INVISIBLE);
                // The time is cleared explicitly so that a recycled row does not keep the time
                // from an earlier item.
                holder.timeView.setText("");
                // No break is needed because this is the last case in the switch.
                holder.contentView.setText(item.getContent());
        }
        return convertView;
    }
}
