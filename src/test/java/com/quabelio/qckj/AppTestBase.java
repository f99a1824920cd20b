package com.quabelio.qckj;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.mediation.MediationManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the app's tests: starts activities as Android does and ends them after each test, resets
 * the singletons that outlive a test, and reads what the page received.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void resetSingletons() {
        TTAdSdk.reset();
        MediationManager manager = MediationManager.getInstance();
        manager.bridge = null;
        manager.sdkCallbackReceived = false;
        manager.timedOut = false;
    }

    @After
    public void endActivities() {
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
    }

    protected <T extends Activity> T start(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        started.add(controller);
        return controller.get();
    }

    /** MainActivity's "android" object, as the page sees it. */
    protected MainActivity.JsBridge bridge(MainActivity activity) {
        return (MainActivity.JsBridge) shadowOf(webView(activity)).getJavascriptInterface("android");
    }

    /** Runs what is posted to the main looper, then returns the last script the page received. */
    protected String lastJs(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView(activity)).getLastEvaluatedJavascript();
    }

    protected WebView webView(Activity activity) {
        return find(activity.getWindow().getDecorView());
    }

    static WebView find(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView web = find(((ViewGroup) view).getChildAt(i));
                if (web != null) return web;
            }
        }
        return null;
    }
}
