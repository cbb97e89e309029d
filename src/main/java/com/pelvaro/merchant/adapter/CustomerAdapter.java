/*
 * Binds customers into rows showing the user name and order payment, with a holder cached in the
 * view tag. Rows alternate backgrounds by position.
 */
package com.pelvaro.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydavio.library.adapter.BaseListAdapter;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.bean.Customer;

public class CustomerAdapter extends BaseListAdapter<Customer> {

    public CustomerAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Customer customer = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.customer_manage_list_item, parent, false);
            holder = new ViewHolder();
            holder.customerName = (TextView) convertView.findViewById(R.id.customer_name);
            holder.totalCost = (TextView) convertView.findViewById(R.id.total_cost);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.customerName.setText(customer.getUserName());
        holder.totalCost.setText(customer.getOrderPay());

        // Even positions get white and odd ones the divider color; for example, position 0 is
        // white and position 3 is divider. Both branches set a background because a recycled row
        // keeps its previous one.
        if (position % 2 == 0) {
            convertView.setBackgroundResource(R.color.white);
        } else {
            convertView.setBackgroundResource(R.color.divider);
        }

        return convertView;
    }

    static class ViewHolder {
        private TextView customerName;
        private TextView totalCost;
    }
}
