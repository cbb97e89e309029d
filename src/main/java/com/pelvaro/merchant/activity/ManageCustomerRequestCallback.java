/*
 * Handles a page of the customer list for ManageCustomerActivity. Every success first ends the
 * list's pull refresh and resets the footer. It then either appends the returned members and
 * copies the page's hasNext flag into canLoadMore, or shows the empty view when no members came
 * back.
 */
package com.pelvaro.merchant.activity;

import android.view.View;

import com.cydavio.library.http.callback.StringCallback;
import com.cydavio.library.utils.ToastUtil;
import com.google.gson.Gson;
import com.pelvaro.merchant.bean.wrapper.ManageCustomerWrapper;

class ManageCustomerRequestCallback implements StringCallback {
	final ManageCustomerActivity activity;
	
	ManageCustomerRequestCallback(ManageCustomerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(String message, int code, int tag) {
		activity.loadingDialog.dismiss();
		// On failure the pull refresh and footer are left as they are. Code 20000 opens
		// MainActivity before the toast.
		if (code == 20000) {
			activity.navigateTo(MainActivity.class);
		}
		ToastUtil.showToast(activity, message);
	}
	
	@Override
	public void onSuccess(String body, int code, int tag) {
		activity.loadingDialog.dismiss();
		activity.customerList.onRefreshComplete();
		activity.footerView.reset();
		// 验证接口请求结果
		ManageCustomerWrapper wrapper = new Gson().fromJson(body, ManageCustomerWrapper.class);
		if (wrapper.getResultCode() == 1) {
			// 加载客户列表
			if ((wrapper.getData().getStoreMembers() != null)
					&& (wrapper.getData().getStoreMembers().getResults() != null)
					&& (wrapper.getData().getStoreMembers().getResults().size() != 0)) {
				activity.emptyView.setVisibility(View.GONE);
				activity.customerList.setVisibility(View.VISIBLE);
				activity.appendCustomers(wrapper.getData().getStoreMembers().getResults());
				activity.canLoadMore = wrapper.getData().getStoreMembers().getHasNext();
			} else {
				// Any page with a null or empty member list, later pages included, hides the whole
				// list and shows the empty view, even after earlier rows were appended.
				activity.emptyView.setVisibility(View.VISIBLE);
				activity.customerList.setVisibility(View.GONE);
			}
		} else if (wrapper.getResultCode() == 2) {
			ToastUtil.showToast(activity, "请先登陆");
		}
	}
}
