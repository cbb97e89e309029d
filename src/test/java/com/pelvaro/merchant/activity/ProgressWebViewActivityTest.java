/*
 * Checks two screens given the same intent: the help centre screen opened from MineActivity and
 * WebViewProgressActivity. Both must load the link's extra:url, which starts with
 * AppConfig.SERVER_URL. Each drives a progress bar held as the WebView's first child, showing the
 * reported progress and hiding it at 100.
 */
package com.pelvaro.merchant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.pelvaro.merchant.AppTest;
import com.pelvaro.merchant.Merchants;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.Screens;
import com.pelvaro.merchant.d.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ProgressWebViewActivityTest extends AppTest {

    @Test
    public void bothWebScreensLoadTheStandInPageWithTheirProgressBar() throws Exception {
        Merchants.onboarded();
        Activity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        mine.findViewById(R.id.help_center_rl).performClick();
        Intent link = shadowOf(mine).getNextStartedActivity();
        String url = link.getStringExtra("extra:url");
        assertTrue(url.startsWith(AppConfig.SERVER_URL));
        // WebViewProgressActivity, which nothing starts, is run with the same link.
        Intent direct = new Intent(link).setClass(mine, WebViewProgressActivity.class);
        // Each intent builds a new screen, and the same assertions must hold for both.
        for (Intent intent : new Intent[]{link, direct}) {
            WebView web = Screens.start(intent).findViewById(R.id.webview);
            assertEquals(url, shadowOf(web).getLastLoadedUrl());
            ProgressBar bar = (ProgressBar) web.getChildAt(0);
            WebChromeClient chrome = shadowOf(web).getWebChromeClient();
            // Calling the registered WebChromeClient directly plays the page's loading: at 40 the
            // bar is visible and reads 40, and at 100 it is gone.
            chrome.onProgressChanged(web, 40);
            assertEquals(View.VISIBLE, bar.getVisibility());
            assertEquals(40, bar.getProgress());
            chrome.onProgressChanged(web, 100);
            assertEquals(View.GONE, bar.getVisibility());
        }
    }
}
