/*
 * Handles three kinds of JPush broadcast: a custom message's text is kept in lastMessage, a
 * received notification becomes a Message that is saved as unread and announced on the EventBus,
 * and an opened notification starts NoticeListActivity for that message's type. Notification
 * extras are parsed in two steps, first the MessageWrapper and then the Message JSON held in its
 * json field.
 */
package com.pelvaro.merchant.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.android.pc.ioc.event.EventBus;
import com.google.gson.Gson;
import com.pelvaro.merchant.activity.NoticeListActivity;
import com.pelvaro.merchant.bean.Message;
import com.pelvaro.merchant.bean.wrapper.MessageWrapper;
import com.pelvaro.merchant.dao.MessageDao;
import com.pelvaro.merchant.e.UserPrefs;
import com.pelvaro.merchant.util.DateUtil;

import java.util.HashMap;

public class JpushReceiver extends BroadcastReceiver {
	/**
	 * Holds the text of the latest custom message this receiver instance got.
	 */
	private String lastMessage = "";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {
			lastMessage = bundle.getString(JPushInterface.EXTRA_MESSAGE);
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
			String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
			Log.e("JPush",
					"EXTRA_EXTRA:  "
							+ bundle.getString(JPushInterface.EXTRA_EXTRA));
			// The extra JSON holds a MessageWrapper whose json field is a second, nested Message
			// JSON. Any exception here ends handling with nothing saved and no event posted; it is
			// logged.
			try {
				MessageWrapper wrapper = new Gson().fromJson(extra,
						MessageWrapper.class);
				Message message = new Gson().fromJson(wrapper.getJson(),
						Message.class);
				// A message with no user id takes the logged-in user's id; if neither is set it
				// stays empty.
				if (TextUtils.isEmpty(message.getUserId())) {
					if (!TextUtils.isEmpty(UserPrefs.getInstance().getUserId())) {
						message.setUserId(UserPrefs.getInstance().getUserId());
					}
				}
				// publicTime is converted to a numeric time through DateUtil before the message is
				// saved.
				message.setLongTime(DateUtil.parseTime(message.getPublicTime()));
				message.setUnRead(true);
				MessageDao.getInstance().saveMessage(message);
				// Order fields are posted only when the wrapper carries an order id; the unread
				// event is posted either way.
				if (!TextUtils.isEmpty(wrapper.getOrderId())) {
					postOrderEvent(wrapper.getOrderId(),
							wrapper.getStorePoint(), wrapper.getStoreName(),
							wrapper.getPayMethod(), wrapper.getOrderNo());
				}
				postUnreadEvent();
			} catch (Exception e) {
				Log.e("JPush", "notification not saved", e);
			}
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			// An extra that is missing or holds no message opens nothing; the error is logged.
			try {
				String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
				MessageWrapper wrapper = new Gson().fromJson(extra,
						MessageWrapper.class);
				Message message = new Gson().fromJson(wrapper.getJson(),
						Message.class);
				// NEW_TASK is needed to start an activity from a receiver's context, and CLEAR_TOP
				// clears anything stacked above an existing NoticeListActivity.
				Intent i = new Intent(context, NoticeListActivity.class);
				i.putExtra("type", message.getType());
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			} catch (Exception e) {
				Log.e("JPush", "opened notification without a message", e);
			}
		}
	}

	private void postOrderEvent(String orderId, String storePoint,
			String storeName, String payMethod, String orderNo) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The order id goes under the key close, so listeners must read it by that name.
		map.put("close", orderId);
		map.put("storePoint", storePoint);
		map.put("storeName", storeName);
		map.put("payMethod", payMethod);
		map.put("orderNo", orderNo);
		EventBus.getDefault().post(map);
	}

	private void postUnreadEvent() {
		// Posts a map with unReadMessage set to true so subscribers learn a new unread message was
		// saved.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("unReadMessage", true);
		EventBus.getDefault().post(map);
	}

}
