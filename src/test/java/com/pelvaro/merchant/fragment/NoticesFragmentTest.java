/*
 * Drives the message tab of MainActivity with JPush broadcasts sent through Merchants.push. A
 * notice pushed before the tab opens must be listed, and a later push must appear below the chat
 * row and above the older notice. Clicking a row must start the screen for that row.
 */
package com.pelvaro.merchant.fragment;

import static com.pelvaro.merchant.Merchants.push;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.pelvaro.merchant.AppTest;
import com.pelvaro.merchant.Merchants;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.Screens;
import com.pelvaro.merchant.activity.MainActivity;
import com.pelvaro.merchant.activity.NoticeListActivity;
import com.pelvaro.merchant.activity.easeui.EaseConversationActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

public class NoticesFragmentTest extends AppTest {

    @Test
    public void messageTabRefreshesOnANewPushAndRowsOpenTheirLists() throws Exception {
        Merchants.onboarded();
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "2", "本店明日停业盘点", "2024-05-01 09:00:00", "");
        Activity main = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.llMessage).performClick();
        // Runs the queued main-thread work so the tab has filled its list before its texts are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Screens.visibleTexts(main).contains("本店明日停业盘点"));

        // No idle follows this push, so its text must already be listed when the next line reads
        // the screen.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "1", "订单已支付 25.00 元", "2024-05-02 10:00:00", "");
        List<String> texts = Screens.visibleTexts(main);
        assertTrue(texts.indexOf("会话消息") < texts.indexOf("订单已支付 25.00 元")
                && texts.indexOf("订单已支付 25.00 元") < texts.indexOf("本店明日停业盘点"));

        ListView rows = main.findViewById(R.id.mListView);
        // By the order checked above, row 1 holds the type "1" push, and clicking it must start
        // NoticeListActivity with that type as its extra.
        shadowOf(rows).performItemClick(1);
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(NoticeListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("1", list.getStringExtra("type"));
        shadowOf(rows).performItemClick(0);
        assertEquals(EaseConversationActivity.class, Screens.start(shadowOf(main).getNextStartedActivity()).getClass());
    }
}
