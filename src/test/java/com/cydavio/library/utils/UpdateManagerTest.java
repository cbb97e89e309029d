package com.cydavio.library.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.view.View;
import android.widget.TextView;

import com.cydavio.library.LibTestApp;
import com.cydavio.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = LibTestApp.class)
public class UpdateManagerTest {

    private Dialog show(int versionCode, int minVersionCode) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateManager<UpdateManager.Version> manager = new UpdateManager<>(activity);
        manager.setVersionInfo(versionCode, "1.1", minVersionCode, "http://127.0.0.1:1/app.apk", "修复问题");
        manager.showUpdateDialog(false);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerVersionShowsCancellableDialogAndConfirmStartsDownload() {
        Dialog dialog = show(2, 1);
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).isCancelable());
        TextView title = dialog.findViewById(R.id.title_tv);
        assertEquals("发现新版本：1.1", title.getText().toString());
        assertEquals("修复问题", ((TextView) dialog.findViewById(R.id.content_tv)).getText().toString());

        dialog.findViewById(R.id.confirm_btn).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.update_pb).getVisibility());
        assertEquals("后台更新", ((TextView) dialog.findViewById(R.id.confirm_btn)).getText().toString());
        DownloadManager downloads = (DownloadManager) dialog.getContext().getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void forcedVersionCannotBeCancelledAndOffersExit() {
        Dialog dialog = show(3, 2);
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("退出应用", ((TextView) dialog.findViewById(R.id.cancel_btn)).getText().toString());
    }

    @Test
    public void sameVersionShowsNothing() {
        assertNull(show(1, 1));
    }
}
