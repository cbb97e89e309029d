package com.pelvaro.merchant.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.google.gson.JsonObject;
import com.pelvaro.merchant.AppTest;
import com.pelvaro.merchant.Merchants;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.Screens;
import com.pelvaro.merchant.activity.MainActivity;
import com.pelvaro.merchant.dao.MessageDao;
import com.pelvaro.merchant.e.UserPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

public class JpushReceiverTest extends AppTest {

    /** Plays the push service: sends the app's receiver a notice (action) with its message JSON. */
    public static void push(String action, String type, String content, String time, String url) {
        JsonObject message = new JsonObject();
        message.addProperty("type", type);
        message.addProperty("content", content);
        message.addProperty("publicTime", time);
        message.addProperty("url", url);
        JsonObject extra = new JsonObject();
        extra.addProperty("json", message.toString());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, extra.toString()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The chat stand-in keeps its conversations across tests: start and end with none. */
    @Before
    @After
    public void noChats() {
        EMChatManager.getInstance().getAllConversations().clear();
    }

    @Test
    public void pushIsKeptUnreadAndShownOnHomeAndInMessageCentre() throws Exception {
        Merchants.onboarded();
        Activity main = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        View badge = main.findViewById(R.id.tvUnread);
        assertEquals(View.GONE, badge.getVisibility());

        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "2", "本店明日停业盘点", "2024-05-01 09:00:00", "");
        assertEquals(1, MessageDao.getInstance().countUnreadByType(UserPrefs.getInstance().getUserId(), "2"));
        assertEquals(View.VISIBLE, badge.getVisibility());
        main.findViewById(R.id.llMessage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = Screens.visibleTexts(main);
        int row = texts.indexOf("通知消息");
        assertEquals(List.of("1", "通知消息", "2024-05-01 09:00:00", "本店明日停业盘点"), texts.subList(row - 1, row + 3));
    }
}
