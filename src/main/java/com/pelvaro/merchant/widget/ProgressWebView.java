/*
 * Adds a thin horizontal progress bar on top of a WebView to show page-load progress, with zoom
 * enabled. The bar is a child view placed with absolute layout params; onScrollChanged moves it to
 * the scroll origin so it stays at the visible top. The chrome client hides it at 100 and shows it
 * again for any lower value.
 */
package com.pelvaro.merchant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * 自定义带ProgressBar的WebView
 */
public class ProgressWebView extends WebView {

    private ProgressBar progressBar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        progressBar = new ProgressBar(context, null,
                android.R.attr.progressBarStyleHorizontal);
        // Full width, 10 px high, at x 0 and y 0 in content coordinates.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10, 0, 0));
        addView(progressBar);

        setWebChromeClient(new ProgressWebChromeClient());

        WebSettings webSettings = getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
    }

    @Override
    protected void onScrollChanged(int newLeft, int newTop, int oldLeft,
                                   int oldTop) {
        // WebView's LayoutParams is the AbsoluteLayout type set in the constructor, which makes
        // this cast hold.
        LayoutParams lp = (LayoutParams) progressBar.getLayoutParams();
        lp.x = newLeft;
        lp.y = newTop;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(newLeft, newTop, oldLeft, oldTop);
    }

    public class ProgressWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                progressBar.setVisibility(GONE);
            } else {
                if (progressBar.getVisibility() == GONE)
                    progressBar.setVisibility(VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
