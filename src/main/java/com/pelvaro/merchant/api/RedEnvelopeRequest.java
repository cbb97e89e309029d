/*
 * Asks the server for the current red envelope limit of the store saved in UserPrefs, delivering
 * the reply or error to the caller's StringCallback.
 */
package com.pelvaro.merchant.api;

import com.cydavio.library.http.callback.StringCallback;
import com.pelvaro.merchant.e.UserPrefs;

import java.util.HashMap;
import java.util.Map;

public class RedEnvelopeRequest extends BaseBiz {
	private StringCallback callback;
	/**
	 * 获取当前红包额度上限
	 * @param callback
	 */
	public void getRedEnvelope(final StringCallback callback){
		this.callback = callback;
		Map<String,String> params = new HashMap<String, String>();
		// The request depends on stored store info; it carries no other parameter.
		params.put("storeId",UserPrefs.getInstance().getStoreInfo().getId());
		request("/s/tk/sto/merchant/getRedEnvelope.do", params);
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
