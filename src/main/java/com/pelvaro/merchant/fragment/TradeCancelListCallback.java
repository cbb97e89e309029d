package com.pelvaro.merchant.fragment;

import android.view.View;

import com.cydavio.library.http.callback.StringCallback;
import com.cydavio.library.utils.ToastUtil;
import com.google.gson.Gson;
import com.pelvaro.merchant.activity.LoginActivity;
import com.pelvaro.merchant.activity.MainActivity;
import com.pelvaro.merchant.bean.wrapper.ManageTradeWrapper;

/**
 * Handles the trade list response for TradeCancelListFragment. listView.onRefreshComplete() and footerView.reset() run
 * before parsing on both paths.
 */
class TradeCancelListCallback implements StringCallback {
	final TradeCancelListFragment fragment;

	TradeCancelListCallback(TradeCancelListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String body, int code, int tag) {
		fragment.listView.onRefreshComplete();
		fragment.footerView.reset();
		ManageTradeWrapper wrapper = new Gson().fromJson(body, ManageTradeWrapper.class);
		// Result code 1 fills the list and code 2 redirects to login. Other codes change nothing.
		if (wrapper.getResultCode() == 1) {
			// With no results on the first page only emptyView is shown, and hasMore is not updated.
			// An empty later page keeps the list and takes hasNext below.
			if (wrapper.getData().getResults().isEmpty() && fragment.page == 1) {
				fragment.emptyView.setVisibility(View.VISIBLE);
				fragment.listView.setVisibility(View.GONE);
			} else {
				fragment.emptyView.setVisibility(View.GONE);
				fragment.listView.setVisibility(View.VISIBLE);
				fragment.appendOrders(wrapper.getData().getResults());
				fragment.hasMore = wrapper.getData().getHasNext();
			}
		} else if (wrapper.getResultCode() == 2) {
			ToastUtil.showToast(fragment.getActivity(), "请先登陆");
			fragment.navigateTo(LoginActivity.class);
		}
	}

	@Override
	public void onFailure(String message, int code, int tag) {
		fragment.listView.onRefreshComplete();
		fragment.footerView.reset();
		// Every failure turns off pull-to-refresh. Error 20000 first navigates to MainActivity,
		// and message is toasted either way.
		fragment.listView.setPullToRefreshEnabled(false);
		if (code == 20000) {
			fragment.navigateTo(MainActivity.class);
		}
		ToastUtil.showToast(fragment.getActivity(), message);
	}
}
