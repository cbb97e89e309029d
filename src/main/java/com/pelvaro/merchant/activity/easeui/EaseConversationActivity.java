/*
 * Shows the chat conversation list. onInit sets the activity_chats layout; onReady initialises
 * EaseUI with this activity, then adds an EaseConversationListFragment with its title bar hidden
 * into the container view, sending item taps to a ConversationItemClickListener.
 */
package com.pelvaro.merchant.activity.easeui;

import android.content.Context;
import android.os.Bundle;

import com.cydavio.library.activity.BaseFragmentActivity;
import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.ui.EaseConversationListFragment;
import com.pelvaro.merchant.R;

public class EaseConversationActivity extends BaseFragmentActivity {

    Context context;
    @Override
    public void onInit(Bundle savedInstanceState, String activityName) {
        this.setContentView(R.layout.activity_chats);
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onReady() {
        EaseUI.getInstance().init(this);//初始化easeui
        this.context = this;
        showConversationList();
    }
    private void showConversationList() {
        EaseConversationListFragment fragment = new EaseConversationListFragment();
        fragment
                .setConversationListItemClickListener(new ConversationItemClickListener(this));
        fragment.hideTitleBar();
        // The container view is looked up in the layout set in onInit, so that layout must be in
        // place before this transaction runs.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, fragment).commit();
    }
}
