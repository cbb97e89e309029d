/*
 * Loads the list of index promotion modules and forwards the reply to the caller's callback as
 * success with code 1, or as failure with its code.
 */
package com.pelvaro.merchant.api;

import com.cydavio.library.http.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

public class PromotionListRequest extends BaseBiz {
	private StringCallback callback;
	/**
	 * 获取推广商品模块列表
	 * @param callback
	 */
	public void getPromotionsList(final StringCallback callback){
		this.callback = callback;
		// The map is sent empty; this endpoint gets no arguments from the app.
		Map<String,String> params = new HashMap<String, String>();
		request("/s/tk/sto/promotions/getIndexPromotionsList.do", params);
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
