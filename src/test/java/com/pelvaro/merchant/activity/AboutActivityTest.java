/*
 * Walks from the home screen through the mine screen to the about screen and checks the version
 * tap, the protocol link and the support call. With the server offering a newer version, the
 * version tap shows an update dialog titled with that version. With versionCode raised to 2, the
 * tap shows only a toast and no dialog. Each screen is started from the intent the previous one
 * sent, through Screens.start.
 */
package com.pelvaro.merchant.activity;

import static com.pelvaro.merchant.activity.MainActivityTest.home;
import static com.pelvaro.merchant.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.pelvaro.merchant.AppTest;
import com.pelvaro.merchant.Merchants;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.Screens;
import com.pelvaro.merchant.d.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AboutActivityTest extends AppTest {

    @Test
    public void aboutChecksForUpdatesOpensTheProtocolAndCallsSupport() throws Exception {
        // Starts from the Activity that MainActivityTest.home returns; each later screen comes
        // from the intent that the screen before it started.
        Activity home = home();
        home.findViewById(R.id.ibMine).performClick();
        Activity mine = Screens.start(shadowOf(home).getNextStartedActivity());
        mine.findViewById(R.id.about_us_rl).performClick();
        Activity about = Screens.start(shadowOf(mine).getNextStartedActivity());
        assertEquals("当前版本 1.0", text(about, R.id.version_name_tv));

        // The latest dialog is noted before the tap, so waitUntil can tell when a different
        // dialog, the update dialog shown after the server's reply, has appeared.
        Dialog homeDialog = ShadowDialog.getLatestDialog();
        about.findViewById(R.id.version_name_tv).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != homeDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本：1.1", ((TextView) update.findViewById(com.cydavio.library.R.id.title_tv)).getText().toString());

        about.findViewById(R.id.protocol_tv).performClick();
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(ProgressWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The protocol page's address is SERVER_URL plus a fixed path and query, passed to the web
        // page as "extra:url".
        assertEquals(AppConfig.SERVER_URL + "/c/sys/system/showContent.do?id=6&type=4", page.getStringExtra("extra:url"));

        about.findViewById(R.id.support_phone_ll).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定要拨打客服电话吗？", shadowOf(confirm).getMessage().toString());
        // The call intent is started only after the confirm button, and the idle lets that happen
        // before the intent is read.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:4001234567"), call.getData());
    }

    @Test
    public void versionTapSaysLatestWhenTheInstalledVersionIsTheNewest() throws Exception {
        // Onboarding stores a session, so the about screen's version check runs as a signed-in
        // merchant.
        Merchants.onboarded();
        Context app = RuntimeEnvironment.getApplication();
        // Raises the installed versionCode in the shadow package manager before the activity is
        // built, so the version check sees 2.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.version_name_tv).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("当前已经是最新版本", ShadowToast.getTextOfLatestToast());
        // Besides the toast, no dialog of any kind was shown in this test.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
