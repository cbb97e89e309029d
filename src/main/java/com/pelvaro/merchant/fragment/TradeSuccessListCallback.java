/*
 * Applies a trade list response to TradeSuccessListFragment: each callback ends the
 * pull-to-refresh, resets the footer and dismisses loadingDialog, then success fills or empties
 * the list by result code while failure turns off pull-to-refresh and toasts the message.
 */
package com.pelvaro.merchant.fragment;

import android.view.View;

import com.cydavio.library.http.callback.StringCallback;
import com.cydavio.library.utils.ToastUtil;
import com.google.gson.Gson;
import com.pelvaro.merchant.activity.LoginActivity;
import com.pelvaro.merchant.activity.MainActivity;
import com.pelvaro.merchant.bean.wrapper.ManageTradeWrapper;

class TradeSuccessListCallback implements StringCallback {
	final TradeSuccessListFragment fragment;

	TradeSuccessListCallback(TradeSuccessListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String body, int code, int tag) {
		fragment.listView.onRefreshComplete();
		fragment.footerView.reset();
		ManageTradeWrapper wrapper = new Gson().fromJson(body, ManageTradeWrapper.class);
		// On success the dialog is dismissed only once the body has parsed; on failure it is
		// dismissed first.
		fragment.loadingDialog.dismiss();
		// Result code 1 carries the page data and 2 shows a login toast and opens LoginActivity;
		// any other code changes only the refresh state above.
		if (wrapper.getResultCode() == 1) {
			// An empty first page shows emptyView and does not touch hasMore. An empty later page
			// keeps the list and takes hasNext below.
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
		fragment.loadingDialog.dismiss();
		fragment.listView.onRefreshComplete();
		fragment.footerView.reset();
		fragment.listView.setPullToRefreshEnabled(false);
		// Error code 20000 also returns to MainActivity before the message is toasted.
		if (code == 20000) {
			fragment.navigateTo(MainActivity.class);
		}
		ToastUtil.showToast(fragment.getActivity(), message);
	}
}
