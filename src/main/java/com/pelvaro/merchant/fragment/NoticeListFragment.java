package com.pelvaro.merchant.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cydavio.library.activity.BaseFragment;
import com.cydavio.library.widget.pulltorefresh.PullToRefreshBase;
import com.cydavio.library.widget.pulltorefresh.PullToRefreshListView;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.adapter.NoticeAdapter;
import com.pelvaro.merchant.bean.Notice;
import com.pelvaro.merchant.widget.LoadMoreFooter;

import java.util.ArrayList;

/**
 * 消息提示列表
 */
public class NoticeListFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener,
		PullToRefreshBase.OnRefreshListener<ListView> {

	private PullToRefreshListView listView;
	private ArrayList<Notice> notices;
	private NoticeAdapter adapter;
	private int pageNumber = 1;
	private LoadMoreFooter footer;
	int pendingCount = 0;

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState, String tag) {
		return inflater.inflate(R.layout.notice_list_fragment, container, false);
	}

	@Override
	public void onPrepare() {
		listView = (PullToRefreshListView) findView(R.id.news_listView);
		listView.setOnRefreshListener(this);
		listView.setOnLastItemVisibleListener(this);
		listView.setOnItemClickListener(this);
		listView.setPullToRefreshEnabled(false);

		notices = new ArrayList<Notice>();
		adapter = new NoticeAdapter(getActivity());
		listView.setAdapter(adapter);

		// 底部加载更多
		footer = new LoadMoreFooter(getActivity());
		listView.getRefreshableView().addFooterView(footer);
		footer.hide();
	}

	@Override
	public void onReady() {
		appendNotices(buildNotices());
	}

	private void appendNotices(ArrayList<Notice> addNotices) {
		// Page 1 replaces the list and later pages append. The counter then moves on, so only the
		// first append after a reset clears the list.
		if (pageNumber == 1) {
			this.notices.clear();
		}
		pageNumber++;
		this.notices.addAll(addNotices);
		adapter.setItems(this.notices);
		// The page is in, so a load-more footer stops and hides again.
		footer.reset();
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		pageNumber = 1;
		onReady();
	}

	@Override
	public void onLastItemVisible() {
		footer.show();
		footer.startLoading();
		footer.setState(LoadMoreFooter.STATE_LOADING);
		new Handler().postDelayed(new NoticeRefreshTask(this), 200);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	/**
	 * Always returns the same single sample notice.
	 */
	public ArrayList<Notice> buildNotices() {
		ArrayList<Notice> list = new ArrayList<Notice>();
		Notice notice = new Notice();
		notice.setTitle("交易成功");
		notice.setDescribe("交易成功，金额：￥124，系统将在5分钟内将资金转入指定帐户，请注意查收。");
		notice.setDate("50分钟前");
		list.add(notice);
		return list;
	}
}
