/*
 * Feeds chat messages from two customers through IncomingMessages and checks the notifications the
 * app posts. There must be one per message, showing the sender's nick, a colon and the text.
 * Tapping one must open that sender's chat titled with the nick, and pressing back in that chat
 * must start MainActivity. No notification may be added while the chat screen is the top task.
 */
package com.pelvaro.merchant.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.easemob.chat.IncomingMessages;
import com.pelvaro.merchant.AppTest;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.activity.MainActivity;
import com.pelvaro.merchant.Screens;
import com.pelvaro.merchant.activity.easeui.ChatTest;
import com.pelvaro.merchant.activity.easeui.HXChatFragmentActivity;
import com.pelvaro.merchant.dao.HXUserDao;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

public class HXReceiverMessageServiceTest extends AppTest {
    /**
     * Runs after every test, failed ones too, so a running service or an open screen does not
     * carry into the next test.
     */
    @After
    public void stopServiceAndScreens() {
        ChatTest.closeServiceAndScreens();
    }

    @Test
    public void messageNotifiesWithSendersNickAndTapOpensThatSendersChat() throws Exception {
        ChatTest.signedInAtHome();
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        IncomingMessages.receiveText("13800000001", "你好，要两瓶水");
        // Waiting for each notification before sending the next message keeps them in arrival
        // order, so index 0 belongs to the first sender.
        waitUntil(() -> shadowOf(notifications).getAllNotifications().size() == 1);
        assertEquals("王先生", HXUserDao.getInstance().findByUsername("13800000001").getNick());
        IncomingMessages.receiveText("13800000002", "在吗");
        waitUntil(() -> shadowOf(notifications).getAllNotifications().size() == 2);
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        assertEquals("王先生:你好，要两瓶水", shadowOf(shown.get(0)).getContentText());
        assertEquals("李女士:在吗", shadowOf(shown.get(1)).getContentText());

        // The older notification is tapped first and must still open its own sender's chat, not
        // the latest sender's.
        assertEquals("王先生", titleOf(tap(shown.get(0), app)));
        Activity chat = tap(shown.get(1), app);
        assertEquals("李女士", titleOf(chat));
        chat.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());

        // 聊天页面在最上面时不弹通知
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, HXChatFragmentActivity.class);
        // Robolectric's ActivityManager now reports one running task whose top activity is the
        // chat screen.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        IncomingMessages.receiveText("13800000001", "到了吗");
        // Idling runs whatever work the message set off before the count is read again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(notifications).getAllNotifications().size());
    }

    private Activity tap(Notification notification, Application app) throws Exception {
        notification.contentIntent.send();
        return Screens.start(shadowOf(app).getNextStartedActivity());
    }

    private static String titleOf(Activity chat) {
        return ((TextView) chat.findViewById(R.id.tvTitle)).getText().toString();
    }
}
