/*
 * A fluent builder used in order: with, setWebParent and the optional setters, then createAgentWeb
 * to add the WebView and its progress bar, ready to apply settings and clients, and go to load a
 * URL. Clients must be set before createAgentWeb and ready, because createAgentWeb hands the bar
 * to the current chromeClient and ready installs whichever clients are set at that moment. The
 * getters return the bridge itself, so chains such as getWebView().evaluate reach methods here.
 * The owning activity forwards lifecycle calls, and destroy detaches the view before onDestroy
 * releases it.
 */
package web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.ColorStateList;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * Builds a WebView into a parent view and drives it: loading, JavaScript objects and calls, back
 * navigation and the WebView's lifecycle.
 */
public class WebViewBridge {
    public final Activity activity;
    public ViewGroup webParent;
    public ViewGroup.LayoutParams layoutParams;
    public int indicatorColor;
    /**
     * These defaults let ready work without any setter; replacing chromeClient after
     * createAgentWeb leaves the new client without the indicator.
     */
    public ChromeClient chromeClient = new ChromeClient();
    public PageClient pageClient = new PageClient();
    public WebView webView;

    public WebViewBridge(Activity activity) {
        this.activity = activity;
    }

    public static WebViewBridge with(Activity activity) {
        return new WebViewBridge(activity);
    }

    public WebViewBridge setWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
        webParent = parent;
        layoutParams = params;
        return this;
    }

    public WebViewBridge setIndicatorColor(int color) {
        indicatorColor = color;
        return this;
    }

    public WebViewBridge setWebChromeClient(ChromeClient client) {
        chromeClient = client;
        return this;
    }

    public WebViewBridge setWebViewClient(PageClient client) {
        pageClient = client;
        return this;
    }

    /**
     * Creates the WebView in the parent, with a thin progress indicator in the indicator colour
     * above it.
     */
    public WebViewBridge createAgentWeb() {
        webView = new WebView(activity);
        // The WebView is added before the indicator, so in a stacking parent such as a
        // RelativeLayout the bar is drawn over the page.
        webParent.addView(webView, layoutParams);
        ProgressBar indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        indicator.setProgressTintList(ColorStateList.valueOf(indicatorColor));
        // The height of 6 is in pixels, not dp, so the bar's thickness varies with screen density;
        // its width follows the parent.
        webParent.addView(indicator, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 6));
        // ChromeClient reads this field to move the bar and hide it as the page loads.
        chromeClient.indicator = indicator;
        return this;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public WebViewBridge ready() {
        WebSettings settings = webView.getSettings();
        // JavaScript must be on for evaluate and addJavaObject to reach the page; DOM storage lets
        // the page use localStorage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(pageClient);
        return this;
    }

    public WebViewBridge go(String url) {
        webView.loadUrl(url);
        return this;
    }

    public WebViewBridge getWebLifeCycle() {
        return this;
    }

    public WebViewBridge getJsInterfaceHolder() {
        return this;
    }

    public WebViewBridge getWebView() {
        return this;
    }

    @SuppressLint("JavascriptInterface")
    public void addJavaObject(String name, Object object) {
        // Call this before go: an object added after a page has loaded becomes visible only from
        // the next page load.
        webView.addJavascriptInterface(object, name);
    }

    /**
     * Runs the script in the page on the UI thread; callers may be on any thread.
     */
    public void evaluate(String js) {
        // WebView calls must run on the UI thread, where it was created, so calls from worker or
        // SDK threads are posted through runOnUiThread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.evaluateJavascript(js, null);
        } else {
            activity.runOnUiThread(() -> webView.evaluateJavascript(js, null));
        }
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // Only the back key is consumed, and only when the WebView has history; otherwise false
        // lets the activity handle the key itself.
        return keyCode == KeyEvent.KEYCODE_BACK && goBack();
    }

    public boolean goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void onPause() {
        webView.onPause();
    }

    public void onResume() {
        webView.onResume();
    }

    public void onDestroy() {
        webView.destroy();
    }

    /**
     * Takes the WebView out of its parent and stops it; onDestroy then releases it.
     */
    public void destroy() {
        webView.stopLoading();
        // The view is detached before onDestroy so that destroy is not called on a WebView still
        // attached to a window.
        webParent.removeView(webView);
    }
}
