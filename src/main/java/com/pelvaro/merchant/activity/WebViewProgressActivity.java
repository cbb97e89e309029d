/*
 * Opens a ProgressWebView with JavaScript enabled and loads the URL passed in the "extra:url"
 * intent extra; ProgressWebViewClient, built with this activity, handles the view's page events.
 */
package com.pelvaro.merchant.activity;

import android.os.Bundle;

import com.cydavio.library.activity.BaseActivity;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.widget.ProgressWebView;

public class WebViewProgressActivity extends BaseActivity {
	private ProgressWebView webView;

	@Override
	public void onInit(Bundle savedInstanceState, String activityName) {
		setContentView(R.layout.activity_progress_webview);
	}

	@Override
	public void onPrepare() {
		webView = (ProgressWebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new ProgressWebViewClient(this));
	}

	@Override
	public void onReady() {
		// The intent must carry extras; a missing "extra:url" value leaves the page blank.
		Bundle bundle = getIntent().getExtras();
		String webUrl = bundle.getString("extra:url");
		if (webUrl != null) {
			webView.loadUrl(webUrl);
		}
	}
}
