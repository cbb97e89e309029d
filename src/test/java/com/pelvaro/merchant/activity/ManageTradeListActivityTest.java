/*
 * Tests the four-tab trade list opened from home. Orders are created, paid or cancelled through
 * the server API, then the tabs are checked for which orders each one lists. Row taps are checked
 * for opening the detail, dialling, and showing the payment QR code. Other tests check for
 * broadcast receivers left after closing, for paging and pull-to-refresh, and for footer taps. The
 * static helpers are also usable from other tests: newOrder and cancel change orders, tradeLists
 * opens the screen and waits until every tab has rows or its empty view, and rows lays a tab out
 * tall enough to read every row's label.
 */
package com.pelvaro.merchant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.pelvaro.merchant.AppTest;
import com.pelvaro.merchant.Merchants;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.Screens;
import com.pelvaro.merchant.e.UserPrefs;
import com.cydavio.library.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ManageTradeListActivityTest extends AppTest {

    /** An order of two bottles of water made on the stand-in; its id. */
    static String newOrder(boolean delivery) throws Exception {
        // Receiver, contact, address and remark are filled only for a delivery order and are sent
        // as empty strings otherwise. The returned id is read from data.orderTempId of the
        // response.
        return Merchants.post("/s/tk/sto/merchant/createOrderTemp.do", UserPrefs.getInstance().getToken(),
                "itemListJSON", "[{\"id\":\"101\",\"amount\":\"2\"}]", "deliverTag", delivery ? "1" : "0",
                "otherPrice", "0", "deliverPrice", "2", "receiver", delivery ? "王五" : "", "contact",
                delivery ? "13700002222" : "", "receiveAddr", delivery ? "长江路6号" : "", "remark", delivery ? "放门口" : "",
                "storeId", UserPrefs.getInstance().getStoreInfo().getId()).getAsJsonObject("data").get("orderTempId").getAsString();
    }

    static void cancel(String id) throws Exception {
        Merchants.post("/s/tk/sto/merchant/cancelOrderTemp.do", UserPrefs.getInstance().getToken(), "orderId", id);
    }

    /** The trade lists opened from home, once every tab has its first page. */
    static ManageTradeListActivity tradeLists() throws Exception {
        MainActivity home = (MainActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        home.findViewById(R.id.ll_trade_manage).performClick();
        // The trade screen is started from the very intent home recorded, so it receives whatever
        // extras home put in.
        ManageTradeListActivity lists = (ManageTradeListActivity) Screens.start(shadowOf(home).getNextStartedActivity());
        waitUntil(() -> {
            for (Fragment tab : tabs(lists)) {
                ListView list = list(tab);
                // A tab is still loading while its list holds nothing but header and footer views
                // and its empty view is hidden. The wait ends once every tab has rows or shows
                // that it has none.
                if (list.getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount() && tab.getView().findViewById(R.id.tobacco_empty_ll).getVisibility() != View.VISIBLE) {
                    return false;
                }
            }
            return true;
        });
        return lists;
    }

    static Fragment[] tabs(ManageTradeListActivity lists) {
        // Callers index this array, so the order matters: 0 is the delivery tab and 3 is the all
        // tab.
        return new Fragment[]{lists.deliveryFragment, lists.successFragment, lists.cancelFragment, lists.allFragment};
    }

    static ListView list(Fragment tab) {
        // The tab wraps its ListView in a pull-to-refresh widget. The inner list holds the order
        // rows plus the header and footer views.
        return ((PullToRefreshListView) tab.getView().findViewById(R.id.news_listView)).getRefreshableView();
    }

    /** The order numbers or receivers shown by the rows of a tab, top to bottom. */
    static List<String> rows(Fragment tab, int id) {
        ListView list = list(tab);
        // Without a measure and layout pass the list has no child views to read. A height of 5000
        // pixels lays out every loaded row, and children lacking the label, such as the header or
        // footer, are skipped.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 5000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View label = list.getChildAt(i).findViewById(id);
            if (label != null) {
                rows.add(((android.widget.TextView) label).getText().toString());
            }
        }
        return rows;
    }

    static String orderNo(String id) {
        // Looks the order up by id through TradeMenuActivityTest's helpers and takes its orderNo
        // field.
        return TradeMenuActivityTest.field(TradeMenuActivityTest.order(id), "orderNo");
    }

    @Test
    public void fourTabsListTheStoreOrdersAndARowOpensItsDetail() throws Exception {
        Merchants.onboarded();
        String waiting = newOrder(true), paid = newOrder(false), cancelled = newOrder(false);
        Merchants.pay(paid, "");
        cancel(cancelled);
        ManageTradeListActivity lists = tradeLists();
        Fragment[] tabs = tabs(lists);

        // The delivery tab shows only the waiting delivery order, found by its receiver name. Paid
        // and cancelled orders each get their own tab, and the all tab lists both, the
        // later-created cancelled one first.
        assertEquals(List.of("王五"), rows(tabs[0], R.id.consumer_name));
        assertEquals(List.of(orderNo(paid)), rows(tabs[1], R.id.order_id));
        assertEquals(List.of(orderNo(cancelled)), rows(tabs[2], R.id.order_id));
        assertEquals(List.of(orderNo(cancelled), orderNo(paid)), rows(tabs[3], R.id.order_id));
        lists.findViewById(R.id.three_rb).performClick();
        // The third radio button selects pager page 2, counting from zero.
        assertEquals(2, ((ViewPager) lists.findViewById(R.id.pager_view)).getCurrentItem());

        ListView done = list(tabs[1]);
        // The success tab holds one order, and it is reached at position 1, so position 0 is a
        // header. The id argument is passed as 0.
        done.performItemClick(done.getChildAt(1), 1, 0);
        Intent detail = shadowOf(lists).getNextStartedActivity();
        assertEquals(TradeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(paid, detail.getStringExtra("orderId"));

        // Child 1 is again the single order row, here on the delivery tab. Its phone field starts
        // a dial intent and its trade button starts the QR screen.
        View row = list(tabs[0]).getChildAt(1);
        row.findViewById(R.id.phone_num).performClick();
        Intent dial = shadowOf(lists).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:13700002222", dial.getAction() + " " + dial.getData());
        row.findViewById(R.id.trade_tv).performClick();
        QRCodeBitmapActivity qr = (QRCodeBitmapActivity) Screens.start(shadowOf(lists).getNextStartedActivity());
        assertEquals(waiting, qr.orderId);
        // The QR must decode to the scan address with the waiting order's id appended.
        assertEquals("http://scan.example/wechat/scan.do?payJsonCode=" + waiting, QRCodeBitmapActivityTest.scanQr(qr));
    }

    @Test
    public void closedTradeListsLeaveNoBroadcastReceiverOfTheirTabs() throws Exception {
        Merchants.onboarded();
        // LocalBroadcastManager keeps its registrations in a private map, and reflection lets the
        // test count them before and after.
        Field field = LocalBroadcastManager.class.getDeclaredField("mReceivers");
        field.setAccessible(true);
        Map<?, ?> receivers = (Map<?, ?>) field.get(LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()));
        int before = receivers.size();
        tradeLists();
        Screens.closeAll();
        // Equal sizes mean every receiver the tab fragments registered was removed when the
        // screens closed.
        assertEquals(before, receivers.size());
    }

    @Test
    public void nextPageLoadsWhileHasNextAndPullRefreshesFromTheTop() throws Exception {
        Merchants.onboarded();
        String first = newOrder(false);
        Merchants.pay(first, "");
        // Twelve paid orders plus one cancelled make 13 on the all tab: a first page of 10, then
        // the remaining 3.
        for (int i = 0; i < 11; i++) {
            Merchants.pay(newOrder(false), "");
        }
        String cancelled = newOrder(false);
        cancel(cancelled);
        ManageTradeListActivity lists = tradeLists();
        Fragment all = tabs(lists)[3];
        ListView list = list(all);
        assertEquals(10, rows(all, R.id.order_id).size());
        assertEquals(orderNo(cancelled), rows(all, R.id.order_id).get(0));

        // Each pass scrolls to the last item to ask for the next page and lets 300 ms pass. The
        // first pass brings the count to 13, and the second must load nothing more, so the count
        // stays 13.
        for (int page = 0; page < 2; page++) {
            list.setSelection(list.getCount() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            waitUntil(() -> rows(all, R.id.order_id).size() == 13);
        }
        // The first order created is the oldest, so it ends up last, at index 12.
        assertEquals(orderNo(first), rows(all, R.id.order_id).get(12));
        // Half a second of real time passes so any further page request started by the scroll has
        // landed before the visibility check.
        long end = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > end);
        PullToRefreshListView pull = all.getView().findViewById(R.id.news_listView);
        assertEquals("no page after the last", View.VISIBLE, pull.getVisibility());

        String newest = newOrder(false);
        Merchants.pay(newest, "");
        // The pull starts from the top, so the list is first scrolled to position 0 and the looper
        // drained.
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        Screens.pull(pull);
        // A refresh reloads only the first page. The 14 orders therefore show as 10 rows again,
        // with the newest paid order ahead of the cancelled one.
        waitUntil(() -> rows(all, R.id.order_id).size() == 10);
        assertEquals(List.of(orderNo(newest), orderNo(cancelled)), rows(all, R.id.order_id).subList(0, 2));
    }

    @Test
    public void tappingTheLoadMoreFooterOpensNoOrder() throws Exception {
        Merchants.onboarded();
        // Eleven rounds give the delivery, success and cancelled tabs 11 orders each and the all
        // tab 33. That is more than a page of 10 on every tab, so each one reaches a load-more
        // footer.
        for (int i = 0; i < 11; i++) {
            newOrder(true);
            Merchants.pay(newOrder(false), "");
            cancel(newOrder(false));
        }
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // a finger works the lists, as on a phone
        ManageTradeListActivity lists = tradeLists();
        for (Fragment tab : tabs(lists)) {
            ListView list = list(tab);
            // At the end the footer shows while the next page waits 200 ms; it is tapped before then.
            for (int i = 0; i < 3; i++) {
                // Three scrolls of a full list height reach the bottom, and the short idles keep
                // the clock well under the next page's delay.
                list.scrollListBy(list.getHeight());
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
            View footer = list.getChildAt(list.getChildCount() - 1);
            assertEquals("footer loading", View.VISIBLE, footer.findViewById(R.id.load_more_content).getVisibility());
            long t = SystemClock.uptimeMillis();
            int x = footer.getWidth() / 2, y = footer.getTop() + footer.getHeight() / 2;
            // A down and an up 50 ms apart at the footer's centre form a tap, which goes through
            // the list's own click handling.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
            // No screen may start, since the footer does not stand for an order.
            assertNull(shadowOf(lists).getNextStartedActivity());
        }
    }
}
