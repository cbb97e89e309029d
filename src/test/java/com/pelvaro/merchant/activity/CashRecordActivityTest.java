/*
 * Checks the withdrawal record list. After onboarding, the first load fills 12 rows, and scrolling
 * brings the rows with given amounts into view so their status can be read. Selecting the last row
 * shows the load-more footer until a second page brings the count to 14. A pull then reloads only
 * the first page, back to 12 rows.
 */
package com.pelvaro.merchant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cydavio.library.widget.pulltorefresh.PullToRefreshListView;
import com.pelvaro.merchant.AppTest;
import com.pelvaro.merchant.Merchants;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.Screens;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class CashRecordActivityTest extends AppTest {

    @Test
    public void withdrawalsArePagedRefreshedAndShowTheirOwnStatus() throws Exception {
        Merchants.onboarded();
        CashRecordActivity records = (CashRecordActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(), CashRecordActivity.class));
        PullToRefreshListView list = records.findViewById(R.id.cash_listView);
        ListView rows = list.getRefreshableView();
        waitUntil(() -> rows.getCount() == 12);
        assertTrue(Screens.visibleTexts(records).contains("**** **** **** 2233 445"));
        // Only visible rows exist as child views. Stepping the selection down and idling after
        // each step lays out the rows holding 110.00 and 95.00, which state then searches.
        for (int i = 1; i <= 4; i++) {
            rows.setSelection(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("提现成功", state(rows, "110.00"));
        assertEquals("提现失败", state(rows, "95.00"));

        View footer = records.loadMoreFooter.findViewById(R.id.load_more_content);
        rows.setSelection(rows.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(footer.isShown());
        // The 200 ms idle lets load-more work posted on the main looper run before the test waits
        // for the larger count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        waitUntil(() -> rows.getCount() == 14);
        assertFalse(footer.isShown());

        Screens.pull(list);
        waitUntil(() -> rows.getCount() == 12);
    }

    /** The status shown on the visible row of this amount. */
    private static String state(ListView rows, String amount) {
        // Only attached children are searched, so a row scrolled out of view yields null. If two
        // rows show the same amount, the first one wins.
        for (int r = 0; r < rows.getChildCount(); r++) {
            TextView shown = rows.getChildAt(r).findViewById(R.id.cash_amount);
            if (shown != null && shown.getText().toString().equals(amount)) {
                return ((TextView) rows.getChildAt(r).findViewById(R.id.state)).getText().toString();
            }
        }
        return null;
    }
}
