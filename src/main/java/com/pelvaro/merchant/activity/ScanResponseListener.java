/*
 * Processes the server lookup for a scanned bar code on CaptureActivity, keeping the parsed
 * wrapper on the activity. When the goods exist, the name, price and count shown come either from
 * an entry already in the shared TradeMenuActivity.selectedGoods or from the new goods, which is
 * added with amount 1. Either way, the chosen entry ends up last in that list, gets the plus and
 * minus buttons bound, and has its name posted to close the search.
 */
package com.pelvaro.merchant.activity;

import android.view.View;

import com.google.gson.Gson;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.bean.Goods;
import com.pelvaro.merchant.bean.wrapper.TradeGoodsListWrapper;
import com.cydavio.library.http.callback.StringCallback;
import com.cydavio.library.utils.ToastUtil;
import com.pelvaro.merchant.dao.GoodsDao;
import com.pelvaro.merchant.util.CommonUtil;

class ScanResponseListener implements StringCallback {
	final CaptureActivity activity;
	final String barCode;

	ScanResponseListener(CaptureActivity captureActivity, String barCode) {
		activity = captureActivity;
		this.barCode = barCode;
	}

	@Override
	public void onSuccess(String body, int code, int tag) {
		activity.goodsListWrapper = new Gson().fromJson(body, TradeGoodsListWrapper.class);
		// Exists "1" marks a known item; any other value shows a toast saying the goods are
		// unsupported.
		if ("1".equals(activity.goodsListWrapper.getExists())) {
			activity.buttonLayout.setVisibility(View.VISIBLE);
			Goods goods = activity.goodsListWrapper.getData();
			activity.goodsCount.setEnabled(true);
			// already selected goods are moved to the end of the list
			for (Goods g : TradeMenuActivity.selectedGoods) {
				// Goods match by id, so a repeat scan keeps the earlier amount: a selected item at
				// 3 shows a count of 3 instead of resetting to 1.
				if (goods.getId().equals(g.getId())) {
					activity.goodsName.setText(g.getGoodsName());
					activity.goodsPrice.setText(g.getGoodsPrice());
					activity.goodsCount.setText(g.getAmount());
					activity.goodsPrice.setText(CommonUtil
							.highlightDecimalPart(activity.goodsPrice.getText().toString()));

					// Removing and re-adding inside the for-each loop works only because the
					// method returns right after, before the iterator advances.
					TradeMenuActivity.selectedGoods.remove(g);
					TradeMenuActivity.selectedGoods.add(g);
					activity.bindGoodsButtons(g);
					activity.postCloseSearch(g.getGoodsName());
					return;
				}
			}

			activity.goodsName.setText(goods.getGoodsName());
			activity.goodsPrice.setText(goods.getGoodsPrice());
			activity.goodsPrice.setText(CommonUtil
					.highlightDecimalPart(activity.goodsPrice.getText().toString()));
			activity.goodsCount.setText("1");
			// New goods start at amount 1 in both the model and the count view.
			goods.setAmount("1");

			TradeMenuActivity.selectedGoods.add(goods);
			Goods currentGoods = TradeMenuActivity.selectedGoods.get(TradeMenuActivity.selectedGoods
					.size() - 1);
			activity.bindGoodsButtons(currentGoods);
			
			GoodsDao goodsDao = GoodsDao.getInstance();
			// Only first-time goods are saved through GoodsDao, tagged with the scanned bar code.
			goods.setBarCode(barCode);
			goodsDao.saveGoods(goods);

			activity.postCloseSearch(currentGoods.getGoodsName());
		} else {
			ToastUtil.showToast(activity, "不支持该商品");
		}
	}

	@Override
	public void onFailure(String message, int code, int tag) {
		if (code == 20000) {
			activity.navigateTo(LoginActivity.class);
		} else {
			// Failure code 20000 opens LoginActivity; every other failure shows the connection
			// toast from the string resource.
			ToastUtil.showToast(activity, R.string.connect_failuer_toast);
		}
	}
}
