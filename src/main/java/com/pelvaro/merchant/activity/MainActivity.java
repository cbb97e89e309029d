/*
 * Runs the merchant home screen. It has a swipe-refresh area with store figures and shortcut
 * buttons, plus a container that shows NoticesFragment when the message tab is chosen. onInit
 * registers with EventBus, initialises EaseUI and starts HXReceiverMessageService. onPrepare binds
 * views and listeners and starts a version check. onReady reads storeId and an optional red-bag
 * amount from the intent and requests store info. HashMap events can reload the store, refresh the
 * unread badge or show the red-bag dialog; onDestroy removes the EventBus registration.
 */
package com.pelvaro.merchant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pc.ioc.event.EventBus;
import com.cydavio.library.activity.BaseFragmentActivity;
import com.cydavio.library.utils.ToastUtil;
import com.cydavio.library.utils.UpdateManager;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.easeui.controller.EaseUI;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.api.StoreInfoRequest;
import com.pelvaro.merchant.api.VersionCheckRequest;
import com.pelvaro.merchant.dao.MessageDao;
import com.pelvaro.merchant.fragment.NoticesFragment;
import com.pelvaro.merchant.e.UserPrefs;
import com.pelvaro.merchant.service.HXReceiverMessageService;
import com.pelvaro.merchant.util.CommonUtil;
import com.pelvaro.merchant.widget.RedBagDialog;

import java.util.HashMap;
import java.util.Hashtable;

public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {
	/**
	 * Holds this activity; used by navigateTo calls in onClick and by the UpdateManager in
	 * checkUpdate.
	 */
	private Context context;
	SwipeRefreshLayout swipeRefresh;
	private FrameLayout fragmentContainer;
	private ImageView homeIcon;
	private TextView homeLabel;
	private ImageView messageIcon;
	private TextView messageLabel;
	private ImageView captureIcon;
	private TextView captureLabel;
	private LinearLayout homeLayout, messageLayout, tradeManageLayout,
			goodsManageLayout, accountManageLayout, statisticsLayout, switchShopLayout;
	private RelativeLayout captureLayout;
	private ImageButton mineButton;
	/**
	 * Comes from the intent extras in onReady or from an "update" event, and is passed to
	 * StoreInfoRequest.
	 */
	String storeId;
	TextView shopNameView, salesView, waitReceiverView, salesTodayView,
			integralView, balanceView;
	private TextView unreadView;
	TextView customerNumView;
	private TextView yxflButton, xpsdButton, zyhdButton, ychdButton;
	private MessageDao messageDao;
	private TextView usersView;

	@Override
	public void onInit(Bundle savedInstanceState, String activityName) {
		setContentView(R.layout.activity_mian);
		homeIcon.setBackgroundResource(R.mipmap.home_p);
		EventBus.getDefault().register(this);

		// 初始化easemobe-ui
		EaseUI.getInstance().init(this);

		// Must be set before onClick or checkUpdate run, since both read context rather than this.
		context = this;
		// 启动接收环信消息后台服务
		startService(new Intent(context, HXReceiverMessageService.class));

		// Records in UserPrefs that the main screen has been reached, turning the first-login flag
		// off.
		UserPrefs.getInstance().setFirstLogin(false);
	}

	private void showNotices() {
		// Each call creates a new NoticesFragment and commits it into R.id.container; it is called
		// on every message-tab tap.
		NoticesFragment newFragment = new NoticesFragment();
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.add(R.id.container, newFragment);
		transaction.commit();
	}

	@Override
	public void onPrepare() {
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		fragmentContainer = (FrameLayout) findViewById(R.id.container);
		mineButton = (ImageButton) findViewById(R.id.ibMine);
		shopNameView = (TextView) findViewById(R.id.tvShopName);
		salesView = (TextView) findViewById(R.id.tvSales);
		waitReceiverView = (TextView) findViewById(R.id.tvWaitReceiver);
		salesTodayView = (TextView) findViewById(R.id.tvSalesToday);
		integralView = (TextView) findViewById(R.id.tvIntegral);
		balanceView = (TextView) findViewById(R.id.tvBalance);
		unreadView = (TextView) findViewById(R.id.tvUnread);
		usersView = (TextView) findViewById(R.id.tvUsers);
		customerNumView = (TextView) findViewById(R.id.customer_num);
		yxflButton = (TextView) findViewById(R.id.tvYXFL);
		xpsdButton = (TextView) findViewById(R.id.tvXPSD);
		zyhdButton = (TextView) findViewById(R.id.tvZYHD);
		ychdButton = (TextView) findViewById(R.id.tvYCHD);

		homeIcon = (ImageView) findViewById(R.id.ivHome);
		homeLabel = (TextView) findViewById(R.id.tvHome);
		messageLayout = (LinearLayout) findViewById(R.id.llMessage);
		homeLayout = (LinearLayout) findViewById(R.id.llHome);
		switchShopLayout=(LinearLayout) findViewById(R.id.switch_shop_ll);
		messageIcon = (ImageView) findViewById(R.id.ivMessage);
		messageLabel = (TextView) findViewById(R.id.tvMessage);
		captureLayout = (RelativeLayout) findViewById(R.id.llCapture);
		captureIcon = (ImageView) findViewById(R.id.ivCapture);
		captureLabel = (TextView) findViewById(R.id.tvCapture);
		tradeManageLayout = (LinearLayout) findViewById(R.id.ll_trade_manage);
		accountManageLayout = (LinearLayout) findViewById(R.id.ll_account_manage);
		goodsManageLayout = (LinearLayout) findViewById(R.id.ll_goods_manage);
		statisticsLayout = (LinearLayout) findViewById(R.id.ll_statistics);

		homeLayout.setOnClickListener(this);
		mineButton.setOnClickListener(this);
		switchShopLayout.setOnClickListener(this);
		// The row has a listener but is hidden here, so its case in onClick cannot be reached
		// while it stays GONE.
		switchShopLayout.setVisibility(View.GONE);
		tradeManageLayout.setOnClickListener(this);
		captureLayout.setOnClickListener(this);
		goodsManageLayout.setOnClickListener(this);
		accountManageLayout.setOnClickListener(this);
		messageLayout.setOnClickListener(this);
		statisticsLayout.setOnClickListener(this);
		yxflButton.setOnClickListener(this);
		xpsdButton.setOnClickListener(this);
		zyhdButton.setOnClickListener(this);
		ychdButton.setOnClickListener(this);

		// The reply is handled by VersionRequestCallback. checkUpdate is package-private, so
		// classes in this package can call it; nothing in this class does.
		checkNewVersion();
		// 设置下拉进度的主题颜色
		swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
				android.R.color.holo_red_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_green_light);
		swipeRefresh.setOnRefreshListener(new MainRefreshListener(this));
	}

	private void checkNewVersion() {
		// 检查是否有新版本
		new VersionCheckRequest().checkNewVersion(new VersionRequestCallback(
				MainActivity.this));
	}

	/**
	 * 检查新版本
	 * 
	 * @param newVersionCode
	 *            服务器上最新的 versionCode
	 * @param versionName
	 *            服务器上最新的 versionName
	 * @param apkSize
	 *            服务器上最新的安装包大小
	 * @param apkUrl
	 *            服务器上最新的安装包url
	 * @param changeLog
	 *            服务器上最新的变更说明
	 */
	final void checkUpdate(int newVersionCode, String versionName, int apkSize,
			String apkUrl, String changeLog) {
		// Passes the five server values to UpdateManager unchanged, then shows its dialog with the
		// false flag.
		UpdateManager updateManager = new UpdateManager(context);
		updateManager.setVersionInfo(newVersionCode, versionName, apkSize,
				apkUrl, changeLog);
		updateManager.showUpdateDialog(false);
	}

	@Override
	public void onReady() {
		// Turns off the pull gesture, so the refresh listener set in onPrepare is not triggered by
		// pulling while the screen is in this state.
		swipeRefresh.setEnabled(false);

		// 页面间传递的参数
		Bundle bundle = getIntent().getExtras();
		// Without extras, storeId keeps its current value. This is how an id set by an "update"
		// event reaches StoreInfoRequest when onReady is rerun.
		if (bundle != null) {
			storeId = bundle.getString("storeId");
			// The red-bag dialog appears only when the extras carry a "redBagMoney" string; its
			// value becomes the displayed amount.
			if (bundle.getString("redBagMoney") != null) {
				// 显示领取红包对话框
				showRedBagDialog(bundle.getString("redBagMoney"));
			}
		}
		// Replaces the sales label with the result of CommonUtil.highlightDecimalPart applied to
		// its current text.
		salesView.setText(CommonUtil.highlightDecimalPart(salesView.getText()
				.toString()));
		// 加载商户数据
		new StoreInfoRequest().getStoreInfo(storeId,
				new StoreMineRequestCallback(MainActivity.this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 是否领取红包
	 * 
	 * @param bagMoney
	 *            显示红包金额
	 */
	private void showRedBagDialog(String bagMoney) {
		RedBagDialog dialog = new RedBagDialog(MainActivity.this,
				new RedBagDialogAction(MainActivity.this, bagMoney));
		// Touching outside cannot dismiss the dialog.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	public void onEventMainThread(HashMap<String, String> map) {
		// "update" and "unReadMessage" exclude each other, but "getRegBag" is checked separately.
		// A map holding {"update": "7", "getRegBag": "5.00"} reloads store 7 and also shows the
		// red-bag dialog for "5.00".
		if (map.containsKey("update")) {
			storeId = map.get("update");
			this.onReady();
		} else if (map.containsKey("unReadMessage")) {
			updateUnreadBadge();
		}
		if (map.containsKey("getRegBag")) {
			// 调用领取红包
			showRedBagDialog(map.get("getRegBag"));
		}
	}

	/**
	 * 更新未读消息数
	 */
	private void updateUnreadBadge() {
		// 环信未读消息数
		int myAccountUnReadMessage = 0;
		// 消息推送未读消息数
		int pushNotificationUnReadMessage = 0;
		// The current user id is the key under which MessageDao counts unread push messages.
		String myAccount = UserPrefs.getInstance().getUserId();
		messageDao = MessageDao.getInstance();
		// 消息推送未读数
		pushNotificationUnReadMessage = messageDao.countUnread(myAccount);
		// 环信添加未读数
		myAccountUnReadMessage = getUnreadCount()
				+ pushNotificationUnReadMessage;
		if (myAccountUnReadMessage > 0) {
			unreadView.setVisibility(View.VISIBLE);
		} else {
			unreadView.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取未读消息数
	 * 
	 * @return int 消息数
	 */
	private int getUnreadCount() {
		int unreadMsgCountTotal = 0;
		Hashtable<String, EMConversation> conversations = EMChatManager
				.getInstance().getAllConversations();
		// Hashtable methods lock the table itself, so holding its monitor while iterating keeps
		// other threads from changing it through those methods mid-loop.
		synchronized (conversations) {
			for (EMConversation conversation : conversations.values()) {
				// A conversation with no loaded messages is skipped, even if it reports a non-zero
				// unread count.
				if (conversation.getAllMessages().size() != 0) {
					unreadMsgCountTotal = unreadMsgCountTotal
							+ conversation.getUnreadMsgCount();
				}
			}
		}
		return unreadMsgCountTotal;
	}

	@Override
	public void onClick(View v) {
		// Only the four promotion buttons fill a bundle. Each passes its own tabPosition, from 0
		// to 3, to PromotionsListActivity.
		Bundle bundle = null;
		switch (v.getId()) {
		case R.id.ibMine:
			navigateTo(context, MineActivity.class);
			break;
		case R.id.switch_shop_ll:
			navigateTo(context, ShopListActivity.class);
			break;
		case R.id.tvYXFL:
			bundle = new Bundle();
			bundle.putInt("tabPosition", 0);
			navigateTo(PromotionsListActivity.class, bundle);
			break;
		case R.id.tvXPSD:
			bundle = new Bundle();
			bundle.putInt("tabPosition", 1);
			navigateTo(PromotionsListActivity.class, bundle);
			break;
		case R.id.tvZYHD:
			bundle = new Bundle();
			bundle.putInt("tabPosition", 2);
			navigateTo(PromotionsListActivity.class, bundle);
			break;
		case R.id.tvYCHD:
			bundle = new Bundle();
			bundle.putInt("tabPosition", 3);
			navigateTo(PromotionsListActivity.class, bundle);
			break;
		case R.id.ll_trade_manage:
			navigateTo(context, ManageTradeListActivity.class);
			break;
		case R.id.ll_goods_manage:
			navigateTo(context, ManageGoodsActivity.class);
			break;
		case R.id.ll_statistics:
			ToastUtil.showToast(this, "此功能暂未开放，敬请期待");
			break;
		case R.id.ll_account_manage:
			navigateTo(context, ManageAccountListActivity.class);
			break;
		case R.id.llHome:
			// The home and message tabs swap the icons and toggle between the swipe-refresh area
			// and the fragment container.
			messageIcon.setBackgroundResource(R.mipmap.message_n);
			homeIcon.setBackgroundResource(R.mipmap.home_p);
			swipeRefresh.setVisibility(View.VISIBLE);
			fragmentContainer.setVisibility(View.GONE);
			break;
		case R.id.llMessage:
			// The badge is hidden as soon as the message tab opens. It comes back only when
			// onResume or an "unReadMessage" event recomputes a non-zero total.
			unreadView.setVisibility(View.GONE);
			messageIcon.setBackgroundResource(R.mipmap.message_p);
			homeIcon.setBackgroundResource(R.mipmap.home_n);
			swipeRefresh.setVisibility(View.GONE);
			fragmentContainer.setVisibility(View.VISIBLE);
			showNotices();
			break;
		case R.id.llCapture:
			navigateTo(context, CaptureActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The badge is recomputed every time the screen returns to the foreground, so messages
		// read elsewhere are reflected.
		updateUnreadBadge();
	}
}
