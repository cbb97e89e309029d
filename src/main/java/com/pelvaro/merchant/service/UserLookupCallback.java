/*
 * Finishes HXReceiverMessageService's notification after a server lookup of the sender. The first
 * user in the response is saved through HXUserDao, and unless the lookup is offline with results,
 * that user's nick, or the sender's user name when no user came back or the request failed,
 * becomes the service's nickName and heads the notification text.
 */
package com.pelvaro.merchant.service;

import com.cydavio.library.http.callback.StringCallback;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.TextMessageBody;
import com.google.gson.Gson;
import com.pelvaro.merchant.bean.HXUser;
import com.pelvaro.merchant.bean.wrapper.HXUserWrapper;
import com.pelvaro.merchant.dao.HXUserDao;

import java.util.ArrayList;

class UserLookupCallback implements StringCallback {
	final HXReceiverMessageService service;
	/**
	 * When true and the lookup returns a user, the user is only cached and no notification is
	 * posted.
	 */
	final boolean offline;
	final EMMessage message;

	UserLookupCallback(HXReceiverMessageService service, boolean offline, EMMessage message) {
		this.service = service;
		this.offline = offline;
		this.message = message;
	}

	@Override
	public void onSuccess(String body, int code, int tag) {
		ArrayList<HXUser> results = new Gson().fromJson(body, HXUserWrapper.class).getData();
		// An offline lookup with no results falls into the else branch and still notifies under
		// the user name.
		if (offline && results.size() > 0) {
			HXUserDao.getInstance().saveUser(results.get(0));
		} else {
			if (results.size() > 0) {
				service.nickName = results.get(0).getNick();
				HXUserDao.getInstance().saveUser(results.get(0));
			} else {
				service.nickName = message.getUserName();
			}
			// Types other than image, location, text and voice produce no notification.
			if (message.getType() == Type.IMAGE) {
				service.showNotification(service.nickName + ":[图片]", message.getUserName());
			} else if (message.getType() == Type.LOCATION) {
				service.showNotification(service.nickName + ":[地图]", message.getUserName());
			} else if (message.getType() == Type.TXT) {
				// The TXT type means the body is a TextMessageBody, so its text follows the nick.
				TextMessageBody txtBody = (TextMessageBody) message.getBody();
				service.showNotification(service.nickName + ":" + txtBody.getMessage(), message.getUserName());
			} else if (message.getType() == Type.VOICE) {
				service.showNotification(service.nickName + ":[语音]", message.getUserName());
			}
		}
	}

	@Override
	public void onFailure(String errorMessage, int code, int tag) {
		// An offline failure does nothing; otherwise the sender's user name stands in for the
		// nick.
		if (!offline) {
			service.nickName = message.getUserName();
			if (message.getType() == Type.IMAGE) {
				service.showNotification(service.nickName + ":[图片]", message.getUserName());
			} else if (message.getType() == Type.LOCATION) {
				service.showNotification(service.nickName + ":[地图]", message.getUserName());
			} else if (message.getType() == Type.TXT) {
				TextMessageBody txtBody = (TextMessageBody) message.getBody();
				service.showNotification(service.nickName + ":" + txtBody.getMessage(), message.getUserName());
			} else if (message.getType() == Type.VOICE) {
				service.showNotification(service.nickName + ":[语音]", message.getUserName());
			}
		}
	}
}
