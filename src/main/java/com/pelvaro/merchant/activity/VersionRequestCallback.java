/*
 * Reads the latest app version for MainActivity. When data is present, it hands the version
 * number, name, minVersion, update URL and update notes to checkUpdate; failures and missing data
 * are ignored.
 */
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
		VersionWrapper wrapper = new Gson().fromJson(body, VersionWrapper.class);
		Version version = wrapper.getData();
		if (version != null) {
			activity.checkUpdate(version.getLastVersion(), version.getLastVersionName(), version.minVersion,
					version.getUpdateUrl(), version.getUpdateContext());
		}
	}
}
