/*
 * Builds an order from the goods in the static selectedGoods list and shows their total count and
 * price. The user can add optional delivery details and an "other cost" whose sign the reduce and
 * add buttons switch. Settlement checks the store info and delivery fields, computes the total,
 * and submits everything through OrderRequest.createOrder. Launched with extras, the screen edits
 * a temporary order: it keeps TempListId and fills in delivery, cost and contact fields.
 * cancelTempOrder cancels that temporary order through OrderRequest.cancelOrder.
 */
package com.pelvaro.merchant.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydavio.library.activity.BaseActivity;
import com.cydavio.library.utils.ToastUtil;
import com.cydavio.library.widget.ClearEditText;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.adapter.MenuGoodsAdapter;
import com.pelvaro.merchant.api.OrderRequest;
import com.pelvaro.merchant.bean.Goods;
import com.pelvaro.merchant.e.UserPrefs;
import com.pelvaro.merchant.util.CommonUtil;
import com.pelvaro.merchant.widget.LoadingDialog;

import java.util.ArrayList;

public class TradeMenuActivity extends BaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener,
		RadioGroup.OnCheckedChangeListener {
	private TextView settlementButton;
	private TextView cancelButton;
	private TextView goodsNameView;
	private ImageView reduceButton;
	private ImageView addButton;
	CheckBox deliveryCheckBox;
	private LinearLayout addGoodsLayout;
	private LinearLayout deliveryLayout;
	/**
	 * Static, so the list outlives any one screen and is shared with every class that reads it,
	 * including the static total methods.
	 */
	public static ArrayList<Goods> selectedGoods = new ArrayList<Goods>();
	public TextView totalCountView;
	public TextView totalCostView;
	MenuGoodsAdapter goodsAdapter;
	private RelativeLayout titleLayout;
	public ListView goodsList;
	/**
	 * "1" with delivery checked and "0" without; it is sent to the server and decides whether the
	 * delivery cost joins the total.
	 */
	String deliveryTag = "0";
	/**
	 * Pressing the reduce image sets this false, so the other cost is added; pressing the add
	 * image sets it true, so the cost is subtracted.
	 */
	boolean otherCostNegative = true;
	EditText otherCostEdit;
	EditText deliveryCostEdit;
	LinearLayout deliveryCostLayout;
	ClearEditText receiverEdit;
	ClearEditText addressEdit;
	ClearEditText phoneEdit;
	String receiverName;
	String phoneNumber;
	String receiveAddress;
	Double total;
	Double otherCostValue;
	Double deliveryCostValue;
	String remarks;
	LoadingDialog loadingDialog;
	/**
	 * Null for a new order; set from the "TempListId" extra when editing, and passed to both
	 * createOrder and cancelOrder.
	 */
	String tempListId;
	private ImageView clearOtherButton;

	@Override
	public void onInit(Bundle savedInstanceState, String activityName) {
		setContentView(R.layout.activity_trade_menu);
	}

	@Override
	public void onPrepare() {
		deliveryLayout = (LinearLayout) findViewById(R.id.is_delivery_ll);
		titleLayout = (RelativeLayout) findViewById(R.id.title_rl);
		goodsNameView = (TextView) findViewById(R.id.goods_name);
		reduceButton = (ImageView) findViewById(R.id.iv_reduce);
		addButton = (ImageView) findViewById(R.id.iv_add);
		otherCostEdit = (EditText) findViewById(R.id.other_cost);
		clearOtherButton = (ImageView) findViewById(R.id.clear_other_num);
		deliveryCheckBox = (CheckBox) findViewById(R.id.is_delivery);
		deliveryCostLayout = (LinearLayout) findViewById(R.id.delivery_cost_ll);
		deliveryCostEdit = (EditText) findViewById(R.id.delivery_cost);
		deliveryCostLayout.setVisibility(View.INVISIBLE);
		phoneEdit = (ClearEditText) findViewById(R.id.phone_num);
		addressEdit = (ClearEditText) findViewById(R.id.address);
		totalCountView = (TextView) findViewById(R.id.total_count);
		receiverEdit = (ClearEditText) findViewById(R.id.tv_receiver);
		totalCostView = (TextView) findViewById(R.id.total_cost);
		cancelButton = (TextView) findViewById(R.id.cancel_trade);
		settlementButton = (TextView) findViewById(R.id.settlement);
		goodsList = (ListView) findViewById(R.id.menu_goods_list);
		addGoodsLayout = (LinearLayout) findViewById(R.id.ll_add_goods);
		reduceButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		settlementButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		addGoodsLayout.setOnClickListener(this);
		deliveryCheckBox.setOnCheckedChangeListener(this);
		// The adapter gets its items in onReady, from the shared selectedGoods list.
		goodsAdapter = new MenuGoodsAdapter(TradeMenuActivity.this);
	}

	@Override
	public void onReady() {
		goodsAdapter.setItems(selectedGoods);
		goodsList.setAdapter(goodsAdapter);
		// Sizes the list to all its rows; the layout needs this to show every row.
		CommonUtil.setListViewHeightByChildren(goodsList);// 调整listview大小
		// The plain total is written first, so its text can be read back and passed to
		// highlightDecimalPart.
		totalCostView.setText(getTotalPrice());
		totalCostView.setText(CommonUtil.highlightDecimalPart(totalCostView
				.getText().toString()));
		totalCountView.setText(getTotalCount());
		// 重新编辑订单
		Bundle bundle = getIntent().getExtras();
		// Extras mean an existing order is being edited; without them every field keeps its
		// default.
		if (bundle != null) {
			tempListId = bundle.getString("TempListId");
			// setChecked(true) fires onCheckedChanged, which sets deliveryTag to "1" and shows the
			// delivery views.
			if ("1".equals(bundle.getString("deliverTag"))) {// 是否配送
				deliveryCheckBox.setChecked(true);
			} else {
				deliveryCheckBox.setChecked(false);
			}
			// The server keeps the other cost signed: the field takes the amount, the buttons the
			// sign.
			String otherCost = bundle.getString("otherCost");
			// "-3" shows 3 and leaves the sign flag alone (subtract by default); "2.5" presses the
			// reduce image so the amount is added; "0" changes nothing; a non-numeric text makes
			// Double.valueOf throw.
			if (otherCost != null && otherCost.startsWith("-")) {
				otherCost = otherCost.substring(1);
			} else if (otherCost != null && Double.valueOf(otherCost) != 0) {
				onClick(reduceButton);
			}
			otherCostEdit.setText(otherCost);
			deliveryCostEdit.setText(bundle.getString("deliveryCost"));
			receiverEdit.setText(bundle.getString("receiver"));
			addressEdit.setText(bundle.getString("receiveAddr"));
			phoneEdit.setText(bundle.getString("contact"));

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_reduce:
			reduceButton.setVisibility(View.GONE);
			addButton.setVisibility(View.VISIBLE);
			otherCostNegative = false;
			break;
		case R.id.iv_add:
			reduceButton.setVisibility(View.VISIBLE);
			addButton.setVisibility(View.GONE);
			otherCostNegative = true;
			break;

		case R.id.cancel_trade:// 取消
			new AlertDialog.Builder(this)
					.setTitle("取消订单")
					.setMessage("您确定要取消订单？")
					.setPositiveButton("确定", new TradeMenuExitListener(this))
					.setNegativeButton("取消", null).show();

			break;
		case R.id.settlement:// 结算按钮
			// Settlement needs the stored shop, whose id is sent with the order.
			if (UserPrefs.getInstance().getStoreInfo() == null) {
				ToastUtil.showToast(this, "您还未设置店铺信息");
				return;
			}
			// With delivery on, receiver, phone and address are checked in that order, and the
			// toast names only the first empty one.
			if (deliveryCheckBox.isChecked()) {// 配送信息
				if (TextUtils.isEmpty(receiverEdit.getText().toString().trim())) {
					ToastUtil.showToast(this, "请输入收货人");
					return;
				}
				if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
					ToastUtil.showToast(this, "请输入收货人电话");
					return;
				}
				if (TextUtils
						.isEmpty(addressEdit.getText().toString().trim())) {
					ToastUtil.showToast(this, "请输入收货地址");
					return;
				}
				receiverName = receiverEdit.getText().toString().trim();
				phoneNumber = phoneEdit.getText().toString().trim();
				receiveAddress = addressEdit.getText().toString().trim();
			} else {// 非配送信息
				// Without delivery the contact fields are sent as empty strings.
				receiverName = "";
				phoneNumber = "";
				receiveAddress = "";
				remarks = "";
			}
			if (!selectedGoods.isEmpty()) {
				// Both cost fields are parsed even without delivery; an empty field counts as 0.
				// Example: items 25.5, other cost 3 subtracted gives 22.5, plus delivery 5 with tag
				// "1" gives 27.5.
				total = Double.valueOf(totalCostView.getText().toString());
				// For example, with the flag true, a typed 3 becomes -3.0.
				if (otherCostNegative) {
					otherCostValue = -1 * costOf(otherCostEdit);
				} else {
					otherCostValue = costOf(otherCostEdit);
				}
				deliveryCostValue = costOf(deliveryCostEdit);
				// Each sum is rounded to cents, like the basket's total.
				total = CommonUtil.roundToCents(total + otherCostValue);
				if (deliveryTag.equals("1")) {
					total = CommonUtil.roundToCents(total + deliveryCostValue);
				}
				loadingDialog = new LoadingDialog(TradeMenuActivity.this,
						"正在加载中");
				loadingDialog.show();
				// Amounts go to the server as the text of doubles, for example "-3.0" and "27.5";
				// tempListId is null for a new order.
				new OrderRequest().createOrder(selectedGoods, phoneNumber, ""
						+ deliveryCostValue, deliveryTag, "" + otherCostValue,
						receiveAddress, remarks, receiverName, UserPrefs
								.getInstance().getStoreInfo().getId(),
						"" + total, tempListId, new TradeSubmitListener(this));

			} else {
				ToastUtil.showToast(TradeMenuActivity.this, "请添加商品");
			}
			break;
		case R.id.ll_add_goods:// 添加商品
			// Goods are added on the CaptureActivity screen.
			navigateTo(CaptureActivity.class);
			break;
		}
	}

	/** The amount typed in a cost field; an empty field counts as 0. */
	private static double costOf(EditText field) {
		String text = field.getText().toString().trim();
		// The trimmed text must parse as a double; otherwise Double.valueOf throws
		// NumberFormatException.
		return text.isEmpty() ? 0 : Double.valueOf(text);
	}

	/**
	 * Shows a loading dialog and cancels the temporary order named by tempListId;
	 * CancelOrderListener gets the reply.
	 */
	final void cancelTempOrder() {
		loadingDialog = new LoadingDialog(TradeMenuActivity.this, "正在加载中");
		loadingDialog.show();
		new OrderRequest().cancelOrder(tempListId,
				new CancelOrderListener(this));
	}

	/**
	 * Sums price × amount per item, e.g. 2 × 12.5 + 1 × 3 gives "28.0". An empty list gives "0.0".
	 * The sum is rounded to cents, so binary doubles add no digits such as 0.30000000000000004.
	 */
	public static String getTotalPrice() {
		double prices = 0;
		for (Goods goods : selectedGoods) {
			double tempPrice = Double.valueOf(goods.getGoodsPrice());
			double amount = Double.valueOf(goods.getAmount());
			prices += tempPrice * amount;
		}
		return Double.toString(CommonUtil.roundToCents(prices));
	}

	/**
	 * Each amount must be an integer string; amounts "2" and "1" give "3", and an empty list gives
	 * "0".
	 */
	public static String getTotalCount() {
		int number = 0;
		for (Goods goods : selectedGoods) {
			number += Integer.valueOf(goods.getAmount());
		}
		return Integer.toString(number);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The cost row turns INVISIBLE and keeps its space, while the contact section goes GONE
		// and collapses.
		if (isChecked) {// 是否配送
			deliveryTag = "1";
			deliveryCostLayout.setVisibility(View.VISIBLE);
			deliveryLayout.setVisibility(View.VISIBLE);
		} else {
			deliveryTag = "0";
			deliveryCostLayout.setVisibility(View.INVISIBLE);
			deliveryLayout.setVisibility(View.GONE);
		}
	}

}
