/*
 * Requests every store of the merchant with an empty parameter map. The response goes to the
 * caller's StringCallback: a message through onSuccess with a fixed 1, a failure through onFailure
 * with its code.
 */
package com.pelvaro.merchant.api;

import com.cydavio.library.http.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

public class AllStoreRequest extends BaseBiz {
	/**
	 * Holds only the callback of the latest call, so a response always goes to whichever callback
	 * was set last.
	 */
	private StringCallback callback;
	/**
	 * 查询商家下的所有店铺
	 * @param callback
	 */
	public void getAllStoreInfo(final StringCallback callback){
		this.callback = callback;
		Map<String,String> params = new HashMap<String, String>();
		request("/s/tk/sto/merchant/getAllStoreInfo.do", params);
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
