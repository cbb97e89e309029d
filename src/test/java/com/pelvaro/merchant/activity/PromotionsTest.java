/*
 * Opens the promotions list from each of home's four promotion buttons and checks the selected
 * page, tab and cursor. On the last list it checks the advert banner, the rows of three fragments
 * and the pages their taps open. A second test starts both detail screens from their extras and
 * compares the visible texts in screen order. opensOnTab and opened each start the next activity
 * from the intent the previous one fired.
 */
package com.pelvaro.merchant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.pelvaro.merchant.AppTest;
import com.pelvaro.merchant.Merchants;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.Screens;
import com.pelvaro.merchant.bean.Promotion;
import com.pelvaro.merchant.d.AppConfig;
import com.pelvaro.merchant.fragment.PromotionsListFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

public class PromotionsTest extends AppTest {

    @Test
    public void homeButtonOpensItsTabWithAdvertsAndPromotionPages() throws Exception {
        Merchants.onboarded();
        Activity main = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Tab 1 is opened last because its list screen is kept for the advert and row checks
        // below.
        for (int i : new int[] {0, 3, 2}) {
            opensOnTab(main, i);
        }
        PromotionsListActivity list = opensOnTab(main, 1);

        // The banner's first child is the ViewPager of adverts.
        ViewGroup adverts = (ViewGroup) ((ViewGroup) list.findViewById(R.id.banner_ad)).getChildAt(0);
        // Adverts, fragmentTwo's rows and fragmentFour's empty view all load asynchronously, so
        // all are awaited together.
        waitUntil(() -> list.findViewById(R.id.banner_ad).isShown() && adverts.getChildCount() > 0
                && rows(list.fragmentTwo).getCount() > 0 && emptyShown(list.fragmentFour));
        assertEquals(2, ((ViewPager) adverts).getAdapter().getCount());
        adverts.getChildAt(0).performClick();
        // The first advert opens showContent.do with id 1 and type 2 on the server address.
        opened(list, "/c/sys/system/showContent.do?id=1&type=2");

        assertEquals("店主经营培训课", ((Promotion) rows(list.fragmentTwo).getItemAtPosition(0)).getTitle());
        // performItemClick returns true only when a click listener handled the row, so the tap is
        // known to be wired.
        assertTrue(shadowOf(rows(list.fragmentTwo)).performItemClick(0));
        opened(list, "/c/sys/system/showContent.do?id=13&type=3");
        // fragmentOne holds two rows; fragmentFour has none and shows its empty layout instead of
        // the list.
        assertEquals(2, rows(list.fragmentOne).getCount());
        assertTrue(emptyShown(list.fragmentFour) && !rows(list.fragmentFour).isShown());
    }

    @Test
    public void detailScreensShowTitleContentAndTime() throws Exception {
        Merchants.onboarded();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PromotionsDetailActivity.class).putExtra("id", "12");
        PromotionsDetailActivity detail = (PromotionsDetailActivity) Screens.start(intent);
        // titleView stays empty until the detail arrives, so its length signals the load.
        waitUntil(() -> detail.titleView.length() > 0);
        // Texts come in screen order: back, header, promotion title, time, content.
        assertEquals(List.of("返回", "活动详情", "会员消费双倍积分", "2024-03-03 08:00:00", "会员在本店消费可获得双倍积分，积分可兑换礼品。"),
                Screens.visibleTexts(detail));

        intent = new Intent(RuntimeEnvironment.getApplication(), PromotionsAdvDetailActivity.class)
                .putExtra("promotionsId", "2").putExtra("type", "2");
        PromotionsAdvDetailActivity advert = (PromotionsAdvDetailActivity) Screens.start(intent);
        waitUntil(() -> advert.titleView.length() > 0);
        assertEquals(List.of("返回", "活动详情", "新品到货通知", "2024-03-05 10:30:00", "本周新到商品已上架，可在订货时选择。"),
                Screens.visibleTexts(advert));
    }

    /** Opens the list from home's i-th promotion button: its page shows, its label is checked and coloured apart, the cursor ends under it. */
    private static PromotionsListActivity opensOnTab(Activity main, int i) throws Exception {
        // Button i maps to page i: tvYXFL 0, tvXPSD 1, tvZYHD 2, tvYCHD 3.
        main.findViewById(new int[] {R.id.tvYXFL, R.id.tvXPSD, R.id.tvZYHD, R.id.tvYCHD}[i]).performClick();
        PromotionsListActivity list = (PromotionsListActivity) Screens.start(shadowOf(main).getNextStartedActivity());
        // Idling the main looper for a second lets the page switch and any cursor animation
        // settle.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(i, ((ViewPager) list.findViewById(R.id.pager_view)).getCurrentItem());
        ViewGroup tabs = list.findViewById(R.id.radio_group);
        RadioButton tab = (RadioButton) tabs.getChildAt(i);
        assertTrue(tab.isChecked());
        // The checked tab's text colour must differ from the next tab's, wrapping round four tabs:
        // tab 3 is compared with tab 0.
        assertNotEquals(tab.getCurrentTextColor(), ((RadioButton) tabs.getChildAt((i + 1) % 4)).getCurrentTextColor());
        View cursor = list.findViewById(R.id.cursor_iv);
        Transformation drawn = new Transformation();
        // The cursor's drawn x is its layout left plus the animation's translation at the current
        // animation time; with no animation the new Transformation keeps an identity matrix and
        // the translation is 0.
        if (cursor.getAnimation() != null) {
            cursor.getAnimation().getTransformation(AnimationUtils.currentAnimationTimeMillis(), drawn);
        }
        float[] m = new float[9];
        drawn.getMatrix().getValues(m);
        // The tab's left edge and that drawn x must match exactly, with a delta of 0.
        assertEquals(tab.getLeft(), cursor.getLeft() + m[Matrix.MTRANS_X], 0);
        return list;
    }

    private static ListView rows(PromotionsListFragment fragment) {
        return fragment.getView().findViewById(R.id.news_listView);
    }

    /**
     * isShown is true only when the view and all its ancestors are visible, so a hidden page
     * counts as not shown.
     */
    private static boolean emptyShown(PromotionsListFragment fragment) {
        return fragment.getView().findViewById(R.id.tobacco_empty_ll).isShown();
    }

    /** The page the activity opened last loads this address on the stand-in. */
    private static void opened(Activity from, String path) throws Exception {
        // Starts the activity fired last and compares its WebView's last loaded URL with
        // SERVER_URL plus the path.
        Activity page = Screens.start(shadowOf(from).getNextStartedActivity());
        assertEquals(AppConfig.SERVER_URL + path, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
