/*
 * Click handler that opens EaseConversationActivity from the given HXChatFragmentActivity with a
 * plain explicit intent that carries no extras.
 */
package com.pelvaro.merchant.activity.easeui;

import android.content.Intent;
import android.view.View;

class OpenConversationListener implements View.OnClickListener {
    final HXChatFragmentActivity activity;

    OpenConversationListener(HXChatFragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, EaseConversationActivity.class);
        this.activity.startActivity(intent);
    }
}
