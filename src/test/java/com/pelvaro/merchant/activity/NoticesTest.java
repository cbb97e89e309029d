/*
 * Tests the message centre and the handling of push notifications. Chat messages arrive through
 * IncomingMessages, and pushes through Merchants.push with an action, type, text, time and
 * optional page link. The tests then check what the centre and the per-type lists show, the unread
 * count in MessageDao, and which screen each opened notification starts. Conversations persist in
 * the chat manager between tests, so they are cleared before and after each one.
 */
package com.pelvaro.merchant.activity;

import static com.pelvaro.merchant.Merchants.push;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.IncomingMessages;
import com.pelvaro.merchant.AppTest;
import com.pelvaro.merchant.Merchants;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.Screens;
import com.pelvaro.merchant.d.AppConfig;
import com.pelvaro.merchant.dao.MessageDao;
import com.pelvaro.merchant.e.UserPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

public class NoticesTest extends AppTest {
    private static final String RECEIVED = JPushInterface.ACTION_NOTIFICATION_RECEIVED;

    /** The chat stand-in keeps its conversations across tests: start and end with none. */
    @Before
    @After
    public void noChats() {
        EMChatManager.getInstance().getAllConversations().clear();
    }

    @Test
    public void centreListsChatThenNewestOfEachTypeWithUnreadCounts() throws Exception {
        Merchants.onboarded();
        IncomingMessages.receiveText("13800000001", "老板在吗");
        IncomingMessages.receiveText("13800000001", "要两瓶水");
        // Types 1, 2 and 3 are pushed, with the two type 2 pushes out of time order. The centre
        // must therefore pick the later one by its time, not by arrival.
        push(RECEIVED, "1", "订单已支付 25.00 元", "2024-05-01 08:00:00", "");
        push(RECEIVED, "2", "本店明日停业盘点", "2024-05-03 09:00:00", "");
        push(RECEIVED, "2", "系统维护通知", "2024-05-02 09:00:00", "");
        push(RECEIVED, "3", "陈列奖励开始报名", "2024-05-02 12:00:00", "");
        Activity centre = Screens.start(new Intent(RuntimeEnvironment.getApplication(), NoticesActivity.class));
        // The counts read first in each row: the chat row with two unread, then one row per type
        // with its newest time and text. Type 2 comes first, then type 3, then type 1.
        assertEquals(List.of("返回", "消息中心", "2", "会话消息", "2", "通知消息", "2024-05-03 09:00:00", "本店明日停业盘点",
                "1", "活动消息", "2024-05-02 12:00:00", "陈列奖励开始报名", "1", "交易消息", "2024-05-01 08:00:00", "订单已支付 25.00 元"),
                Screens.visibleTexts(centre));

        // Position 2 is the type 3 row, third after chat and type 2, so the list is opened for
        // type 3.
        shadowOf((ListView) centre.findViewById(R.id.mListView)).performItemClick(2);
        Intent list = shadowOf(centre).getNextStartedActivity();
        assertEquals(NoticeListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("3", list.getStringExtra("type"));
    }

    @Test
    public void openedNotificationListsItsTypeMarksItReadAndBackGoesHome() throws Exception {
        Merchants.onboarded();
        String page = AppConfig.SERVER_URL + "/c/sys/system/showContent.do?id=14&type=3";
        // Only the first of the two type 3 pushes carries a page link, so only it shows the link
        // to view details.
        push(RECEIVED, "3", "陈列奖励开始报名", "2024-05-02 12:00:00", page);
        push(RECEIVED, "3", "培训课改期", "2024-05-01 12:00:00", "");
        push(RECEIVED, "1", "订单已支付 25.00 元", "2024-05-01 08:00:00", "");
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "3", "陈列奖励开始报名", "2024-05-02 12:00:00", page);
        // An opened notification starts its screen from the application context, so the intent is
        // taken from the application's shadow.
        Activity list = Screens.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(NoticeListActivity.class, list.getClass());
        assertEquals(List.of("返回", "活动消息", "2024-05-02 12:00:00", "活动消息", "陈列奖励开始报名", "查看详情",
                "2024-05-01 12:00:00", "活动消息", "培训课改期"), Screens.visibleTexts(list));
        // With the type 3 list open, one of the three received messages is still unread. The type
        // 1 push opened later brings the home badge down to gone.
        assertEquals(1, MessageDao.getInstance().countUnread(UserPrefs.getInstance().getUserId()));

        list.findViewById(R.id.tvWeb).performClick();
        Activity web = Screens.start(shadowOf(list).getNextStartedActivity());
        // The web screen loads the push's page link unchanged.
        assertEquals(page, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

        // Back from a list opened by a notification starts home instead of only closing.
        list.onBackPressed();
        Activity main = Screens.start(shadowOf(list).getNextStartedActivity());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvUnread).getVisibility());
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "1", "订单已支付 25.00 元", "2024-05-01 08:00:00", "");
        // The type 1 list opened by this push is closed at once. Its back press also starts home,
        // now without the unread badge.
        Screens.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).onBackPressed();
        main = Screens.start(shadowOf(list).getNextStartedActivity());
        assertEquals(View.GONE, main.findViewById(R.id.tvUnread).getVisibility());
    }

    @Test
    public void openedNotificationWithoutItsMessageOpensNothing() throws Exception {
        Merchants.onboarded();
        // An opened broadcast whose extra is an empty JSON object carries no message, so it must
        // start no screen.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, "{}"));
        // The receiver runs on the main looper, which is drained before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
