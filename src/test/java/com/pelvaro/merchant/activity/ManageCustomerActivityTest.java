/*
 * Checks the customer screen. Reached from the Mine screen, it shows the reward steps and customer
 * names with their totals. Tapping the exchange button records the exchange on the server and
 * shows how many members are still needed. The paging test has customers pay new orders. It then
 * checks that a pull reloads page one with updated totals, and that reaching the last row loads
 * one more page and stops further loading.
 */
package com.pelvaro.merchant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.cydavio.library.widget.pulltorefresh.PullToRefreshListView;
import com.pelvaro.merchant.AppTest;
import com.pelvaro.merchant.Merchants;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.Screens;
import com.pelvaro.merchant.d.AppConfig;
import com.pelvaro.merchant.e.UserPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

public class ManageCustomerActivityTest extends AppTest {

    @Test
    public void customersWithTotalsAndTheRewardIsExchanged() throws Exception {
        Merchants.onboarded();
        Activity mine = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MineActivity.class));
        mine.findViewById(R.id.manage_cunstomer_ll).performClick();
        ManageCustomerActivity customers = (ManageCustomerActivity) Screens.follow(mine);
        View hint = customers.findViewById(R.id.tvDifferMember), exchange = customers.findViewById(R.id.tvRewards);
        // The test waits for both the selected exchange button and the last customer name before
        // reading the screen.
        waitUntil(() -> exchange.isSelected() && Screens.visibleTexts(customers).contains("赵师傅"));
        assertTrue(Screens.visibleTexts(customers).containsAll(Arrays.asList("0", "2", "5", "10", "20", "王先生", "128.50", "李女士", "56.00")));
        assertFalse(hint.isShown());

        exchange.performClick();
        waitUntil(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Screens.visibleTexts(customers).contains("还差2个会员可领取奖励"));
        assertFalse(exchange.isSelected());
        String storeId = UserPrefs.getInstance().getStoreInfo().getId();
        // The server's copy of the store must record 2 as the highest step exchanged.
        assertTrue(server.storeJson(storeId).contains("\"haveExchangeMaxCalibration\":\"2\""));

        customers.findViewById(R.id.tvJLGZ).performClick();
        Intent page = shadowOf(customers).getNextStartedActivity();
        assertEquals(ProgressWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(AppConfig.SERVER_URL + "/c/sys/system/showContent.do?id=2&type=4", page.getStringExtra("extra:url"));
    }

    @Test
    public void pullReloadsTheFirstPageAndTheLastRowLoadsTheNext() throws Exception {
        Merchants.onboarded();
        // The eight new customers bring the total to 13, shown as a first page of 12 and a second
        // page of 1.
        for (int i = 0; i < 8; i++) {
            pay(Merchants.newPhone());
        }
        ManageCustomerActivity customers = (ManageCustomerActivity) Screens.start(
                new Intent(RuntimeEnvironment.getApplication(), ManageCustomerActivity.class));
        PullToRefreshListView list = customers.findViewById(R.id.custom_list);
        ListView rows = list.getRefreshableView();
        waitUntil(() -> rows.getCount() == 12);

        // A further 2.00 payment raises an existing row's total. After the pull the first page
        // shows 130.50, matching 128.50 plus this order, and still has 12 rows.
        pay("13800000001");
        Screens.pull(list);
        waitUntil(() -> Screens.visibleTexts(customers).contains("130.50"));
        assertEquals(12, rows.getCount());

        View footer = customers.footerView.findViewById(R.id.load_more_content);
        rows.setSelection(rows.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(footer.isShown());
        // After the 200 ms idle, the next page adds one row, the footer hides and canLoadMore
        // turns false, so no further page is requested.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        waitUntil(() -> rows.getCount() == 13);
        assertFalse(footer.isShown());
        assertFalse(customers.canLoadMore);
    }

    /** A customer pays a new 2.00 order of the store, as the stand-in's payment page does. */
    private static void pay(String customer) throws Exception {
        // Item 101 alone makes the 2.00 order, and its orderTempId is paid by the given customer
        // phone.
        String id = Merchants.post("/s/tk/sto/merchant/createOrderTemp.do", UserPrefs.getInstance().getToken(),
                "itemListJSON", "[{\"id\":\"101\"}]").getAsJsonObject("data").get("orderTempId").getAsString();
        Merchants.pay(id, customer);
    }
}
