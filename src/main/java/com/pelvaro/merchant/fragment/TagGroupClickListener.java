package com.pelvaro.merchant.fragment;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Attached to the tag list in onPrepare. It works with the expandGroup loop in
 * TobaccoListTarFragment.showChildren.
 */
class TagGroupClickListener implements ExpandableListView.OnGroupClickListener {

    final TobaccoListTarFragment fragment;

    TagGroupClickListener(TobaccoListTarFragment fragment) {
        this.fragment = fragment;
    }

    // Consumes group clicks so the expanded groups cannot be collapsed.
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
       return true;
   }
}
