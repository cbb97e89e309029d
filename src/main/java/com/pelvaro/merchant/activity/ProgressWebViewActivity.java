/*
 * Loads the page named by the "extra:url" intent extra into a ProgressWebView, with JavaScript
 * turned on and a ProgressWebViewClient bound to this activity. Without the extra, the view stays
 * empty.
 */
package com.pelvaro.merchant.activity;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;

import com.cydavio.library.activity.BaseActivity;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.widget.ProgressWebView;

public class ProgressWebViewActivity extends BaseActivity {
    private ProgressWebView webView;

    @Override
    public void onInit(Bundle savedInstanceState,String activityName) {
        setContentView(R.layout.activity_progress_webview);
    }

    @Override
    public void onPrepare() {
        webView = (ProgressWebView) findViewById(R.id.webview);
        // 启用支持Javascript
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // The client is set in onPrepare, before onReady calls loadUrl, so it sees the first page
        // load.
        webView.setWebViewClient(new ProgressWebViewClient(ProgressWebViewActivity.this));

    }

    @Override
    public void onReady() {
        String url = getIntent().getStringExtra("extra:url");
        if (url != null) {
            webView.loadUrl(url);
            Log.e("url",url);
        }
    }

}
