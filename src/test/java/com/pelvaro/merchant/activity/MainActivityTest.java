/*
 * Exercises the home screen. Helpers onboard a merchant, launch the app and wait for the shop
 * name, set the installed versionCode through the shadow package manager, and create orders
 * through the server API as the cashier does. The tests cover the store figures and their refresh
 * by a swipe gesture, and the buttons that start other screens. They also cover the update dialog
 * with its download and install flow, and the unread badge that adds chat and push messages. Most
 * steps end by idling the main looper or waiting, because the screens update asynchronously.
 */
package com.pelvaro.merchant.activity;

import static com.pelvaro.merchant.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.IncomingMessages;
import com.pelvaro.merchant.AppTest;
import com.pelvaro.merchant.Merchants;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.Screens;
import com.pelvaro.merchant.e.UserPrefs;
import com.pelvaro.merchant.fragment.NoticesFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.time.Duration;

import cn.jpush.android.api.JPushInterface;

public class MainActivityTest extends AppTest {

    /** A new onboarded merchant opens the app. */
    static Activity home() throws Exception {
        Merchants.onboarded();
        return openHome();
    }

    /** The signed-in merchant opens the app: the launcher routes to home, whose figures load. */
    static Activity openHome() throws Exception {
        // The first-login flag is cleared before launch. Waiting on the shop name then confirms
        // that home has loaded the store.
        UserPrefs.getInstance().setFirstLogin(false);
        Activity home = Screens.launch();
        waitUntil(() -> text(home, R.id.tvShopName).equals("便民小店"));
        return home;
    }

    /** The installed app's versionCode, as the package manager reports it. */
    private static void installedVersion(int code) {
        Context app = RuntimeEnvironment.getApplication();
        // Writes into the mutable package info Robolectric holds for this package, so later
        // package-manager lookups report this code.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = code;
    }

    /** An order of two milks and 0.50 extra (11.50) on the stand-in, as the cashier makes it. */
    static String order(String deliverTag) throws Exception {
        // Item 104 with amount 2 plus otherPrice 0.50 makes 11.50, so each unit counts (11.50 -
        // 0.50) / 2 = 5.50. The new order's id is read from data.orderTempId.
        return Merchants.post("/s/tk/sto/merchant/createOrderTemp.do", UserPrefs.getInstance().getToken(),
                "itemListJSON", "[{\"id\":\"104\",\"amount\":\"2\"}]", "otherPrice", "0.50", "deliverTag", deliverTag,
                "deliverPrice", "0.00", "receiver", "李四", "contact", "13900001111", "receiveAddr", "人民路2号")
                .getAsJsonObject("data").get("orderTempId").getAsString();
    }

    @Test
    public void homeShowsTheStoreFiguresRefreshesOnPullAndOpensItsScreens() throws Exception {
        Activity home = home();
        // One order (deliverTag 0) is paid and one (deliverTag 1) is only created. The refreshed
        // figures must show sales of 11.50, one sale today and one order waiting.
        Merchants.pay(order("0"), "");
        order("1");
        View swipe = home.findViewById(R.id.swipe_container);
        long t = SystemClock.uptimeMillis();
        // A synthetic drag: down at y 10, twenty moves of 40 px each at 10 ms steps, then up at
        // 810, making an 800 px pull.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int i = 1; i <= 20; i++) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 10 + i * 40, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, 810, 0));
        // One second of looper time lets the spinner animation run through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Robolectric runs the spinner's animation but never tells the spinner view its end, upon
        // which the layout hands the pull to its OnRefreshListener: tell it, as Android does.
        Field circle = swipe.getClass().getDeclaredField("mCircleView");
        circle.setAccessible(true);
        // onAnimationEnd is a protected View method, so it is invoked reflectively on the layout's
        // circle view.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(circle.get(swipe));
        // Waiting on the sales figure confirms that the refresh reloaded statistics that include
        // the paid order.
        waitUntil(() -> text(home, R.id.tvSales).equals("11.50"));

        assertEquals("1", text(home, R.id.tvWaitReceiver));
        assertEquals("1", text(home, R.id.tvSalesToday));
        assertEquals("11", text(home, R.id.tvIntegral));
        assertEquals("11.50", text(home, R.id.tvBalance));
        assertEquals("3", text(home, R.id.customer_num));
        // The sales text is a Spanned. In "11.50", characters 3 to 5 are "50", so the digits after
        // the point must carry an AbsoluteSizeSpan of 55.
        Spanned sales = (Spanned) ((TextView) home.findViewById(R.id.tvSales)).getText();
        assertEquals(55, sales.getSpans(3, 5, AbsoluteSizeSpan.class)[0].getSize());

        // The two arrays are parallel: each button must start the screen at the same index, read
        // from the shadow's next started intent. Both promotion buttons lead to
        // PromotionsListActivity.
        int[] buttons = {R.id.ibMine, R.id.tvYXFL, R.id.tvYCHD, R.id.ll_trade_manage, R.id.ll_goods_manage,
                R.id.ll_account_manage, R.id.llCapture};
        Class<?>[] screens = {MineActivity.class, PromotionsListActivity.class, PromotionsListActivity.class,
                ManageTradeListActivity.class, ManageGoodsActivity.class, ManageAccountListActivity.class, CaptureActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // The statistics entry starts no screen and only shows a not-yet-open toast.
        home.findViewById(R.id.ll_statistics).performClick();
        assertEquals("此功能暂未开放，敬请期待", ShadowToast.getTextOfLatestToast());

        // Idling lets the fragment transaction commit. After it, the swipe container is gone and
        // NoticesFragment fills the container.
        home.findViewById(R.id.llMessage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, swipe.getVisibility());
        assertTrue(((MainActivity) home).getSupportFragmentManager().findFragmentById(R.id.container) instanceof NoticesFragment);
        assertTrue(Screens.visibleTexts(home).contains("会话消息"));
    }

    @Test
    public void confirmedUpdateDownloadsTheStandInApkAndOpensItsInstaller() throws Exception {
        Activity home = home();
        // The update check finishes some time after home opens, so the test waits for a dialog
        // before reading its version title.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本：1.1", ((TextView) dialog.findViewById(com.cydavio.library.R.id.title_tv)).getText().toString());
        TextView confirm = dialog.findViewById(com.cydavio.library.R.id.confirm_btn);
        // The first tap starts the download, shows the progress bar and relabels the button. The
        // second tap sends the download to the background, closing the dialog with a toast.
        confirm.performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(com.cydavio.library.R.id.update_pb).getVisibility());
        assertEquals("后台更新", confirm.getText().toString());
        confirm.performClick();
        assertFalse(dialog.isShowing());
        assertEquals("正在后台下载，请稍候", ShadowToast.getTextOfLatestToast());

        // Robolectric's DownloadManager queues the request; the test plays its download.
        DownloadManager downloads = (DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE);
        // The request is looked up by the id of the first row the shadow manager has queued.
        Cursor cursor = downloads.query(new DownloadManager.Query());
        assertTrue(cursor.moveToFirst());
        DownloadManager.Request request = shadowOf(downloads).getRequest(cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID)));
        cursor.close();
        Uri apk = shadowOf(request).getDestination();
        // The APK is fetched from the request's URI with java.net.URL and written to the request's
        // destination path. The request is then marked successful.
        try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream();
             OutputStream out = new FileOutputStream(apk.getPath())) {
            in.transferTo(out);
        }
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The app is expected to react to this change on the downloads URI. Idling delivers it,
        // after which the next started intent must be the installer's view intent for the
        // downloaded file.
        home.getContentResolver().notifyChange(Uri.parse("content://downloads/my_downloads/1"), null);
        shadowOf(Looper.getMainLooper()).idle();

        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk, install.getData());
    }

    @Test
    public void updateDialogShowsOnlyForANewerVersionAndIsForcedBelowTheMinimum() throws Exception {
        Merchants.onboarded();
        int[] installed = {0, 1, 2}; // the stand-in's newest version is 2, its minimum 1
        // Code 0 is below the minimum, so the dialog is not cancelable and cancel finishes home.
        // Code 1 is older but allowed, so the dialog is cancelable and cancel keeps home. Code 2
        // is current, so no dialog may appear.
        for (int code : installed) {
            installedVersion(code);
            // Resetting drops the previous pass's dialog, so getLatestDialog sees only this
            // activity's dialog.
            ShadowDialog.reset();
            Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The wait ends on a dialog or after five seconds of wall time, since for the current
            // version no dialog ever comes.
            long end = System.currentTimeMillis() + 5000;
            waitUntil(() -> ShadowDialog.getLatestDialog() != null || System.currentTimeMillis() > end);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (code == 2) {
                assertNull(dialog);
                continue;
            }
            assertTrue(dialog.isShowing());
            assertEquals(code == 1, shadowOf(dialog).isCancelable());
            TextView cancel = dialog.findViewById(com.cydavio.library.R.id.cancel_btn);
            cancel.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(code == 0, home.isFinishing());
        }
    }

    @Test
    public void unreadBadgeShowsWhenChatAndPushUnreadAddUpAboveZero() throws Exception {
        Merchants.onboarded();
        // Marking every conversation read first makes the badge depend only on what this test
        // adds.
        for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
            conversation.markAllMessagesAsRead();
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View badge = controller.get().findViewById(R.id.tvUnread);
        assertEquals(View.GONE, badge.getVisibility());

        IncomingMessages.receiveText("13800000001", "在吗");
        // The badge is read after a pause and resume, which refreshes the unread count.
        controller.pause().resume();
        assertEquals(View.VISIBLE, badge.getVisibility());
        controller.get().findViewById(R.id.llMessage).performClick();
        assertEquals(View.GONE, badge.getVisibility());

        // With chat read again, a received push notification alone keeps the badge visible, since
        // the badge adds both counts.
        EMChatManager.getInstance().getConversation("13800000001").markAllMessagesAsRead();
        Merchants.push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "1", "系统通知", "2024-05-01 10:00:00", "");
        assertEquals(View.VISIBLE, badge.getVisibility());
    }
}
