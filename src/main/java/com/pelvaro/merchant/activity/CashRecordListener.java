/*
 * Receives one page of cash records for CashRecordActivity. Every reply first ends the spinner,
 * the pull-to-refresh state and the load-more footer, so the list can be pulled or scrolled again
 * whatever the result. Result code 1 then either shows the empty layout or appends the page and
 * stores whether more pages exist. Code 2 only shows a login toast.
 */
package com.pelvaro.merchant.activity;

import android.view.View;

import com.google.gson.Gson;
import com.pelvaro.merchant.bean.wrapper.CashRecordWrapper;
import com.cydavio.library.http.callback.StringCallback;
import com.cydavio.library.utils.ToastUtil;

class CashRecordListener implements StringCallback {
	final CashRecordActivity activity;

	CashRecordListener(CashRecordActivity recordActivity) {
		activity = recordActivity;
	}

	@Override
	public void onSuccess(String body, int code, int tag) {
		activity.loadingDialog.dismiss();
		activity.recordListView.onRefreshComplete();
		activity.loadMoreFooter.reset();
		CashRecordWrapper recordWrapper = new Gson().fromJson(body, CashRecordWrapper.class);
		if (recordWrapper.getResultCode() == 1) {
			// An empty first page shows the empty layout. A later empty page keeps the loaded rows
			// and, like any other page, sets canLoadMore from hasNext.
			if (recordWrapper.getData().getResults().isEmpty() && activity.pageNumber == 1) {
				activity.emptyLayout.setVisibility(View.VISIBLE);
				activity.recordListView.setVisibility(View.GONE);
			} else {
				activity.emptyLayout.setVisibility(View.GONE);
				activity.recordListView.setVisibility(View.VISIBLE);
				// Rows are added, not replaced, so page 2 extends the rows of page 1.
				activity.addRecords(recordWrapper.getData().getResults());
				activity.canLoadMore = recordWrapper.getData().getHasNext();
			}
		} else if (recordWrapper.getResultCode() == 2) {
			ToastUtil.showToast(activity, "请先登陆");
		}
	}

	@Override
	public void onFailure(String message, int code, int tag) {
		activity.loadingDialog.dismiss();
		// Failure code 20000 also opens MainActivity before the message is shown.
		if (code == 20000) {
			activity.navigateTo(MainActivity.class);
		}
		ToastUtil.showToast(activity, message);
	}
}
