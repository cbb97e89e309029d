/*
 * Shows the store balance and its bank account, with links to withdrawal records, an explanatory
 * web page and adding a card. onReady fills the balance, attaches a BankAccountAdapter, shows a
 * LoadingDialog and asks AccountQuery for the account through AccountListRequestCallback.
 * showAccount puts zero or one account into the list. An "updateBank" event reruns onReady, so the
 * whole load repeats; the EventBus registration made in onInit is removed in onDestroy.
 */
package com.pelvaro.merchant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.pc.ioc.event.EventBus;
import com.cydavio.library.activity.BaseFragmentActivity;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.adapter.BankAccountAdapter;
import com.pelvaro.merchant.api.AccountQuery;
import com.pelvaro.merchant.bean.BankAccount;
import com.pelvaro.merchant.d.AppConfig;
import com.pelvaro.merchant.e.UserPrefs;
import com.pelvaro.merchant.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 财务管理
 */
public class ManageAccountListActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	ListView accountList;
	TextView cashRecordView, cashExplainView, balanceView,
			balanceCashView;
	LinearLayout bottomBar;
	private BankAccountAdapter accountAdapter;
	/**
	 * A single backing list that showAccount clears and refills before handing it to the adapter.
	 */
	ArrayList<BankAccount> accounts;
	LoadingDialog progressDialog;
	String amountText = "0";

	@Override
	public void onInit(Bundle savedInstanceState, String activityName) {
		setContentView(R.layout.activity_account_list);
		EventBus.getDefault().register(this);
	}

	@Override
	public void onPrepare() {
		accounts = new ArrayList<BankAccount>();

		accountList = (ListView) findViewById(R.id.account_list);
		bottomBar = (LinearLayout) findViewById(R.id.bottom_bar);
		cashRecordView = (TextView) findViewById(R.id.cash_record);
		cashExplainView = (TextView) findViewById(R.id.tv_cash_explain);
		balanceView = (TextView) findViewById(R.id.tvBalance);
		balanceCashView = (TextView) findViewById(R.id.tvBalance_cash);
		accountAdapter = new BankAccountAdapter(this);

		bottomBar.setOnClickListener(this);
		cashRecordView.setOnClickListener(this);
		cashExplainView.setOnClickListener(this);
	}

	@Override
	public void onReady() {
		// 显示红包金额
		Bundle bundle = getIntent().getExtras();
		// With a "redBagMoney" extra, both labels show that value. With extras but no such key,
		// neither branch sets text, so the labels keep their current text. With no extras, both
		// show the store balance from UserPrefs.
		if (bundle != null) {
			if (bundle.getString("redBagMoney") != null) {
				balanceView.setText(bundle.getString("redBagMoney"));
				balanceCashView.setText(bundle
						.getString("redBagMoney"));
			}
		} else {
			balanceView.setText(UserPrefs.getInstance().getStoreStatistics()
					.getStoreBalance());
			balanceCashView.setText(UserPrefs.getInstance()
					.getStoreStatistics().getStoreBalance());
		}
		// The adapter and item listener are attached again each time onReady reruns.
		accountList.setAdapter(accountAdapter);
		accountList.setOnItemClickListener(new BankAccountItemClickListener(
				ManageAccountListActivity.this));
		// Each run creates and shows a new LoadingDialog before the account request is sent.
		progressDialog = new LoadingDialog(this, "正在加载中");
		progressDialog.show();
		// 银行卡
		new AccountQuery().fetchAccount(new AccountListRequestCallback(
				ManageAccountListActivity.this));
	}

	public void onEventMainThread(HashMap<String, String> map) {
		// Only the "updateBank" key triggers anything; maps with other keys are ignored here.
		if (map.containsKey("updateBank")) {
			this.onReady();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 显示账户列表
	 * 
	 * @param account
	 */
	void showAccount(BankAccount account) {
		// Clearing first keeps repeated loads from stacking duplicates. A null account leaves the
		// list empty and shows the bottom bar for adding a card. A non-null account becomes the
		// only item and hides the bar, so at most one account is ever listed.
		accounts.clear();
		if (account == null) {
			bottomBar.setVisibility(View.VISIBLE);
		} else {
			accounts.add(account);
			bottomBar.setVisibility(View.GONE);
		}
		accountAdapter.setItems(accounts);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cash_explain:
			Intent mIntent = new Intent(ManageAccountListActivity.this,ProgressWebViewActivity.class);
			// The page address is AppConfig.SERVER_URL with a fixed path, passed under the
			// "extra:url" key as on the phone login screen.
			mIntent.putExtra("extra:url", AppConfig.SERVER_URL + "/c/sys/system/showContent.do?id=4&type=4");
			startActivity(mIntent);
			break;
		case R.id.cash_record:
			navigateTo(CashRecordActivity.class);
			break;
		case R.id.bottom_bar:
			// The bottom bar is visible only when showAccount received no account, so this is the
			// route for adding the first card.
			navigateTo(AddBankCardActivity.class);
			break;
		default:
			break;
		}
	}
}
