/*
 * Intercepts every link the page follows and loads it in the same view.
 */
package com.pelvaro.merchant.activity;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient of the web page screens (ProgressWebViewActivity, WebViewProgressActivity): links
 * the page opens are loaded in the same view instead of handing them to a browser. The progress
 * bar is driven by ProgressWebView's own WebChromeClient.
 */
class ProgressWebViewClient extends WebViewClient {
	final Activity activity;

	ProgressWebViewClient(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here and returning true tells WebView that navigation is handled, so no
		// other app is asked to open it.
		view.loadUrl(url);
		return true;
	}
}
