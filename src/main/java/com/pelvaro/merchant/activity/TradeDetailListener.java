/*
 * Fills TradeDetailActivity from the order-detail reply. On result code 1 it stores the goods on
 * the activity and sets the status label, delivery tag, prices, address, contact and receiver. It
 * also hides rows whose text is empty and wires the phone and QR click listeners, passing itself
 * to both. Code 2 opens LoginActivity. For any code, the goods list height is then fitted to its
 * rows and the loading dialog is dismissed.
 */
package com.pelvaro.merchant.activity;

import android.view.View;

import com.google.gson.Gson;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.bean.wrapper.TradeDetailWrapper;
import com.cydavio.library.http.callback.StringCallback;
import com.cydavio.library.utils.ToastUtil;
import com.pelvaro.merchant.util.CommonUtil;

class TradeDetailListener implements StringCallback {
	final TradeDetailActivity activity;

	TradeDetailListener(TradeDetailActivity tradeDetailActivity) {
		activity = tradeDetailActivity;
	}

	@Override
	public void onSuccess(String body, int code, int tag) {
		TradeDetailWrapper tradeDetailWrapper = new Gson().fromJson(body,
				TradeDetailWrapper.class);
		if (tradeDetailWrapper.getResultCode() == 1) {
			// The goods are kept on the activity as well as in the adapter because
			// TradeQrClickListener later reads activity.goods.
			activity.goods = tradeDetailWrapper.getData().getGoodsList();
			activity.goodsAdapter.setItems(activity.goods);

			// order status: 10 awaiting delivery, 40/50 completed, 70 cancelled
			if ("10".equals(tradeDetailWrapper.getData().getOrderStatus())) {
				activity.stateView.setText("等待送货");
			} else if ("40".equals(tradeDetailWrapper.getData()
					.getOrderStatus())
					|| "50".equals(tradeDetailWrapper.getData()
							.getOrderStatus())) {
				// Completed and cancelled orders hide tradeView, the view whose click opens
				// QRCodeBitmapActivity; pending orders keep it visible.
				activity.tradeView.setVisibility(View.GONE);
				activity.stateView.setText("交易成功");
				activity.stateView.setTextColor(activity.getResources()
						.getColor(R.color.weibo_red));
			} else if ("70".equals(tradeDetailWrapper.getData()
					.getOrderStatus())) {
				activity.tradeView.setVisibility(View.GONE);
				activity.stateView.setText("交易取消");
				activity.stateView.setTextColor(activity.getResources()
						.getColor(R.color.dark_gray));
			}

			// The adapter is attached after its items are set; a status other than 10, 40, 50 or
			// 70 leaves the label and tradeView as they were.
			activity.goodsList.setAdapter(activity.goodsAdapter);

			// Deliver tag "1" shows home delivery; any other value, including null, shows pay in
			// store.
			if ("1".equals(tradeDetailWrapper.getData().getDeliverTag())) {
				activity.deliveryTagView.setText("送货上门");
			} else {
				activity.deliveryTagView.setText("到店支付");
			}

			activity.scoreView.setText(tradeDetailWrapper.getData()
					.getUsePoints());
			activity.timeView.setText(tradeDetailWrapper.getData()
					.getCreateTime());
			activity.payMethodView.setText(tradeDetailWrapper.getData()
					.getPayMethod());
			activity.deliveryCostView.setText(tradeDetailWrapper.getData()
					.getDeliverPrice());
			activity.allCostView.setText(tradeDetailWrapper.getData()
					.getTotalPrice());
			activity.allAmountView.setText(tradeDetailWrapper.getData()
					.getGoodsCount());
			activity.otherGoodsMoneyView.setText(tradeDetailWrapper.getData()
					.getOtherPrice());

			// Null and empty remarks both hide the remarks row; only non-empty text is shown.
			if (tradeDetailWrapper.getData().getRemark() == null) {
				activity.remarksLayout.setVisibility(View.GONE);
			} else if (tradeDetailWrapper.getData().getRemark().isEmpty()) {
				activity.remarksLayout.setVisibility(View.GONE);
			} else {
				activity.remarksView.setText(tradeDetailWrapper.getData()
						.getRemark());
			}

			// Address and contact are tested with isEmpty and no null check, so the reply must
			// carry them; their text is still set even when the row is hidden.
			if (tradeDetailWrapper.getData().getReceiveAddr().isEmpty()) {
				activity.addressLayout.setVisibility(View.GONE);
			}

			activity.addressView.setText(tradeDetailWrapper.getData()
					.getReceiveAddr());
			activity.tradeIdView.setText(tradeDetailWrapper.getData()
					.getOrderNo());

			if (tradeDetailWrapper.getData().getContact().isEmpty()) {
				activity.phoneLayout.setVisibility(View.GONE);
			}

			activity.phoneView
					.setText(tradeDetailWrapper.getData().getContact());
			// PhoneClickListener is given this listener rather than the activity, just as
			// TradeQrClickListener is.
			activity.phoneView.setOnClickListener(new PhoneClickListener(this));

			activity.consumerNameView.setText(tradeDetailWrapper.getData()
					.getReceiver());
			activity.moneyView
					.setText(tradeDetailWrapper.getData().getTotalPrice());
			// The total is first set as plain text, then read back and replaced by its
			// decimal-highlighted form.
			activity.moneyView.setText(CommonUtil
					.highlightDecimalPart(activity.moneyView.getText()
							.toString()));

			activity.tradeView
					.setOnClickListener(new TradeQrClickListener(this, tradeDetailWrapper));
		} else if (tradeDetailWrapper.getResultCode() == 2) {
			ToastUtil.showToast(activity, "请先登陆");
			activity.navigateTo(LoginActivity.class);
		}
		// This runs for every result code, so the list height is fitted and the dialog closed even
		// after a login redirect or an unknown code.
		CommonUtil.setListViewHeightByChildren(activity.goodsList);
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onFailure(String message, int code, int tag) {
		activity.loadingDialog.dismiss();
		if (code == 20000) {
			// Failure code 20000 opens MainActivity; the message is shown in every failure case.
			activity.navigateTo(MainActivity.class);
		}
		ToastUtil.showToast(activity, message);
	}
}
