/*
 * Toggles one goods item's check state when its row is tapped.
 */
package com.pelvaro.merchant.adapter;

import android.view.View;

import com.pelvaro.merchant.R;
import com.pelvaro.merchant.bean.CategoryChild;

class SecondTagClickListener implements View.OnClickListener {
    final SecondTagAdapter adapter;
    final CategoryChild child;
    final SecondTagAdapter.ViewHolder holder;

    SecondTagClickListener(SecondTagAdapter adapter,
                           CategoryChild child,
                           SecondTagAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.child = child;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Status "0" becomes checked: both counters go up by one and the fragment shows its new
        // count, so 3 becomes 4. Any other status is treated as checked, goes back to "0", and
        // both counters are lowered.
        if(child.getCheckStatus().equals("0"))
        {
            adapter.checkedCount++;
            adapter.fragment.checkedCount++;
            adapter.fragment.showSelectedCount(adapter.fragment.checkedCount);
            // The icon is changed through the holder directly, so no list redraw is needed.
            holder.checkIcon.setImageDrawable(adapter.context.getResources().getDrawable(R.mipmap.icon_selected));
            child.setCheckStatus("1");
        }else
        {
            adapter.checkedCount--;
            adapter.fragment.checkedCount--;
            adapter.fragment.showSelectedCount(adapter.fragment.checkedCount);
            holder.checkIcon.setImageDrawable(adapter.context.getResources().getDrawable(R.mipmap.icon_unselected));
            child.setCheckStatus("0");
        }

    }
}
