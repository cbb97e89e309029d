package com.pelvaro.merchant.activity;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class LoginTagAliasCallback2 implements TagAliasCallback {
	final LoginActivity activity;

	LoginTagAliasCallback2(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void gotResult(int code, String alias, Set<String> tags) {

	}
}
