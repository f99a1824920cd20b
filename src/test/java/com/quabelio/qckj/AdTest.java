/*
 * Drives the app's ad features through the page-facing JavaScript bridge and through the splash
 * screen, using a shadow WebView that records every script sent to the page. Bridge tests call a
 * bridge method, run the main looper, then compare the recorded scripts. Splash tests advance the
 * looper clock and check when, and how often, the main screen is started. The ad SDK class used
 * here exposes static switches that make its next start, load or render fail, hold or come back
 * empty.
 */
package com.quabelio.qckj;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ad.BannerAd;
import ad.RewardVideoManager;
import store.SpStore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@Config(shadows = AdTest.Page.class)
public class AdTest extends AppTestBase {
    @Implements(WebView.class)
    public static class Page extends ShadowWebView {
        /**
         * Static, so scripts from any WebView instance collect in one list; tests that read it
         * clear it first through page().
         */
        static final List<String> js = new ArrayList<>();

        @Implementation
        protected void evaluateJavascript(String s, ValueCallback<String> c) {
            js.add(s);
            // Delegates so that the shadow's own last-evaluated script, which lastJs reads, still
            // updates.
            super.evaluateJavascript(s, c);
        }
    }

    private MainActivity.JsBridge page(MainActivity main) {
        // Dropping the cached ad loader makes the first showad start from an uninitialised state.
        RewardVideoManager.getInstance().adNative = null;
        Page.js.clear();
        return bridge(main);
    }

    private static JSONObject payload(String js, String event) throws Exception {
        assertTrue(js, js.startsWith(event + "('{"));
        // Strips the event name plus "('" at the front and "')" at the end; for close_ad('{...}')
        // it skips 10 characters and drops the last 2, leaving the JSON text.
        return new JSONObject(js.substring(event.length() + 2, js.length() - 2));
    }

    @Test
    public void rewardVideoFirstShowadInitialisesNextPlays() throws Exception {
        MainActivity main = start(MainActivity.class);
        MainActivity.JsBridge page = page(main);
        page.showad("u1", "o1");
        // The first call only preloads: there is one preload request and nothing is sent to the
        // page.
        assertEquals(1, TTAdSdk.preloadRequests.size());
        assertEquals(List.of(), Page.js);
        page.showad("u1", "o1");
        List<String> js = Page.js;
        // The second call plays the ad. The page receives load and show notices, then close_ad and
        // close_ad2 with the same JSON payload, then both close events again with an empty
        // argument and a 'close' argument.
        assertEquals(6, js.size());
        assertEquals(List.of("onRewardVideoAdLoad('')", "onAdShow('')"), js.subList(0, 2));
        assertEquals(List.of("close_ad('')", "close_ad2('close')"), js.subList(4, 6));
        JSONObject close = payload(js.get(2), "close_ad");
        assertEquals("103329231", close.getString("SlotId"));
        assertEquals("u1", close.getJSONObject("customData").getString("userId"));
        assertFalse(close.getString("transId").isEmpty());
        assertEquals(close.toString(), payload(js.get(3), "close_ad2").toString());
    }

    @Test
    public void rewardLoadErrorAndUnverifiedReward() {
        MainActivity main = start(MainActivity.class);
        MainActivity.JsBridge page = page(main);
        page.isAdReady();
        // Readiness is answered with '1' even before pre_showad has been called.
        assertEquals("isAdReadycallback('1')", lastJs(main));
        page.pre_showad("u1", "o1");
        TTAdSdk.failNextLoad(40029, "no fill");
        page.showad("u1", "o1");
        // A failed load is reported as onError, with the code and message joined by a comma.
        assertEquals("onError('40029,no fill')", lastJs(main));
        TTAdSdk.nextRewardUnverified = true;
        Page.js.clear();
        page.showad("u1", "o1");
        // An unverified reward still plays and closes, but the third script is reward_error,
        // carrying the text of the reward bundle with its transId.
        assertEquals(5, Page.js.size());
        assertTrue(Page.js.get(2), Page.js.get(2).matches("reward_error\\('Bundle\\[\\{transId=.+}]'\\)"));
        assertEquals("close_ad2('close')", Page.js.get(4));
    }

    @Test
    public void bannerReplacesFlAdBothFormsEmptyOrFailedLoadKeepsIt() {
        MainActivity main = start(MainActivity.class);
        FrameLayout flAd = main.binding.flAd;
        // A placeholder child shows that a banner being shown replaces whatever flAd held.
        flAd.addView(new View(main));
        bridge(main).show_banner_Ad();
        View first = flAd.getChildAt(0);
        assertSame(BannerAd.getInstance().expressAd.getExpressAdView(), first);
        // The overload that takes an argument loads a separate banner, which replaces the first.
        bridge(main).show_banner_Ad(1);
        View second = flAd.getChildAt(0);
        assertNotSame(first, second);
        TTAdSdk.nextBannerEmpty = true;
        bridge(main).show_banner_Ad();
        TTAdSdk.failNextLoad(1, "fail");
        bridge(main).show_banner_Ad(1);
        // An empty result and a failed load both leave the second banner as flAd's only child.
        assertEquals(1, flAd.getChildCount());
        assertSame(second, flAd.getChildAt(0));
    }

    @Test
    public void fullScreenCloseSendsDrawAdcallback() {
        MainActivity main = start(MainActivity.class);
        page(main).show_draw_Ad();
        assertEquals(List.of("drawAdcallback('')"), Page.js);
    }

    private SplashActivity splash() {
        // With the agreement stored, the splash skips its consent dialog and starts the ad SDK
        // straight away.
        SpStore.putBoolean("AGREEMENT", true);
        return start(SplashActivity.class);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void opensMainOnce(SplashActivity s) {
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(s.isFinishing());
        // Another four seconds must pass with no second start, so timers or callbacks that arrive
        // late cannot open the main screen twice.
        idle(4000);
        assertNull(shadowOf(s).getNextStartedActivity());
    }

    @Test
    public void splashAdFillsRlSplashAndOpensMainWhenClosed() {
        SplashActivity s = splash();
        assertEquals(1, s.binding.rlSplash.getChildCount());
        // -1 is MATCH_PARENT, so the splash ad view fills the height of its container.
        assertEquals(-1, s.binding.rlSplash.getChildAt(0).getLayoutParams().height);
        // Nothing has started at 2900 ms; by 3000 ms the ad has closed and the main screen opens.
        idle(2900);
        assertNull(shadowOf(s).getNextStartedActivity());
        idle(100);
        opensMainOnce(s);
    }

    @Test
    public void sdkInitFailureOrSplashRenderFailureOpensMainOnce() {
        TTAdSdk.failStart(4000, "bad app id");
        SplashActivity s = splash();
        // When the SDK start fails, no ad view is added, but the main screen still opens once.
        assertEquals(0, s.binding.rlSplash.getChildCount());
        opensMainOnce(s);
        TTAdSdk.failNextRender(1, "render");
        s = splash();
        // The outcome is the same when the splash ad fails to render.
        assertEquals(0, s.binding.rlSplash.getChildCount());
        opensMainOnce(s);
    }

    @Test
    public void initTimeoutOpensMainOnceLateSuccessIsIgnoredAndRetryShowsAd() {
        TTAdSdk.holdStart = true;
        SplashActivity s = splash();
        // The start is held: nothing opens at 3400 ms, but at 3500 ms the wait has timed out and
        // the main screen is started.
        idle(3400);
        assertNull(shadowOf(s).getNextStartedActivity());
        idle(100);
        // Releasing the held start after the timeout must not add an ad view to the finishing
        // splash.
        TTAdSdk.releaseStart();
        assertEquals(0, s.binding.rlSplash.getChildCount());
        opensMainOnce(s);
        TTAdSdk.holdStart = false;
        // A fresh splash whose start is no longer held shows the ad again.
        assertEquals(1, splash().binding.rlSplash.getChildCount());
    }
}
