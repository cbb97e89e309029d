/*
 * Submits the user's suggestion text and passes the server's reply or error, with its tag, to the
 * caller's StringCallback.
 */
package com.pelvaro.merchant.api;

import com.cydavio.library.http.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

public class SuggestionRequest extends BaseBiz {
	private StringCallback callback;
	/**
	 * 提交意见建议
	 * @param callback
	 */
	public void submitSuggestion(String contents,final StringCallback callback){
		this.callback = callback;
		Map<String,String> params = new HashMap<String, String>();
		// The text is sent unchanged, with no length or emptiness check here.
		params.put("contents",contents);
		request("/s/tk/sys/system/saveSuggestion.do", params);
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
