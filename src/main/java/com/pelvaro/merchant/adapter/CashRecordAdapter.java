/*
 * Binds each cash withdrawal record into a recycled list row, caching the row's views in a
 * ViewHolder stored as the view tag so findViewById runs only when a row is first inflated. The
 * status string picks the state label and its color, and the account, bank, time and amount
 * strings are copied straight from the record.
 */
package com.pelvaro.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cydavio.library.adapter.BaseListAdapter;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.bean.CashRecord;
import com.pelvaro.merchant.util.CommonUtil;

public class CashRecordAdapter extends BaseListAdapter<CashRecord> {

    public CashRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CashRecord record = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            // Passing parent with false gives the row the list's layout parameters without
            // attaching it, since the list view attaches rows itself.
            convertView = inflater.inflate(R.layout.cash_record_list_item, parent, false);
            holder = new ViewHolder();
            holder.amount = (TextView) convertView.findViewById(R.id.cash_amount);
            holder.state = (TextView) convertView.findViewById(R.id.state);
            holder.bankName = (TextView) convertView.findViewById(R.id.bank_name);
            holder.bankCardId = (EditText) convertView.findViewById(R.id.bank_card_id);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Status "0" gets the sub-text color and "1" the main color; equals is called on the
        // record's status, so a null status throws here.
        if (record.getStatus().equals("0")) {
            holder.state.setText("提现失败");
            holder.state.setTextColor(context.getResources().getColor(R.color.sub_text_color));
        } else if (record.getStatus().equals("1")) {
            holder.state.setText("提现成功");
            holder.state.setTextColor(context.getResources().getColor(R.color.main_color));
        }
        CommonUtil.watchAndGetText(holder.bankCardId, true);
        holder.bankCardId.setText(record.getAccountNo());
        holder.bankName.setText(record.getAccountBank());
        holder.time.setText(record.getTime());
        holder.amount.setText(record.getAmount());
        return convertView;
    }

    static class ViewHolder {
        private TextView amount;
        private TextView state;
        private TextView bankName;
        private EditText bankCardId;
        private TextView time;
    }
}
