/*
 * Runs as a started service that listens for Easemob chat events and turns new messages into
 * system notifications while the chat screen is not on top. onEvent acts only on new messages. The
 * sender's nick comes from EaseUI's cached profile; when absent, loadUserAndNotify asks the server
 * through PhoneNameQuery and UserLookupCallback finishes the job, writing the shared nickName
 * before calling showNotification.
 */
package com.pelvaro.merchant.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.EMNotifier;
import com.easemob.chat.TextMessageBody;
import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.controller.EaseUI.EaseUserProfileProvider;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.activity.easeui.HXChatFragmentActivity;
import com.pelvaro.merchant.api.PhoneNameQuery;
import com.pelvaro.merchant.util.CommonUtil;

import java.util.ArrayList;

// 这个服务自动监听环信聊天
public class HXReceiverMessageService extends Service implements
		EMEventListener {
	private NotificationManager notificationManager;
	private Notification notification;
	/**
	 * Serves as both the notification id and the PendingIntent request code, and rises after each
	 * post so each message gets its own notification; it starts at 0.
	 */
	private int notificationId;
	private Context context;
	String nickName;
	private ArrayList<String> userIds;

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service works only when started.
		return null;
	}

	@Override
	public void onCreate() { // 让自己成为事件的接收者
		super.onCreate();
		context = this;
		EMNotifier.getInstance(this).registerEventListener(
				this,
				new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage,
						EMNotifierEvent.Event.EventOfflineMessage,
						EMNotifierEvent.Event.EventDeliveryAck,
						EMNotifierEvent.Event.EventReadAck });
	}

	@Override
	public void onEvent(EMNotifierEvent event) { // 每当有事件就会走这个方法
		
		switch (event.getEvent()) {
		case EventNewMessage: {
			// 如果不处在聊天界面就弹出通知
			if(!CommonUtil.isTopActivity(getApplicationContext(), HXChatFragmentActivity.class.getName())){
				final EMMessage message = (EMMessage) event.getData();
				//获得聊天记录用户的实例
				EaseUserProfileProvider userProfileProvider=EaseUI.getInstance().getUserProfileProvider();
				//根据发过来的消息从本地缓存中获取此用户的昵称
				if(EaseUI.getInstance().getUserProfileProvider()!=null&&EaseUI.getInstance().getUserProfileProvider().getUser(message.getUserName())!=null&&EaseUI.getInstance().getUserProfileProvider().getUser(message.getUserName()).getNick()!=null){
					// Reached only when the provider, the user record and its nick are all
					// present; otherwise the else branch looks the name up remotely.
					nickName= userProfileProvider.getUser(message.getUserName()).getNick();
				
					// Message types other than image, location, text and voice post no
					// notification.
					if(message.getType()==Type.IMAGE){
						showNotification(nickName+":[图片]", message.getUserName());
					}else if(message.getType()==Type.LOCATION){
						showNotification(nickName+":[地图]", message.getUserName());
					}else if(message.getType()==Type.TXT){
						TextMessageBody   txtBody   =   (TextMessageBody)   message.getBody();
						showNotification(nickName+":"+txtBody.getMessage(), message.getUserName());
					}else if(message.getType()==Type.VOICE){
						showNotification(nickName+":[语音]", message.getUserName());
					}
				}else{
					// offline is false here, so the callback always notifies, falling back to the
					// user name if the lookup fails or finds nobody.
					loadUserAndNotify(message,false);

				}
			}
			break;
		}
			
		default:
			break;
		}

	}

	private void loadUserAndNotify(final EMMessage message, final boolean offline) {
		// The list is reused between lookups and cleared first, so each query sends only this one
		// sender.
		if (userIds == null) {
			userIds = new ArrayList<>();
		} else {
			userIds.clear();
		}
		userIds.add(message.getUserName());
		new PhoneNameQuery().queryNameByPhone(userIds, new UserLookupCallback(this, offline, message));
	}

	void showNotification(String text, String hxId) {
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Intent notificationIntent = new Intent(HXReceiverMessageService.this,
				HXChatFragmentActivity.class);

		// SINGLE_TOP lets an HXChatFragmentActivity already on top take the new intent instead of
		// a second copy being created.
		notificationIntent
				.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		notificationIntent.putExtra("hxId", hxId);
		notificationIntent.putExtra("from", "service");
		notification = new NotificationCompat.Builder(this).setContentTitle("新消息").setContentText(text)
				.setSmallIcon(R.drawable.ic_launcher).build();
		// FLAG_UPDATE_CURRENT replaces the extras of a matching PendingIntent, and the changing
		// request code keeps each notification's hxId apart.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.contentIntent = pendingIntent;
		notification.when = System.currentTimeMillis();
		// 设置在点击后是否清除该通知。"FLAG_AUTO_CANCEL"在点击后清除。
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(notificationId, notification);
		notificationId++;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EMChatManager.getInstance().unregisterEventListener(this);
	}

}
