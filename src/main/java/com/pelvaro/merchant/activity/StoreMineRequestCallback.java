/*
 * Handles MainActivity's store overview reply. Both outcomes stop the swipe refresh spinner and
 * allow pulling again. On result 1, the store info, advertisement, notice and statistics are saved
 * to UserPrefs as JSON, and the header and statistics views are filled.
 */
package com.pelvaro.merchant.activity;

import com.cydavio.library.http.callback.StringCallback;
import com.cydavio.library.utils.ToastUtil;
import com.google.gson.Gson;
import com.pelvaro.merchant.bean.wrapper.BaseWrapper;
import com.pelvaro.merchant.bean.wrapper.GetStoreMineWrapper;
import com.pelvaro.merchant.e.UserPrefs;
import com.pelvaro.merchant.util.CommonUtil;

class StoreMineRequestCallback implements StringCallback {
	final MainActivity activity;
	
	StoreMineRequestCallback(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(String message, int code, int tag) {
		activity.swipeRefresh.setRefreshing(false);
		activity.swipeRefresh.setEnabled(true);
		// Failure code 20000 opens LoginActivity here, whereas the other callbacks shown open
		// MainActivity.
		if (code == 20000) {
			activity.navigateTo(LoginActivity.class);
		}
		ToastUtil.showToast(activity, message);
	}

	@Override
	public void onSuccess(String body, int code, int tag) {
		activity.swipeRefresh.setRefreshing(false);
		activity.swipeRefresh.setEnabled(true);
		// 验证接口请求结果
		int resultCode = new Gson().fromJson(body, BaseWrapper.class).getResultCode();
		if (resultCode == 1) {
			// 更新表头
			GetStoreMineWrapper wrapper = new Gson().fromJson(body, GetStoreMineWrapper.class);
			UserPrefs.getInstance().setStoreInfo(new Gson().toJson(wrapper.getData().getStoreInfo()));
			UserPrefs.getInstance().setAdvInfo(new Gson().toJson(wrapper.getData().getStoreAdvertisement()));
			UserPrefs.getInstance().setStoreNotice(new Gson().toJson(wrapper.getData().getStoreNotice()));
			UserPrefs.getInstance().setStoreStatistics(new Gson().toJson(wrapper.getData().getStoreStatistics()));
			// The shop name is read back from UserPrefs right after it is stored, so the header
			// shows the saved copy; the counts come straight from the wrapper.
			activity.shopNameView.setText(UserPrefs.getInstance().getStoreInfo().getName());
			activity.integralView.setText(wrapper.getData().getStoreStatistics().getPoint());
			activity.salesView.setText(CommonUtil.highlightDecimalPart(wrapper.getData().getStoreStatistics().getDayAmout()));
			// 更新统计数据
			activity.waitReceiverView.setText(wrapper.getData().getStoreStatistics().getWaitDeliveryNum());
			activity.salesTodayView.setText(wrapper.getData().getStoreStatistics().getTodayDealNum());
			activity.balanceView.setText(wrapper.getData().getStoreStatistics().getStoreBalance());
			activity.customerNumView.setText(wrapper.getData().getStoreStatistics().getMemberNum());
		} else if (resultCode == 2) {
			ToastUtil.showToast(activity, "请先登陆");
			activity.navigateTo(LoginActivity.class);
		}
	}
}
