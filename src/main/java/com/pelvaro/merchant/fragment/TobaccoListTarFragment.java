/*
 * Screen for choosing goods by brand category. onReady loads the categories through
 * BrandListCallback. Tapping a category fetches its goods through GoodsListCallback. The confirm
 * button sends the ids of the checked goods through SaveGoodsCallback. The callbacks write
 * straight into this class's package-visible fields, which onPrepare and onReady set up before the
 * first request goes out. The type value from setType is sent with every request and decides
 * whether a loading dialog is used.
 */
package com.pelvaro.merchant.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cydavio.library.activity.BaseFragment;
import com.cydavio.library.utils.ToastUtil;
import com.cydavio.library.widget.pulltorefresh.PullToRefreshBase;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.adapter.CategoryAdapter;
import com.pelvaro.merchant.adapter.ExpandableCategoryAdapter;
import com.pelvaro.merchant.api.CigManageQuery;
import com.pelvaro.merchant.bean.Category;
import com.pelvaro.merchant.bean.CategoryChild;
import com.pelvaro.merchant.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class TobaccoListTarFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnLastItemVisibleListener,PullToRefreshBase.OnRefreshListener<GridView> {

    CigManageQuery tobaccoApi;

    private ListView listView;
    /**
     * Filled by BrandListCallback; onItemClick indexes it by the tapped row position.
     */
    List<Category> categories = new ArrayList<Category>();
    CategoryAdapter categoryAdapter;
    LoadingDialog loadingDialog;
    ToastUtil.CustomToast toast;
    private TextView confirmButton;
    TextView countText;

    private ExpandableListView tagListView;
    private ExpandableCategoryAdapter tagAdapter;
    private LinearLayout emptyLayout;
    /**
     * The last list given to showChildren, read by the confirm button. It stays empty until some
     * category's goods arrive.
     */
    ArrayList<CategoryChild> shownChildren = new ArrayList<CategoryChild>();
    /**
     * Count of checked goods shown in countText. It is reset on each category tap and counted up
     * by GoodsListCallback.
     */
    public  int checkedCount =0;
    /**
     * Set on a category tap and sent with the save request; it is null until then.
     */
    String selectedCategoryId;
    /**
     * Must be set before onReady to affect the first request. Only 0 makes onReady create and show
     * the loading dialog.
     */
    int type=0;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_manage_goods, container, false);
    }

    @Override
    public void onPrepare() {
        emptyLayout = (LinearLayout) findView(R.id.tobacco_empty_ll);
        listView = (ListView) findView(R.id.category_lv);
        countText = (TextView) findView(R.id.select_count);
        confirmButton = (TextView) findView(R.id.confirm_btn);

        categoryAdapter = new CategoryAdapter(getActivity());
        listView.setAdapter(categoryAdapter);
        listView.setOnItemClickListener(this);
        confirmButton.setOnClickListener(this);

        tagListView = (ExpandableListView) findView(R.id.tag_ev);
        // TagGroupClickListener consumes group clicks, so the expanded groups stay open.
        tagListView.setOnGroupClickListener(new TagGroupClickListener(this));
   }

    public void showSelectedCount(int count){
        checkedCount = count;
        countText.setText("" + count);
    }

    @Override
    public void onReady() {
        // onDestroy cancels this toast.
        toast = new ToastUtil.CustomToast(getActivity());
        tobaccoApi = new CigManageQuery();
        if (type == 0){
            loadingDialog = new LoadingDialog(getActivity(), "正在加载中");
            loadingDialog.show();
        }
        loadBrands();
    }

    /**
     * Wraps the goods in one synthetic parent CategoryChild, so the expandable adapter renders a
     * single group with the goods as its children. An empty list shows the empty layout instead.
     */
    void showChildren(ArrayList<CategoryChild> children) {
        shownChildren = children;
        if (children.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
            tagListView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            tagListView.setVisibility(View.VISIBLE);
            ArrayList<CategoryChild> parentList = new ArrayList<CategoryChild>();
            CategoryChild parent = new CategoryChild();
            parent.setCategoryDTOList(children);
            parentList.add(parent);

            // A new adapter, built with the current type, replaces the old one on each call.
            tagAdapter = new ExpandableCategoryAdapter(getActivity(),type);
            tagListView.setAdapter(tagAdapter);
            tagAdapter.setGroups(parentList);
            // Expanding every group right after setGroups shows the children without a tap.
            for (int i = 0; i < tagAdapter.getGroupCount(); i++) {
                tagListView.expandGroup(i);
            }
        }
   }

    private void loadBrands() {
        tobaccoApi.fetchBrands(type, new BrandListCallback(this));
   }

    @Override
    public void onDestroy() {
        super.onDestroy();
        toast.cancel();
    }

    @Override
    public void onRefresh(PullToRefreshBase<GridView> refreshView) {
    }

    @Override
    public void onLastItemVisible() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reset before the request because GoodsListCallback adds to checkedCount rather than
        // setting it.
        checkedCount = 0;
        selectedCategoryId = categories.get(position).getId();
        categoryAdapter.selectPosition(position);
        tobaccoApi.fetchGoods(type,categories.get(position).getId(), new GoodsListCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:
                ArrayList<String> ids = new ArrayList<String>();
                // Only goods whose check status is the string "1" are sent. If no category has
                // been tapped yet, the list is empty and the category id is null.
                for (CategoryChild categoryChild : shownChildren) {
                    if (categoryChild.getCheckStatus().equals("1"))
                        ids.add(categoryChild.getFkGoodsId());
                }
                tobaccoApi.saveGoods(type, selectedCategoryId, ids, new SaveGoodsCallback(this));
                break;
            default:
                break;
        }

    }
}
