/*
 * Lists every store returned by AllStoreRequest while a loading dialog shows, and closes when one
 * is tapped, first posting a map with key "update" and that store's id on EventBus.
 */
package com.pelvaro.merchant.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.pc.ioc.event.EventBus;
import com.cydavio.library.activity.BaseActivity;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.adapter.StoreListAdapter;
import com.pelvaro.merchant.api.AllStoreRequest;
import com.pelvaro.merchant.bean.StoreList;
import com.pelvaro.merchant.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class ShopListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private ListView listView;
	private StoreListAdapter storeAdapter;
	private ArrayList<StoreList> stores;
	LoadingDialog loadingDialog;
	@Override
	public void onInit(Bundle savedInstanceState, String activityName) {
		setContentView(R.layout.activity_shop_list);
	}
	
	@Override
	public void onPrepare() {
		stores = new ArrayList<StoreList>();
		listView = (ListView) findViewById(R.id.lv);
		storeAdapter = new StoreListAdapter(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onReady() {
		listView.setAdapter(storeAdapter);
		loadingDialog = new LoadingDialog(ShopListActivity.this, "正在加载中");
		loadingDialog.show();
		new AllStoreRequest().getAllStoreInfo(new ShopListCallback(this));
	}

	/**
	 * Appends to the existing list rather than replacing it, so calling twice keeps both batches;
	 * the adapter always gets the whole list.
	 */
	void addStores(ArrayList<StoreList> stores) {
		this.stores.addAll(stores);
		storeAdapter.setItems(this.stores);
	}

	private void finishWithResult(String storeId) {
		HashMap<String,String> map = new HashMap<String,String>();
		map.put("update", storeId);
		EventBus.getDefault().post(map);
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		// The position indexes the list the adapter was given, so the tapped row maps to that
		// store's id.
		finishWithResult(stores.get(position).getId());
	}
}
