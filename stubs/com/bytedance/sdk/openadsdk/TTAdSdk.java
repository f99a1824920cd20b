/* Stand-in for the ad SDK's TTAdSdk: keeps the config and answers start() (stubs/, not the real SDK). */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.IMediationManager;
import com.bytedance.sdk.openadsdk.mediation.IMediationPreloadRequestInfo;

import java.util.ArrayList;
import java.util.List;

public final class TTAdSdk {
    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    // Test hooks, set only by tests.
    /** While true, start() keeps its callback until releaseStart() (lets the caller's timeout fire). */
    public static boolean holdStart;
    /** The next banner load answers an empty list. */
    public static boolean nextBannerEmpty;
    /** The next reward shown arrives unverified: onRewardArrived(false, ...). */
    public static boolean nextRewardUnverified;

    /** The next start() answers fail(code, msg) instead of success(). */
    public static void failStart(int code, String msg) {
        startFailure = new CSJAdError(code, msg);
    }

    /** Delivers the answer of a start() kept by holdStart now, e.g. a late success. */
    public static void releaseStart() {
        Callback callback = heldStart;
        heldStart = null;
        if (callback != null) {
            answerStart(callback);
        }
    }

    /** The next load of any kind fails with this code and message. */
    public static void failNextLoad(int code, String msg) {
        loadFailure = new CSJAdError(code, msg);
    }

    /** The next splash loads, then fails to render with this code and message. */
    public static void failNextRender(int code, String msg) {
        renderFailure = new CSJAdError(code, msg);
    }

    /** Clears the hooks, the kept config and the recorded preload requests. */
    public static void reset() {
        holdStart = nextBannerEmpty = nextRewardUnverified = false;
        heldStart = null;
        startFailure = loadFailure = renderFailure = null;
        config = null;
        preloadRequests.clear();
    }

    /** The config passed to init(). */
    public static TTAdConfig config;
    /** Every request passed to getMediationManager().preload(), in order. */
    public static final List<IMediationPreloadRequestInfo> preloadRequests = new ArrayList<>();

    private static Callback heldStart;
    private static CSJAdError startFailure;
    private static CSJAdError loadFailure;
    private static CSJAdError renderFailure;
    private static final IMediationManager MEDIATION_MANAGER =
            (activity, requests, parallelNum, requestIntervalS) -> preloadRequests.addAll(requests);

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    /** Answers at once on the calling thread, unless holdStart is set. */
    public static void start(Callback callback) {
        if (holdStart) {
            heldStart = callback;
        } else {
            answerStart(callback);
        }
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }

    public static IMediationManager getMediationManager() {
        return MEDIATION_MANAGER;
    }

    /** Returns the pending load failure once, else null. */
    static CSJAdError takeLoadFailure() {
        CSJAdError error = loadFailure;
        loadFailure = null;
        return error;
    }

    /** Returns the pending render failure once, else null. */
    static CSJAdError takeRenderFailure() {
        CSJAdError error = renderFailure;
        renderFailure = null;
        return error;
    }

    private static void answerStart(Callback callback) {
        CSJAdError error = startFailure;
        startFailure = null;
        if (error != null) {
            callback.fail(error.getCode(), error.getMsg());
        } else {
            callback.success();
        }
    }
}
