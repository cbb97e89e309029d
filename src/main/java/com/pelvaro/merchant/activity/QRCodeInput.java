/*
 * Lets the user type a code by hand and shows recently used goods in a grid below the text field.
 * The view lookups in onPrepare must come before onReady, which fills the grid from the data
 * access object. postSearch sends the typed text as a map under "searchQR" on the shared event
 * bus. A map carrying "closeSearch" that comes back on the bus makes the screen show that text and
 * close. Registering on the bus in onInit and unregistering in onDestroy limit that listening to
 * the screen's lifetime.
 */
package com.pelvaro.merchant.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.android.pc.ioc.event.EventBus;
import com.cydavio.library.activity.BaseActivity;
import com.cydavio.library.utils.ToastUtil;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.adapter.HistoryAdapter;
import com.pelvaro.merchant.bean.Goods;
import com.pelvaro.merchant.dao.GoodsDao;

import java.util.HashMap;
import java.util.List;

/**
 * 手动输入二维码内容并发起搜索.
 */
public class QRCodeInput extends BaseActivity {
	private GridView searchGrid;
	private HistoryAdapter goodsAdapter;
	List<Goods> goodsList;
	EditText searchEdit;
	
	@Override
	public void onInit(Bundle savedInstanceState, String activityName) {
		setContentView(R.layout.activity_qr_input);
		EventBus.getDefault().register(this);
	}

	@Override
	public void onPrepare() {
		searchEdit = (EditText) findViewById(R.id.etSearch);
		searchGrid = (GridView) findViewById(R.id.gv);
		searchGrid.setOnItemClickListener(new QRCodeInputItemClickListener(this));
		searchEdit.setOnKeyListener(keyListener);
		// Moves the cursor to the end of any text already in the field.
		searchEdit.setSelection(searchEdit.getText().length());
	}

	@Override
	public void onReady() {
		goodsAdapter = new HistoryAdapter(this);
		// This must run before setItems, or the adapter would be given a null list.
		loadGoods();
		goodsAdapter.setItems(this.goodsList);
		searchGrid.setAdapter(goodsAdapter);
	}
	
	private void loadGoods() {
		goodsList = GoodsDao.getInstance().queryRecent();
	}
	
	/**
	 * A field initializer runs when the activity is built, before onPrepare, so the listener
	 * exists when it is attached to the text field.
	 */
	View.OnKeyListener keyListener = new QRCodeInputKeyListener(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	protected void postSearch(String searchStr) {
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("searchQR", searchStr);
		EventBus.getDefault().post(data);
	}
	
	/**
	 * Every string map posted on the bus reaches this method, but it acts only on maps with
	 * "closeSearch".
	 */
	public void onEventMainThread(HashMap<String, String> data){
		if (data.containsKey("closeSearch")) {
			ToastUtil.showToast(this, data.get("closeSearch"));
			finish();
		}
	}
}
