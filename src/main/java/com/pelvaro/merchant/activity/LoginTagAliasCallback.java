/*
 * JPush alias-and-tag result listener for LoginVCActivity; gotResult ignores the code, alias and
 * tags it receives.
 */
package com.pelvaro.merchant.activity;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class LoginTagAliasCallback implements TagAliasCallback {
	final LoginVCActivity activity;
	
	LoginTagAliasCallback(LoginVCActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void gotResult(int code, String alias, Set<String> tags) {
	}
}
