/*
 * Shows SortModel items by name and puts a letter header above the first item of each letter
 * group, for use with a SectionIndexer-driven scroller. A section is the numeric char value of an
 * item's first sort letter. getView compares a row's position with the first position holding that
 * letter to decide whether the header and divider appear. The list passed in is kept by reference,
 * not copied.
 */
package com.pelvaro.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.pelvaro.merchant.R;
import com.pelvaro.merchant.sortpinyin.SortModel;

import java.util.List;

public class BankListAdapter extends BaseAdapter implements SectionIndexer {
    private List<SortModel> items = null;
    private Context context;

    public BankListAdapter(Context ctx, List<SortModel> list) {
        this.context = ctx;
        this.items = list;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SortModel mContent = items.get(position);
        BankListViewHolder bankListViewHolder;
        if (convertView == null) {
            bankListViewHolder = new BankListViewHolder();
            // With a null parent, the layout params on the root of the XML are not applied to the
            // inflated row.
            convertView = LayoutInflater.from(context).inflate(R.layout.lvitem_bank_list, null);
            bankListViewHolder.title = (TextView) convertView.findViewById(R.id.title);
            bankListViewHolder.catalog = (TextView) convertView.findViewById(R.id.catalog);
            bankListViewHolder.divider = (TextView)convertView.findViewById(R.id.tvDiver);
            convertView.setTag(bankListViewHolder);
        } else {
            bankListViewHolder = (BankListViewHolder) convertView.getTag();
        }

        // 根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(position);

        // 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if (position == getPositionForSection(section)) {
            bankListViewHolder.catalog.setVisibility(View.VISIBLE);
            bankListViewHolder.divider.setVisibility(View.VISIBLE);
            bankListViewHolder.catalog.setText(mContent.getSortLetters());
        } else {
            // A recycled row may have shown a header, so rows that are not first in their group
            // must hide it explicitly.
            bankListViewHolder.catalog.setVisibility(View.GONE);
            bankListViewHolder.divider.setVisibility(View.GONE);
        }

        bankListViewHolder.title.setText(this.items.get(position).getName());

        return convertView;
    }

    final static class BankListViewHolder {
        TextView title;
        TextView catalog;
        TextView divider;
    }


    @Override
    public int getSectionForPosition(int position) {
        // Returns the first char of the sort letters as an int, so "B..." gives 66. An empty sort
        // string throws here.
        return items.get(position).getSortLetters().charAt(0);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Scans from the top and returns the first index whose uppercased first letter equals the
        // section value, or -1 when no item has it. With items B, C, C, section 67 gives 1.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = items.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

}
