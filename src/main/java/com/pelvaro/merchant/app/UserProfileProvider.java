/*
 * Lets EaseUI look up chat users by passing each getUser call to App.getEaseUser, which returns
 * null for names with no stored record.
 */
package com.pelvaro.merchant.app;

import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.domain.EaseUser;

class UserProfileProvider implements EaseUI.EaseUserProfileProvider {
    final App app;

    UserProfileProvider(App app) {
        this.app = app;
    }

    @Override
    public EaseUser getUser(String username) {
        return this.app.getEaseUser(username);
    }
}
