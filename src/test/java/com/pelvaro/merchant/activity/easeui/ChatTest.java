/*
 * Tests the chat screens with real drawing. It covers the conversation list reached from the home
 * screen's message centre, and a chat that marks messages read, sends a reply and loads older
 * messages on a pull. signedInAtHome logs in the chat account, starts MainActivity and creates the
 * message service that MainActivity asked to start. Messages arrive through IncomingMessages, and
 * notified waits until one notification per message has been posted. The static service controller
 * is shared between signedInAtHome and closeServiceAndScreens, which @After calls so every test
 * ends with the service destroyed and its screens closed.
 */
package com.pelvaro.merchant.activity.easeui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.IncomingMessages;
import com.easemob.chat.TextMessageBody;
import com.easemob.easeui.widget.EaseChatMessageList;
import com.pelvaro.merchant.AppTest;
import com.pelvaro.merchant.Merchants;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.Screens;
import com.pelvaro.merchant.activity.MainActivity;
import com.pelvaro.merchant.service.HXReceiverMessageService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;

/**
 * Drawn with real graphics: SwipeRefreshLayout hands a pull to its listener only when its spinner
 * animation ends, and view animations run only while the views are drawn.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatTest extends AppTest {
    /**
     * Chat ids of the two senders; the screens show them under the nicknames asserted below.
     */
    private static final String WANG = "13800000001", LI = "13800000002";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Static so that the public static helpers, which other test classes can call, reach the same
     * controller.
     */
    private static ServiceController<HXReceiverMessageService> service;

    @Before
    public void drawViews() {
        // Real draw traversals are a static Robolectric setting, so they are turned on per test
        // and switched off again in @After.
        ShadowView.setUseRealDrawTraversals(true);
    }

    @After
    public void stopServiceAndDrawing() {
        closeServiceAndScreens();
        ShadowView.setUseRealDrawTraversals(false);
    }

    @Test
    public void conversationListShowsNickLastMessageTimeUnreadAndOpensChat() throws Exception {
        Activity home = signedInAtHome();
        IncomingMessages.receiveText(WANG, "消息1");
        IncomingMessages.receiveText(WANG, "消息2");
        IncomingMessages.receiveText(LI, "在吗");
        // Waits for all three notifications before opening the list, so the senders' nicknames are
        // already stored.
        notified(3);

        home.findViewById(R.id.llMessage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView centre = (ListView) home.findViewById(R.id.mListView);
        centre.performItemClick(centre.getChildAt(0), 0, 0);
        Activity list = Screens.start(shadowOf(home).getNextStartedActivity());
        // Exact order of visible texts: the most recently active conversation comes first (LI's
        // message arrived last). Each row shows nickname, last text, HH:mm time and unread count,
        // so 王先生 has 2 unread.
        assertEquals(Arrays.asList("返回", "会话消息", "李女士", "在吗", timeOfLast(LI), "1", "王先生", "消息2", timeOfLast(WANG), "2"),
                Screens.visibleTexts(list));

        ListView rows = find(list.findViewById(R.id.container), ListView.class);
        // Given that order, row 1 is WANG's conversation.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        Activity chat = Screens.start(shadowOf(list).getNextStartedActivity());
        assertEquals(HXChatFragmentActivity.class, chat.getClass());
        assertEquals("王先生", ((TextView) chat.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void chatShowsMessagesMarksThemReadSendsAndLoadsOlderOnPull() throws Exception {
        signedInAtHome();
        for (int i = 0; i < 25; i++) {
            IncomingMessages.receiveText(WANG, "消息" + i);
        }
        notified(25);

        Activity chat = Screens.start(new Intent(app, HXChatFragmentActivity.class).putExtra("hxId", WANG));
        EMConversation conversation = EMChatManager.getInstance().getAllConversations().get(WANG);
        assertEquals("王先生", ((TextView) chat.findViewById(R.id.tvTitle)).getText().toString());
        EaseChatMessageList messages = (EaseChatMessageList) chat.findViewById(R.id.message_list);
        // Of 25 messages, the chat opens with 20 loaded, the newest among them, and opening it
        // sets the unread count to 0.
        assertEquals(20, messages.getListView().getCount());
        assertTrue(Screens.visibleTexts(chat).contains("消息24"));
        assertEquals(0, conversation.getUnreadMsgCount());

        find(chat.findViewById(R.id.input_menu), EditText.class).setText("您好，马上送到");
        // The first Button found in the input menu is taken as send. Idling lets the list refresh
        // to 21 rows.
        find(chat.findViewById(R.id.input_menu), Button.class).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(21, messages.getListView().getCount());
        assertTrue(Screens.visibleTexts(chat).contains("您好，马上送到"));
        assertEquals("您好，马上送到", ((TextMessageBody) conversation.getLastMessage().getBody()).getMessage());

        pull(messages);
        // The first pull loads the remaining 5 older messages: 20 + 1 sent + 5 = 26, with the
        // oldest, "消息0", at the top and no toast.
        assertEquals(26, messages.getListView().getCount());
        assertEquals("消息0", ((TextMessageBody) messages.getAdapter().getItem(0).getBody()).getMessage());
        assertNull(ShadowToast.getTextOfLatestToast());
        pull(messages);
        // A second pull finds nothing older, which shows the no_more_messages string as a toast.
        assertEquals(app.getString(R.string.no_more_messages), ShadowToast.getTextOfLatestToast());

        chat.onBackPressed();
        assertTrue(chat.isFinishing());
        // Back only finishes the chat; no other screen is started.
        assertNull(shadowOf(chat).getNextStartedActivity());
    }

    /** 登录（聊天账号与登录页一样），首页启动的收消息服务在运行；返回首页 */
    public static Activity signedInAtHome() throws Exception {
        String phone = Merchants.onboarded();
        // The chat account is the phone with "merchant" appended, and the password is the phone
        // itself; no callback is passed.
        EMChatManager.getInstance().login(phone + "merchant", phone, null);
        Application app = RuntimeEnvironment.getApplication();
        Activity home = Screens.start(new Intent(app, MainActivity.class));
        // Builds the service from the intent MainActivity started and calls only create, which
        // leaves destroy to closeServiceAndScreens.
        service = Robolectric.buildService(HXReceiverMessageService.class, shadowOf(app).getNextStartedService()).create();
        return home;
    }

    /** 停下收消息服务，关掉打开过的页面 */
    public static void closeServiceAndScreens() {
        if (service != null) {
            service.destroy();
            service = null;
        }
        Screens.closeAll();
    }

    /** 收到的消息都已通知（发送人的昵称已存下） */
    private void notified(int count) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits for an exact count, so any extra notification would keep the wait from ending.
        waitUntil(() -> shadowOf(manager).getAllNotifications().size() == count);
    }

    private static String timeOfLast(String user) {
        long time = EMChatManager.getInstance().getAllConversations().get(user).getLastMessage().getMsgTime();
        // Formats the last message time as HH:mm in the default zone, matching the text the list
        // row shows.
        return new SimpleDateFormat("HH:mm").format(new Date(time));
    }

    /** 列表停在顶部，向下拉 */
    private static void pull(EaseChatMessageList messages) {
        // A pull only refreshes when the list is at its top, so the test selects row 0 and idles
        // so the position applies before touching.
        messages.getListView().setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        View swipe = messages.getSwipeRefreshLayout();
        long t = SystemClock.uptimeMillis();
        float x = swipe.getWidth() / 2f;
        // Down at y=10, moves to 60 and then 600, and lifts at 600, in the horizontal middle, 50
        // ms apart. The idle that follows lets the spinner finish so the refresh listener runs.
        int[] ys = {10, 60, 600, 600};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, actions[i], x, ys[i], 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Depth-first, pre-order search that returns the first view of the given type, including the
     * view itself, or null if there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
