/*
 * Tag-and-alias result callback for LoginActivity; gotResult does nothing with the code, alias or
 * tags it receives.
 */
package com.pelvaro.merchant.activity;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class PhoneLoginTagAliasCallback implements TagAliasCallback {
	final LoginActivity activity;

	PhoneLoginTagAliasCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void gotResult(int code, String alias, Set<String> tags) {

	}
}
