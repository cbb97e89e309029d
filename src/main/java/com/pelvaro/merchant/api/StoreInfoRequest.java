/*
 * Fetches a store's info, either for a given id or for the current store, and forwards the reply
 * to the caller's callback as success with code 1, or as failure with its code.
 */
package com.pelvaro.merchant.api;

import com.cydavio.library.http.callback.StringCallback;
import com.pelvaro.merchant.e.UserPrefs;

import java.util.HashMap;
import java.util.Map;

public class StoreInfoRequest extends BaseBiz {

    private StringCallback callback;
	/**
	 * 获取店铺信息
	 * @param callback
	 */
	public void getStoreInfo(String id,final StringCallback callback){
		this.callback = callback;
		Map<String,String> params = new HashMap<String, String>();
		// A null id means the current store, whose id is read from UserPrefs; any other id is sent
		// as given.
		if(id == null){
			params.put("storeId", UserPrefs.getInstance().getStoreInfo().getId());
		}else{
			params.put("storeId", id);
		}
		request("/s/tk/sto/store/getStoreMine.do", params);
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
