package com.pelvaro.merchant.fragment;

import android.view.View;

import com.cydavio.library.http.callback.StringCallback;
import com.cydavio.library.utils.ToastUtil;
import com.google.gson.Gson;
import com.pelvaro.merchant.activity.LoginActivity;
import com.pelvaro.merchant.activity.MainActivity;
import com.pelvaro.merchant.bean.wrapper.ManageTradeWrapper;

/**
 * Handles the trade list response for TradeDeliveryListFragment. listView.onRefreshComplete() and footerView.reset()
 * are called before the body is parsed.
 */
class TradeDeliveryListCallback implements StringCallback {
	final TradeDeliveryListFragment fragment;

	TradeDeliveryListCallback(TradeDeliveryListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String body, int code, int tag) {
		fragment.listView.onRefreshComplete();
		fragment.footerView.reset();
		ManageTradeWrapper wrapper = new Gson().fromJson(body, ManageTradeWrapper.class);
		// Code 1 shows results, code 2 sends the user to LoginActivity, and any other code is
		// ignored.
		if (wrapper.getResultCode() == 1) {
			// An empty first page swaps the list for emptyView and leaves hasMore as it was. An empty
			// later page keeps the list and takes hasNext below.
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
		// Pull-to-refresh is disabled on any failure. Error 20000 also goes back to MainActivity.
		fragment.listView.setPullToRefreshEnabled(false);
		if (code == 20000) {
			fragment.navigateTo(MainActivity.class);
		}
		ToastUtil.showToast(fragment.getActivity(), message);
	}
}
