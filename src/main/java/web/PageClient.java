package web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import common.AdLogger;

/**
 * The WebViewClient that pages subclass; pages load inside the WebView, and each finished page is
 * logged.
 */
public class PageClient extends WebViewClient {
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        AdLogger.log("onPageFinished>>" + url);
    }
}
