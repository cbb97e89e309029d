/*
 * Toggles select-all for the category list: the holder's icon switches between selected and
 * unselected, the adapter's allSelected flag flips, and the shared child adapter checks or
 * unchecks all its items and updates the shown count.
 */
package com.pelvaro.merchant.adapter;

import android.view.View;

import com.pelvaro.merchant.R;

class SelectAllClickListener implements View.OnClickListener {
    final ExpandableCategoryAdapter adapter;
    final ExpandableCategoryAdapter.GroupHolder holder;

    SelectAllClickListener(ExpandableCategoryAdapter adapter,
                           ExpandableCategoryAdapter.GroupHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if(!adapter.allSelected)
        {
            holder.selectAllIcon.setImageDrawable(adapter.context.getResources().getDrawable(R.mipmap.icon_selected));
            adapter.allSelected=true;
            adapter.childAdapter.setAllChecked(true);
        }else
        {
            holder.selectAllIcon.setImageDrawable(adapter.context.getResources().getDrawable(R.mipmap.icon_unselected));
            adapter.allSelected=false;
            adapter.childAdapter.setAllChecked(false);
        }
    }
}
