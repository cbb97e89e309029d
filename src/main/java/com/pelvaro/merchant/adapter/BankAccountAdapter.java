/*
 * Fills the rows of a bank-account list, where each row shows an account's bank, holder and
 * account number. Views are looked up only when a fresh row is inflated and are then kept in a
 * holder stored in the row's tag. getView binds the item at the given position into either a new
 * row or a recycled one.
 */
package com.pelvaro.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cydavio.library.adapter.BaseListAdapter;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.bean.BankAccount;
import com.pelvaro.merchant.util.CommonUtil;

public class BankAccountAdapter extends BaseListAdapter<BankAccount> {

    public BankAccountAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        BankAccountViewHolder holder;
        BankAccount bA = getItem(position);
        if (view == null) {
            view = inflater.inflate(R.layout.account_manage_list_item, parent, false);
            holder = new BankAccountViewHolder();
            holder.accountBank = (TextView) view.findViewById(R.id.account_bank);
            holder.accountMan = (TextView) view.findViewById(R.id.account_man);
            holder.accountNo = (EditText) view.findViewById(R.id.account_no);
            view.setTag(holder);
        } else {
            holder = (BankAccountViewHolder)view.getTag();
        }
        // CommonUtil.watchAndGetText is applied to the number field on every bind, recycled rows
        // included, before the number text is set.
        CommonUtil.watchAndGetText(holder.accountNo, true);
        holder.accountBank.setText(bA.getAccountBank());
        holder.accountMan.setText(bA.getAccountMan());
        holder.accountNo.setText(bA.getAccountNo());
        return view;
    }

    /**
     * Holds the row's views found once at inflation, so recycled rows skip findViewById.
     */
    static class BankAccountViewHolder {
        //银行卡
        private TextView accountBank;

        //账户名
        private TextView accountMan;

        //账户号
        private EditText accountNo;
    }
}
