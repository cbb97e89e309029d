/*
 * Paged list of withdrawal records. onReady shows a loading dialog and requests the page that
 * pageNumber points at, with CashRecordListener handling the reply. addRecords adds a page to the
 * list and advances pageNumber. Pull-to-refresh goes back to page 1 through onReady. Load-more
 * shows the footer and requests the next page after 200 ms.
 */
package com.pelvaro.merchant.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cydavio.library.activity.BaseActivity;
import com.cydavio.library.widget.pulltorefresh.PullToRefreshBase;
import com.cydavio.library.widget.pulltorefresh.PullToRefreshListView;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.adapter.CashRecordAdapter;
import com.pelvaro.merchant.api.WithdrawListRequest;
import com.pelvaro.merchant.bean.CashRecord;
import com.pelvaro.merchant.widget.LoadMoreFooter;
import com.pelvaro.merchant.widget.LoadingDialog;

import java.util.ArrayList;

public class CashRecordActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnLoadMoreListener,
		PullToRefreshBase.OnRefreshListener<ListView> {
	/**
	 * The next page to request. It starts at 1, addRecords moves it forward and onRefresh sets it
	 * back to 1.
	 */
	int pageNumber = 1;
	PullToRefreshListView recordListView;
	LinearLayout emptyLayout;

	private ArrayList<CashRecord> records;
	private CashRecordAdapter recordAdapter;
	LoadingDialog loadingDialog;
	LoadMoreFooter loadMoreFooter;
	/**
	 * onLoadMore does nothing while this is false.
	 */
	boolean canLoadMore = true;

	@Override
	public void onInit(Bundle savedInstanceState, String activityName) {
		setContentView(R.layout.cash_record_list);
	}

	@Override
	public void onPrepare() {
		emptyLayout = (LinearLayout) findViewById(R.id.tobacco_empty_ll);
		recordListView = (PullToRefreshListView) findViewById(R.id.cash_listView);
		recordListView.setOnRefreshListener(this);
		recordListView.setOnLoadMoreListener(this);
		recordListView.setOnItemClickListener(this);
		
		records = new ArrayList<CashRecord>();
		recordAdapter = new CashRecordAdapter(this);
		
		loadMoreFooter = new LoadMoreFooter(this);
		recordListView.getRefreshableView().addFooterView(loadMoreFooter);
		loadMoreFooter.hide();
	}

	@Override
	public void onReady() {
		loadingDialog = new LoadingDialog(CashRecordActivity.this, "正在加载中");
		loadingDialog.show();
		new WithdrawListRequest().getWithdrawList(pageNumber, new CashRecordListener(this));
	}

	/**
	 * Load-more: requests the page pageNumber points at, the same request onReady makes, with the
	 * footer as the only loading sign.
	 */
	void refreshRecords() {
		new WithdrawListRequest().getWithdrawList(pageNumber, new CashRecordListener(this));
	}

	void addRecords(ArrayList<CashRecord> recordList) {
		// Page 1 replaces the list instead of adding to it. For example, a refresh sets pageNumber
		// to 1, its result clears the old rows, and pageNumber becomes 2.
		if (pageNumber == 1)
	        this.records.clear();
		pageNumber++;
        this.records.addAll(recordList);
        this.recordAdapter.setItems(this.records);
        // The adapter is set again after every page with the whole list so far.
        this.recordListView.setAdapter(this.recordAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onLoadMore() {
		if (canLoadMore) {
			loadMoreFooter.show();
			loadMoreFooter.startLoading();
			loadMoreFooter.setState(LoadMoreFooter.STATE_LOADING);
			// The Handler posts to the main thread, and CashRecordRefreshTask runs after a 200 ms
			// delay.
			new Handler().postDelayed(new CashRecordRefreshTask(this), 200);
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Because this goes through onReady, a pull-to-refresh shows the loading dialog again.
		pageNumber = 1;
		onReady();
	}

}
