package com.pelvaro.merchant.activity;

import com.cydavio.library.http.callback.StringCallback;
import com.google.gson.Gson;
import com.pelvaro.merchant.bean.Version;
import com.pelvaro.merchant.bean.wrapper.VersionWrapper;

class VersionRequestCallback implements StringCallback {
	final MainActivity activity;
	
	VersionRequestCallback(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(String message, int code, int tag) {
		
	}

	@Override
	public void onSuccess(String body, int code, int tag) {
		VersionWrapper _result = new Gson().fromJson(body, VersionWrapper.class);
		Version _version = _result.getData();
		// checkUpdate is called only when the response carries a Version object.
		if (_version != null) {
			activity.checkUpdate(_version.getLastVersion(), _version.getLastVersionName(), _version.minVersion,
					_version.getUpdateUrl(), _version.getUpdateContext());
		}
	}
}
