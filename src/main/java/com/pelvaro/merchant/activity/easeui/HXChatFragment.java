/*
 * Chat screen built on the EMChatManager conversation API. onActivityCreated reads the arguments
 * and binds views. A chat room is joined first through JoinRoomCallback, while other types set up
 * messages, input and listeners at once. conversation stays null until initMessages runs, and
 * onResume and onEvent check for that. The new-message listener is registered on every resume and
 * removed on every pause.
 */
package com.pelvaro.merchant.activity.easeui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.widget.EaseAlertDialog;
import com.easemob.easeui.widget.EaseChatInputMenu;
import com.easemob.easeui.widget.EaseChatMessageList;
import com.easemob.easeui.widget.EaseVoiceRecorderView;
import com.pelvaro.merchant.R;

import java.io.File;

/**
 * 聊天页面（fragment）：参数 "chatType"（1 单聊，3 聊天室）和 "userId"（对方或聊天室的 id）。
 * 显示会话的消息（打开时标为已读），发送文字、大表情和语音，下拉载入更早的消息，
 * 停留期间收到的消息直接显示。
 */
public class HXChatFragment extends Fragment implements EMEventListener {
	static final int CHATTYPE_SINGLE = 1;
	static final int CHATTYPE_CHATROOM = 3;
	/** 文字输入中（切换键转到语音） */
	static final int INPUT_TEXT = 1;
	/** 语音输入中（切换键转到文字） */
	static final int INPUT_VOICE = 2;
	/** 大表情消息带的表情代码 */
	static final String EXPRESSION_ID = "expressionId";

	/**
	 * Null until onActivityCreated, which hideInputMenus guards against.
	 */
	Activity activity;
	String chatUserId;
	String conversationUserName;
	int chatType;
	int inputMode = INPUT_TEXT;
	int pageSize = 20;
	boolean isLoading;
	boolean hasMoreMessages;
	EMConversation conversation;
	EMMessage selectedMessage;
	EaseChatMessageList messageList;
	EaseChatMessageList.MessageAdapter adapter;
	ListView listView;
	SwipeRefreshLayout swipeRefreshLayout;
	EaseVoiceRecorderView voiceRecorder;
	EaseChatInputMenu inputMenu;
	TitleBar titleBar;
	/** 可选：头像和气泡的点击交给它，没有时不处理 */
	MessageHelper messageHelper;
	private ChatRoomListener chatRoomListener;

	interface MessageHelper {
		void onAvatarClick(String username);

		boolean onBubbleClick(EMMessage message);

		void onBubbleLongClick(EMMessage message);
	}

	/** 页面自己的标题栏 */
	static class TitleBar {
		final View view;
		final TextView titleView;

		TitleBar(View view, TextView titleView) {
			this.view = view;
			this.titleView = titleView;
		}

		void setTitle(String title) {
			titleView.setText(title);
		}
	}

	/** 群的变化：被移出群或群被解散时关闭页面（本应用只有单聊，不注册） */
	class ChatGroupListener {
		/**
		 * Lets the posted tasks reach the enclosing fragment.
		 */
		final HXChatFragment outer = HXChatFragment.this;

		void onUserRemoved(String groupId) {
			// The group check runs as a task on the UI thread, not on the callback's own thread.
			outer.activity.runOnUiThread(new ExitIfGroupTask(this, groupId));
		}

		void onGroupDestroyed(String groupId) {
			outer.activity.runOnUiThread(new ExitIfCurrentGroupTask(this, groupId));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fr_chat, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		Bundle args = getArguments();
		// Missing arguments mean a single chat with no user id.
		chatType = args != null ? args.getInt("chatType", CHATTYPE_SINGLE) : CHATTYPE_SINGLE;
		chatUserId = args != null ? args.getString("userId") : null;
		conversationUserName = chatUserId;

		View view = getView();
		titleBar = new TitleBar(view.findViewById(R.id.chat_title_bar), (TextView) view.findViewById(R.id.chat_title));
		view.findViewById(R.id.chat_title_back).setOnClickListener(new FinishClickListener(this));
		view.findViewById(R.id.chat_clear).setOnClickListener(new EmptyHistoryClickListener(this));
		messageList = (EaseChatMessageList) view.findViewById(R.id.message_list);
		listView = messageList.getListView();
		swipeRefreshLayout = messageList.getSwipeRefreshLayout();
		voiceRecorder = (EaseVoiceRecorderView) view.findViewById(R.id.voice_recorder);
		inputMenu = (EaseChatInputMenu) view.findViewById(R.id.input_menu);

		if (chatType == CHATTYPE_CHATROOM) {
			titleBar.setTitle(chatUserId);
			// The dialog and the fragment go to JoinRoomCallback; unlike the other branch,
			// messages, input and listeners are not set up here.
			ProgressDialog progressDialog = ProgressDialog.show(activity, "", "正在加入聊天室…");
			EMChatManager.getInstance().joinChatRoom(chatUserId, new JoinRoomCallback(this, progressDialog));
		} else {
			// 单聊的标题由所在的页面显示
			titleBar.view.setVisibility(chatType == CHATTYPE_SINGLE ? View.GONE : View.VISIBLE);
			titleBar.setTitle(chatUserId);
			// initMessages runs first, so conversation and adapter are set before any input or
			// list listener is attached.
			initMessages();
			initChatInput();
			initListeners();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Null while the conversation is not yet opened. Otherwise each return to the screen marks
		// everything read and reloads the list.
		if (conversation != null) {
			conversation.markAllMessagesAsRead();
			refresh();
		}
		EMChatManager.getInstance().registerEventListener(this,
				new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage });
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with the registration in onResume, so a paused fragment gets no message events.
		EMChatManager.getInstance().unregisterEventListener(this);
		hideInputMenus();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Set only for chat rooms, by initListeners.
		if (chatRoomListener != null) {
			EMChatManager.getInstance().removeChatRoomChangeListener(chatRoomListener);
		}
		if (chatType == CHATTYPE_CHATROOM) {
			// The room joined in onActivityCreated is left when the fragment is destroyed.
			EMChatManager.getInstance().leaveChatRoom(chatUserId);
		}
	}

	/** 停留期间收到这个会话的消息：显示并标为已读 */
	@Override
	public void onEvent(EMNotifierEvent event) {
		if (event.getEvent() != EMNotifierEvent.Event.EventNewMessage || conversation == null) {
			return;
		}
		EMMessage message = (EMMessage) event.getData();
		// Only a message whose sender equals chatUserId is shown and marked read; other
		// conversations are left alone.
		if (chatUserId != null && chatUserId.equals(message.getUserName())) {
			conversation.markAllMessagesAsRead();
			messageList.refreshSelectLast();
		}
	}

	/** 打开会话：载入最新的一页消息并标为已读 */
	void initMessages() {
		conversation = EMChatManager.getInstance().getConversation(chatUserId);
		conversation.markAllMessagesAsRead();
		messageList.init(conversation);
		adapter = messageList.getAdapter();
		isLoading = false;
		// Example: 20 messages in memory out of 55 stored gives true, and 55 of 55 gives false.
		hasMoreMessages = conversation.getAllMessages().size() < conversation.getAllMsgCount();
	}

	void initChatInput() {
		inputMenu.setChatInputMenuListener(new ChatInputListener(this));
		inputMenu.setOnModeToggleClickListener(new ToggleClickListener(this));
		showTextMode();
	}

	void initListeners() {
		swipeRefreshLayout.setOnRefreshListener(new ChatRefreshListener(this));
		messageList.setItemClickListener(new MessageItemClickListener(this));
		listView.setOnTouchListener(new TouchHideMenuListener(this));
		if (chatType == CHATTYPE_CHATROOM) {
			chatRoomListener = new ChatRoomListener(this);
			EMChatManager.getInstance().addChatRoomChangeListener(chatRoomListener);
		}
	}

	void sendTextMessage(String content) {
		// Null or empty text sends nothing.
		if (TextUtils.isEmpty(content)) {
			return;
		}
		sendMessage(EMMessage.createTxtSendMessage(content, chatUserId));
	}

	/** 大表情以它的名字作文字发出，带上表情代码 */
	void sendBigExpression(String name, String identityCode) {
		EMMessage message = EMMessage.createTxtSendMessage(name, chatUserId);
		message.setAttribute(EXPRESSION_ID, identityCode);
		sendMessage(message);
	}

	void sendVoiceMessage(String filePath, int length) {
		// A missing path, or a file that no longer exists, sends nothing.
		if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
			return;
		}
		sendMessage(EMMessage.createVoiceSendMessage(filePath, length, chatUserId));
	}

	private void sendMessage(EMMessage message) {
		EMChatManager.getInstance().sendMessage(message, new SendMessageCallback(this));
		// The list is refreshed and scrolled to the end right after the send call, without waiting
		// for SendMessageCallback.
		messageList.refreshSelectLast();
	}

	void refreshOnUiThread() {
		// The reload is posted to the UI thread, so this can be called from callbacks on other
		// threads.
		activity.runOnUiThread(new RefreshMessagesTask(this));
	}

	void showMessage(String message) {
		activity.runOnUiThread(new ShowToastTask(this, message));
	}

	void deleteMessage(EMMessage message) {
		conversation.removeMessage(message.getMsgId());
		refresh();
	}

	/** 重新读取消息列表 */
	void refresh() {
		// messageList is null before onActivityCreated binds the views.
		if (messageList != null) {
			messageList.refresh();
		}
	}

	/** 清空聊天记录（先确认） */
	void emptyHistory() {
		// Nothing is cleared here; ClearConversationListener handles the dialog's answer.
		new EaseAlertDialog(activity, "清空聊天记录", "确定清空这个会话的聊天记录吗？", null,
				new ClearConversationListener(this), true).show();
	}

	/** 收起软键盘 */
	void hideInputMenus() {
		if (activity == null) {
			return;
		}
		View focus = activity.getCurrentFocus();
		// The keyboard is hidden through the focused view's window token; with no focused view,
		// nothing is done.
		if (focus != null) {
			InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	void showVoiceMode() {
		inputMode = INPUT_VOICE;
		// Voice mode closes the keyboard before switching the input menu; text mode leaves the
		// keyboard alone.
		hideInputMenus();
		inputMenu.setVoiceMode(true);
	}

	void showTextMode() {
		inputMode = INPUT_TEXT;
		inputMenu.setVoiceMode(false);
	}
}
