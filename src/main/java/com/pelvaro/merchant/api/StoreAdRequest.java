/*
 * Uploads store ad images, given as file paths, through BaseBiz.uploadFile instead of request. It
 * adds no other parameters and passes the reply or failure to the caller's StringCallback.
 */
package com.pelvaro.merchant.api;

import com.cydavio.library.http.callback.StringCallback;

import java.util.List;

public class StoreAdRequest extends BaseBiz {
	private StringCallback callback;
	/**
	 * 上传店铺广告
	 * @param imagePaths
	 * @param callback
	 */
	public void uploadStoreAds(List<String> imagePaths,final StringCallback callback){
		this.callback = callback;
		uploadFile("/s/tk/sto/store/uploadStoreAd.do", imagePaths);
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
