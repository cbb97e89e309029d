/*
 * Loads one page of the current store's withdrawal records and forwards the reply to the caller's
 * callback as success with code 1, or as failure with its code.
 */
package com.pelvaro.merchant.api;

import com.cydavio.library.http.callback.StringCallback;
import com.pelvaro.merchant.e.UserPrefs;

import java.util.HashMap;
import java.util.Map;

public class WithdrawListRequest extends BaseBiz {

private StringCallback callback;
	/**
	 * 提现列表
	 * @param pageNo
	 * @param callback
	 */
	public void getWithdrawList(int pageNo,final StringCallback callback){
		this.callback = callback;
		Map<String,String> params = new HashMap<String, String>();
		// pageNo is sent as text and the page size is always 10, so each call asks for at most ten
		// records.
		params.put("pageNo",""+pageNo);
		params.put("pageSize","10");
		params.put("storeId", UserPrefs.getInstance().getStoreInfo().getId());
		request("/s/tk/sto/store/getStoreWithdraw.do", params);
	}
	@Override
	public void onMessage(String message, int tag) {
		this.callback.onSuccess(message, 1, tag);
	}
	@Override
	public void onError(String message, int code, int tag) {
		this.callback.onFailure(message, code, tag);
	}
}
