/*
 * Looks up goods by a scanned barcode through BaseBiz.request and passes the reply or failure,
 * with its tag, to the caller's StringCallback.
 */
package com.pelvaro.merchant.api;

import com.cydavio.library.http.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

public class BarcodeRequest extends BaseBiz {
	private StringCallback callback;
	/**
	 * 扫码
	 * @param callback
	 */
	public void getGoodsByBarcode(String barCode,final StringCallback callback){
		this.callback = callback;
		Map<String,String> params = new HashMap<String, String>();
		// Prefixing an empty string turns a null barCode into the text "null" rather than a null
		// entry.
		params.put("barcode",""+barCode);
		request("/c/goo/goods/getBarcode.do", params);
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
