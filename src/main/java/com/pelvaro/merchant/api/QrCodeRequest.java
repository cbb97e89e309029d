/*
 * Requests the QR code card of the current store and passes the server's reply or failure, with
 * its tag, to the caller's StringCallback.
 */
package com.pelvaro.merchant.api;

import com.cydavio.library.http.callback.StringCallback;
import com.pelvaro.merchant.e.UserPrefs;

import java.util.HashMap;
import java.util.Map;

public class QrCodeRequest extends BaseBiz {
	private StringCallback callback;
	/**
	 * 获取二维码名片
	 * @param callback
	 */
	public void getQrCode(final StringCallback callback){
		this.callback = callback;
		Map<String,String> params = new HashMap<String, String>();
		// The store id is read from UserPrefs on each call, so store info must be stored first.
		params.put("storeId", UserPrefs.getInstance().getStoreInfo().getId());
		request("/s/tk/sto/store/getQrCode.do", params);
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
