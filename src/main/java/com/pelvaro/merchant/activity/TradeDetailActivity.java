/*
 * Shows the details of one order. onPrepare binds the views, hides the score row and creates an
 * empty goods list and adapter. onReady shows a loading dialog and asks OrderDetailRequest for the
 * order named by the orderId and orderType intent extras, and TradeDetailListener receives the
 * reply. postUpdateAndFinish posts a map with key "updateTradeList" set to true on EventBus, then
 * closes the screen.
 */
package com.pelvaro.merchant.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pc.ioc.event.EventBus;
import com.cydavio.library.activity.BaseActivity;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.adapter.GoodsAdapter;
import com.pelvaro.merchant.api.OrderDetailRequest;
import com.pelvaro.merchant.bean.Goods;
import com.pelvaro.merchant.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Most view fields are package-private, while the labels, title, brackets and score row are
 * private to this class.
 */
public class TradeDetailActivity extends BaseActivity{
	ArrayList<Goods> goods;
	GoodsAdapter goodsAdapter;
	TextView tradeView;
	TextView timeView;
	TextView moneyView;
	/**
	 * Lives inside scoreLayout, which is hidden in onPrepare, so it is not visible until that row
	 * is shown again.
	 */
	TextView scoreView;// 积分 金额
	TextView stateView;// 交易状态
	TextView tradeIdView;// 交易号
	TextView consumerNameView;// 买家姓名
	TextView addressView;
	TextView remarksView;
	ListView goodsList;
	TextView otherGoodsMoneyView;
	TextView allCostView;
	TextView deliveryTagView;
	TextView deliveryCostView;
	TextView phoneView;
	TextView allAmountView;
	TextView payMethodView;
	LoadingDialog loadingDialog;
	RelativeLayout phoneLayout;
	RelativeLayout addressLayout;
	RelativeLayout remarksLayout;
	private TextView stateLabel;
	private TextView moneyLabel;
	private TextView tradeIdLabel;
	private TextView remarksLabel;
	private RelativeLayout titleLayout;
	private TextView leftBracketView;
	private TextView rightBracketView;
	private LinearLayout scoreLayout;

	@Override
	public void onInit(Bundle savedInstanceState, String activityName) {
		setContentView(R.layout.activity_trade_detail);
	}

		/**
		 * Looks up every view once so later code can fill them; each id must exist in
		 * activity_trade_detail or the field stays null.
		 */
		@Override
	public void onPrepare() {
		tradeView = (TextView) findViewById(R.id.trade_tv);
		titleLayout = (RelativeLayout) findViewById(R.id.title_rl);
		moneyLabel = (TextView) findViewById(R.id.money_tv);
		moneyView = (TextView) findViewById(R.id.money);
		scoreLayout = (LinearLayout) findViewById(R.id.ll_score);
		// The score row starts collapsed (GONE), taking no space.
		scoreLayout.setVisibility(View.GONE);
		scoreView = (TextView) findViewById(R.id.score);
		stateLabel = (TextView) findViewById(R.id.state_tv);
		stateView = (TextView) findViewById(R.id.state);
		tradeIdLabel = (TextView) findViewById(R.id.trade_id_tv);
		tradeIdView = (TextView) findViewById(R.id.trade_id);
		consumerNameView = (TextView) findViewById(R.id.consumer_name);
		addressView = (TextView) findViewById(R.id.address);
		remarksLabel = (TextView) findViewById(R.id.remarks_tv);
		remarksView = (TextView) findViewById(R.id.remarks);
		goodsList = (ListView) findViewById(R.id.goods_list);
		otherGoodsMoneyView = (TextView) findViewById(R.id.other_goods_money);
		allCostView = (TextView) findViewById(R.id.all_cost);
		leftBracketView = (TextView) findViewById(R.id.left_brackets);
		deliveryCostView = (TextView) findViewById(R.id.delivery_cost);
		rightBracketView = (TextView) findViewById(R.id.right_brackets);
		phoneLayout = (RelativeLayout) findViewById(R.id.phone_num_rl);
		addressLayout = (RelativeLayout) findViewById(R.id.address_rl);
		remarksLayout = (RelativeLayout) findViewById(R.id.remarks_rl);
		timeView = (TextView) findViewById(R.id.time_2);
		phoneView = (TextView) findViewById(R.id.phone_num);
		allAmountView = (TextView) findViewById(R.id.all_amount1);
		deliveryTagView = (TextView) findViewById(R.id.delivery_tag);
		payMethodView = (TextView) findViewById(R.id.pay_method);
		
		// The goods list starts empty and goodsAdapter is only created here.
		goods = new ArrayList<Goods>();
		goodsAdapter = new GoodsAdapter(TradeDetailActivity.this);
	}

	@Override
	public void onReady() {
		// The dialog is shown before the request starts, so it covers the wait for the order
		// detail.
		loadingDialog = new LoadingDialog(TradeDetailActivity.this, "正在加载中");
		loadingDialog.show();
		// The launching intent must carry extras; getExtras returns null otherwise and the next
		// line fails.
		Bundle bundle = getIntent().getExtras();
		String orderId = bundle.getString("orderId");
		String orderType = bundle.getString("orderType");
		// Both ids are passed as plain strings; a missing extra arrives as null.
		new OrderDetailRequest().getOrderDetail(orderId, orderType,
				new TradeDetailListener(this));
	}

	/**
	 * The map key lets subscribers tell this event apart from other HashMaps on the bus; finish
	 * comes after the post, so the event is sent before the screen closes.
	 */
	final void postUpdateAndFinish() {
		HashMap<String,Boolean> map = new HashMap<String,Boolean>();
		map.put("updateTradeList", true);
		EventBus.getDefault().post(map);
		finish();
	}
}
