// Stand-in for the outside base library com.tzj (TzjWebView), written from its callers in this project.
package com.tzj.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView set up for showing pages and HTML text inside the app: JavaScript and DOM storage on,
 * pages fitted to the width, links opened in this view.
 */
public class TzjWebView extends WebView {

    public TzjWebView(Context context) {
        super(context);
        setUp();
    }

    public TzjWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    public TzjWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUp();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setUp() {
        WebSettings s = getSettings();
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        s.setDefaultTextEncodingName("utf-8");
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient());
    }

    /**
     * Shows an HTML text (UTF-8).
     */
    public void loadData(String html) {
        loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "utf-8", null);
    }
}
