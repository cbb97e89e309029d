/*
 * Lists the goods of one category with a check icon each, and keeps a count of checked items that
 * it reports to one of ManageGoodsActivity's fragments. The type chosen at construction picks that
 * fragment, whose current checkedCount seeds this adapter's count. Taps on a row go to
 * SecondTagClickListener, which flips the item's checkStatus between "0" and "1" and adjusts both
 * counts; setAllChecked sets every item at once and redraws.
 */
package com.pelvaro.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydavio.library.adapter.BaseListAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.activity.ManageGoodsActivity;
import com.pelvaro.merchant.bean.CategoryChild;
import com.pelvaro.merchant.fragment.TobaccoListTarFragment;

public class SecondTagAdapter extends BaseListAdapter<CategoryChild> {
    ManageGoodsActivity activity;
    TobaccoListTarFragment fragment;
    /**
     * Package-visible so SecondTagClickListener can change it on each tap.
     */
    int checkedCount=0;
    /**
     * When true, getView shows every row as checked regardless of the item's own status.
     */
    boolean allChecked=false;
    public SecondTagAdapter(Context context,int type) {
        super(context);
        // The context must be a ManageGoodsActivity whose fragments already exist, since the
        // chosen one is read right away.
        activity = (ManageGoodsActivity) context;
        // Type 0 selects allGoodsFragment, 1 brandFragment and 2 tarFragment; any other value
        // leaves fragment null, and reading its checkedCount then throws NullPointerException.
        if(type==0)
        {
            fragment=activity.allGoodsFragment;
        }else if(type==1)
        {
            fragment=activity.brandFragment;
        }else if(type==2)
        {
            fragment=activity.tarFragment;
        }
        checkedCount=fragment.checkedCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder h;
        if (convertView == null) {
            h = new ViewHolder();
            convertView = inflater.inflate(R.layout.second_tag_list_item, null);
            h.title = (TextView) convertView.findViewById(R.id.second_name_tv);
            h.price = (TextView) convertView.findViewById(R.id.goods_price);
            h.checkIcon = (ImageView) convertView.findViewById(R.id.is_select);
            h.picture=(ImageView)convertView.findViewById(R.id.goods_img);
            h.selectLayout=(RelativeLayout) convertView.findViewById(R.id.select_rl);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        if(allChecked)
        {
            h.checkIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_selected));
        }else {
            // checkStatus "1" means checked; any other value, including "0", shows the unchecked
            // icon. A null status throws here.
            if (getItem(position).getCheckStatus().equals("1")) {
                h.checkIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_selected));
            } else {
                h.checkIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_unselected));
            }
        }
        CategoryChild categoryChild=getItem(position);
        h.title.setText(categoryChild.getGoodsName());
        h.price.setText(categoryChild.getGoodsPrice());
        ImageLoader.getInstance().displayImage(categoryChild.getGoodsPicList(), h.picture);
        // A new listener per bind ties the tap to the item now in this row and to its holder's
        // icon.
        h.selectLayout.setOnClickListener(new SecondTagClickListener(this,categoryChild,h));
        return convertView;
    }

    /**
     * Checking all sets the count to the item count, marks each item "1" and shows that count;
     * unchecking sets the count to 0 and marks each item "0". For example, with 5 items the
     * fragment shows 5, then 0 after unchecking.
     */
    public void setAllChecked(boolean checked)
    {
        if(checked)
        {
            fragment.showSelectedCount(getItems().size());
            checkedCount=getItems().size();
            allChecked=true;
            for(CategoryChild child:getItems())
            {
                child.setCheckStatus("1");
            }
            notifyDataSetChanged();
        }else
        {
            fragment.showSelectedCount(0);
            checkedCount=0;
            allChecked=false;
            for(CategoryChild child:getItems())
            {
                child.setCheckStatus("0");
            }
            notifyDataSetChanged();
        }

    }

    class ViewHolder {
        public TextView title;
        public TextView price;
        public ImageView checkIcon;
        public ImageView picture;
        public RelativeLayout selectLayout;

        private ViewHolder() {}
    }
}
