package com.pelvaro.merchant.activity;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

/**
 * Receives the JPush result for setting the alias and tags during registration. It holds the
 * RegisterActivity it was created for.
 */
class RegisterTagAliasCallback implements TagAliasCallback {
    final RegisterActivity activity;

    RegisterTagAliasCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void gotResult(int responseCode, String alias, Set<String> tags) {

    }
}
