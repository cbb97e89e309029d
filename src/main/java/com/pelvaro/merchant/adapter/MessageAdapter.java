/*
 * Binds Message items to list rows, keeping each inflated row's MessageHolder in the view tag for
 * reuse. Every bind sets the time, a title chosen from the message type, and the content. It also
 * shows or hides a link label depending on whether the message has a URL, and attaches a
 * MessageLinkListener for the current position.
 */
package com.pelvaro.merchant.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydavio.library.adapter.BaseListAdapter;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.bean.Message;

public class MessageAdapter extends BaseListAdapter<Message> {
    static class MessageHolder {
        private TextView timeView;
        private TextView titleView;
        private TextView contentView,webView;
    }
    public MessageAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Message item = getItem(position);
        MessageHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lvitem_notices, parent, false);
            holder = new MessageHolder();
            holder.timeView = (TextView) convertView.findViewById(R.id.tvTime);
            holder.titleView= (TextView) convertView.findViewById(R.id.tvTitle);
            holder.contentView = (TextView) convertView.findViewById(R.id.tvContent);
            holder.webView= (TextView) convertView.findViewById(R.id.tvWeb);
            convertView.setTag(holder);
        } else {
            holder = (MessageHolder) convertView.getTag();
           
        }
        if(!TextUtils.isEmpty(item.getUrl())){
        	 holder.webView.setVisibility(View.VISIBLE);
        }else{
         	// INVISIBLE rather than GONE keeps the space the link label takes in the row's layout.
         	holder.webView.setVisibility(View.INVISIBLE);
        }
        // The listener is replaced on every bind, so a recycled row opens the URL of the item now
        // at this position.
        holder.webView.setOnClickListener(new MessageLinkListener(this, position));
        holder.timeView.setText(item.getPublicTime());
        // Types "1" and "2" get their own titles, and every other value falls through to the last
        // title; a null type throws NullPointerException here.
        if(item.getType().equals("1")){
    		holder.titleView.setText("交易消息");
    	}else if(item.getType().equals("2")){
    		holder.titleView.setText("通知消息");
    	}else{
    		holder.titleView.setText("活动消息");
    	}
        holder.contentView.setText(item.getContent());
        return convertView;
    }
    
}
