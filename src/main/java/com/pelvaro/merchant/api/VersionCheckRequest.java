/*
 * Asks the server for the newest app version and hands the reply or failure to the caller's
 * StringCallback along with its tag.
 */
package com.pelvaro.merchant.api;

import com.cydavio.library.http.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

public class VersionCheckRequest extends BaseBiz {
	private StringCallback callback;
	/**
	 * 检查版本
	 * @param callback
	 */
	public void checkNewVersion(final StringCallback callback){
		this.callback = callback;
		Map<String,String> params = new HashMap<String, String>();
		// plat and service are fixed values, 1 and 2, sent as text on every check.
		params.put("plat","1");
		params.put("service","2");
		request("/c/sys/system/getNewVersion.do", params);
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
