/*
 * Paged list of store orders fetched with status "3", shown through CancelledTradeAdapter. onReady
 * requests the current page through TradeCancelListCallback, and appendOrders merges each page
 * into orders and moves page forward. A pull-to-refresh starts again at page 1. Reaching the last
 * row schedules TradeCancelListRefresher while hasMore is true. A tapped row opens
 * TradeDetailActivity with its order id and order type "1".
 */
package com.pelvaro.merchant.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cydavio.library.activity.BaseFragment;
import com.cydavio.library.widget.pulltorefresh.PullToRefreshBase;
import com.cydavio.library.widget.pulltorefresh.PullToRefreshListView;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.adapter.CancelledTradeAdapter;
import com.pelvaro.merchant.activity.TradeDetailActivity;
import com.pelvaro.merchant.api.StoreOrderQuery;
import com.pelvaro.merchant.bean.TradeManage;
import com.pelvaro.merchant.widget.LoadMoreFooter;

import java.util.ArrayList;

public class TradeCancelListFragment extends BaseFragment implements AdapterView.OnItemClickListener,PullToRefreshBase.OnLastItemVisibleListener,
        PullToRefreshBase.OnRefreshListener<ListView> {

    /**
     * 内容列表
     * 控件
     */
    LinearLayout emptyView;
    PullToRefreshListView listView;
    /**
     * 适配器
     */
    private CancelledTradeAdapter adapter;
    /**
     * Backing list passed to the adapter through setItems; list rows map to it offset by one.
     */
    private ArrayList<TradeManage> orders;
    /**
     * 加载Footer
     */
    LoadMoreFooter footerView;
    /**
     * 当前页
     */
    int page = 1;
    /**
     * Checked by onLastItemVisible before loading more. It starts true and this class only reads
     * it.
     */
    boolean hasMore = true;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.trade_list_fragment, container, false);
    }

    @Override
    public void onPrepare() {
        emptyView = (LinearLayout) findView(R.id.tobacco_empty_ll);
        listView = (PullToRefreshListView) findView(R.id.news_listView);
        listView.setOnRefreshListener(this);
        listView.setOnLastItemVisibleListener(this);
        listView.setOnItemClickListener(this);
        orders = new ArrayList<>();
        adapter = new CancelledTradeAdapter(getActivity());
        listView.setAdapter(adapter);

        footerView = new LoadMoreFooter(getActivity());
        // Not selectable, like the refresh header, so a tap on the footer opens no order.
        listView.getRefreshableView().addFooterView(footerView, null, false);
        footerView.hide();

    }

    @Override
    public void onReady() {
        listView.setPullToRefreshOverScrollEnabled(true);
        StoreOrderQuery orderQuery = new StoreOrderQuery();
        // The page counter goes out as a string, so page 1 is sent as "1".
        orderQuery.fetchStoreOrders("3", page + "", new TradeCancelListCallback(this));
    }

    /**
     * 追加数据
     */
    void appendOrders(ArrayList<TradeManage> ordersTrade) {
        // On page 1 the old rows are dropped, so a refresh replaces the list instead of extending
        // it.
        if (page == 1) {
            orders.clear();
        }
        // Incremented after each page, so a refresh that loads page 1 leaves page at 2 for the
        // next load-more.
        page++;
        orders.addAll(ordersTrade);
        adapter.setItems(orders);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 1;
        onReady();
    }

    @Override
    public void onLastItemVisible() {
        if (hasMore) {
            footerView.show();
            footerView.startLoading();
            footerView.setState(LoadMoreFooter.STATE_LOADING);
            // The refresher runs after 200 ms through a Handler bound to the calling thread's
            // looper.
            new Handler().postDelayed(new TradeCancelListRefresher(this), 200);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // Position includes the refresh header at 0, so the first order row, at position 1, is
        // orders.get(0).
        bundle.putString("orderId", orders.get(position - 1).getOrderId());
        bundle.putString("orderType","1");
        navigateTo(TradeDetailActivity.class, bundle);
    }
}
