package com.pelvaro.merchant.fragment;

import android.view.View;

import com.cydavio.library.http.callback.StringCallback;
import com.cydavio.library.utils.ToastUtil;
import com.google.gson.Gson;
import com.pelvaro.merchant.activity.LoginActivity;
import com.pelvaro.merchant.activity.MainActivity;
import com.pelvaro.merchant.bean.wrapper.ManageTradeWrapper;

/**
 * Handles the trade list response for TradeAllListFragment. Both paths call listView.onRefreshComplete() and
 * footerView.reset() first, so they run even if parsing or navigation follows.
 */
class TradeAllListCallback implements StringCallback {
	final TradeAllListFragment fragment;

	TradeAllListCallback(TradeAllListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String body, int code, int tag) {
		fragment.listView.onRefreshComplete();
		fragment.footerView.reset();
		ManageTradeWrapper wrapper = new Gson().fromJson(body, ManageTradeWrapper.class);
		// Result code 1 fills the list and code 2 sends the user to login. Any other code leaves
		// the screen unchanged.
		if (wrapper.getResultCode() == 1) {
			// An empty first page shows emptyView instead of the list, and hasMore keeps its previous
			// value. An empty later page keeps the list and takes hasNext below.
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
		// Any failure disables pull-to-refresh. Error 20000 also returns to MainActivity before
		// message is toasted.
		fragment.listView.setPullToRefreshEnabled(false);
		if (code == 20000) {
			fragment.navigateTo(MainActivity.class);
		}
		ToastUtil.showToast(fragment.getActivity(), message);
	}
}
