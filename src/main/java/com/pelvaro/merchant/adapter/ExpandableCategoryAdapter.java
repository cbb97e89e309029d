/*
 * Shows category groups in an expandable list where every group has one child row, and that row
 * embeds an UnScrollListView listing the group's CategoryDTOList entries. A single
 * SecondTagAdapter, created in the constructor with the type, backs every child list, so each
 * child bind replaces its items. The group header carries a select-all control whose
 * SelectAllClickListener toggles allSelected here and forwards the new state to that shared child
 * adapter. setGroups replaces the group list and triggers a redraw.
 */
package com.pelvaro.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydavio.library.utils.ListUtil;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.bean.CategoryChild;
import com.pelvaro.merchant.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

public class ExpandableCategoryAdapter extends BaseExpandableListAdapter {

    /**
     * Package-visible so SelectAllClickListener can reach resources through it.
     */
    Context context;
    private LayoutInflater inflater;
    private List<CategoryChild> groups;
    /**
     * Shared by every child list; it holds the items of whichever group's child was bound last.
     */
    SecondTagAdapter childAdapter;
    /**
     * Select-all state for the whole adapter, not per group; SelectAllClickListener flips it.
     */
    boolean allSelected=false;
    /**
     * The type is passed to SecondTagAdapter, which uses it to pick the fragment it reports
     * checked counts to.
     */
    public ExpandableCategoryAdapter(Context context,int type) {
        this.context=context;
        inflater = LayoutInflater.from(context);
        groups=new ArrayList<CategoryChild>();
        childAdapter=new SecondTagAdapter(this.context,type);
    }


    @Override
    public int getGroupCount() {
        // Zero when no groups are set.
        return ListUtil.isEmpty(groups) ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Exactly one child per group, and it shows the group's whole list.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupItem(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Always 0 here, since each group has only child position 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        GroupHolder h;
        if (convertView == null) {
            h = new GroupHolder();
            convertView = inflater.inflate(R.layout.tag_list_item, null);
            h.title = (TextView) convertView.findViewById(R.id.tag_title_tv);
            h.selectAllIcon=(ImageView) convertView.findViewById(R.id.select_all);
            h.selectAllText=(TextView) convertView.findViewById(R.id.select_all_tv);
            h.selectAllLayout=(RelativeLayout) convertView.findViewById(R.id.select_all_ll);
            convertView.setTag(h);
        } else {
            h = (GroupHolder) convertView.getTag();
        }

        // A new listener is attached on every bind because the recycled holder may now show a
        // different group; it captures the holder so it updates this row's icon.
        h.selectAllLayout.setOnClickListener(new SelectAllClickListener(this,h));

        CategoryChild group = getGroupItem(groupPosition);
        h.title.setText(group.getGoodsName());

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        ChildHolder h;
        if (convertView == null) {
            h = new ChildHolder();
            convertView = inflater.inflate(R.layout.tag_child_list_item, null);
            h.childList=(UnScrollListView) convertView.findViewById(R.id.child_lv);
            convertView.setTag(h);
        } else {
            h = (ChildHolder) convertView.getTag();
        }
        CategoryChild child = getChildItem(groupPosition, childPosition);

        // Groups without entries get no adapter, so a recycled child row does not keep showing
        // another group's list.
        if(!ListUtil.isEmpty(child.getCategoryDTOList()))
        {
            h.childList.setAdapter(childAdapter);
            childAdapter.setItems(child.getCategoryDTOList());
        }else
        {
            h.childList.setAdapter(null);
        }

        return convertView;
    }

    public CategoryChild getGroupItem(int groupPosition)
    {
        return groups.get(groupPosition);
    }
    // each group has a single child that shows the group's own item list
    public CategoryChild getChildItem(int groupPosition, int childPosition)
    {
        return groups.get(groupPosition);
    }

    /**
     * Copies gs into the existing list rather than keeping the caller's list; null or empty input
     * leaves no groups.
     */
    public void setGroups(List<CategoryChild> gs) {
        groups.clear();
        if(!ListUtil.isEmpty(gs))
        {
            groups.addAll(gs);
        }
        this.notifyDataSetChanged();
    }


    static class GroupHolder {
        public TextView title;
        public TextView selectAllText;
        public ImageView selectAllIcon;
        public RelativeLayout selectAllLayout;

        private GroupHolder() {}
    }

    private static class ChildHolder {
        public UnScrollListView childList;
    }
}
