package core;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.quabelio.qckj.MainActivity;

import web.WebViewBridge;

/**
 * Base of the ad manager: starts the ad SDK, loads and shows ads, and sends ad events to the page
 * through the bridge as event('data').
 */
public abstract class AdManagerBase {
    /**
     * The page's bridge; set by the web screen, events are dropped while it is null.
     */
    public WebViewBridge bridge;

    public interface InitCallback {
        void init();
    }

    public abstract boolean isSupported();

    public abstract void initGromore(Activity activity, InitCallback listener);

    public abstract void loadRewardVideo(Activity activity, String userId, String options);

    public abstract void loadBanner(Activity activity, ViewGroup adHolderContainer);

    public abstract void loadFullScreenVideo(Activity activity);

    public abstract void showRewardVideo(Activity activity, String userId, String options);

    /**
     * The SDK could not start: the splash moves on as it does without an ad.
     */
    public void onInitFailed(Activity activity) {
        reportSplashFailed(activity);
    }

    /**
     * Leaves the splash for the main screen.
     */
    public void reportSplashFailed(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    public void callJs(String event) {
        callJsWithData(event, "");
    }

    public void reportEvent(String event) {
        callJs(event);
    }

    public void callJsWithData(String event, String data) {
        WebViewBridge webViewBridge = bridge;
        if (webViewBridge != null) {
            webViewBridge.getWebView().evaluate(jsCall(event, data));
        }
    }

    public void sdkCallbackReceived(String event, String data) {
        callJsWithData(event, data);
    }

    // Escapes the payload so it stays inside the single-quoted JS string literal
    protected static String escapeJs(String value) {
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * name('value'), the value escaped by escapeJs.
     */
    public static String jsCall(String name, Object value) {
        return name + "('" + escapeJs(String.valueOf(value)) + "')";
    }
}
