/*
 * When the user confirms the alert, clears the stored conversation for the fragment's
 * conversationUserName and refreshes the fragment; a cancelled dialog changes nothing.
 */
package com.pelvaro.merchant.activity.easeui;

import android.os.Bundle;

import com.easemob.chat.EMChatManager;
import com.easemob.easeui.widget.EaseAlertDialog;

class ClearConversationListener implements EaseAlertDialog.AlertDialogUser{
	final HXChatFragment activity;
	
	ClearConversationListener(HXChatFragment activity){
		this.activity = activity;
	}

	@Override
	public void onResult(boolean confirmed, Bundle bundle) {
		if (confirmed) {
			EMChatManager.getInstance().clearConversation(activity.conversationUserName);
			activity.refresh();
		}
	}

}
