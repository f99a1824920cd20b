/* Stand-in for the ad SDK's CSJSplashAd: a plain View that shows once added and closes after a countdown (stubs/, not the real SDK). */
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public final class CSJSplashAd extends StandInAd {
    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    /** How long the ad stays up after it is shown. */
    public static final long COUNTDOWN_MS = 3000;
    /** The closeType passed when the countdown ends. */
    public static final int CLOSE_TYPE_COUNTDOWN = 2;

    private final View view;
    public SplashAdListener splashAdListener;

    CSJSplashAd(View view, MediationBaseManager mediationManager) {
        super(mediationManager);
        this.view = view;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        splashAdListener = listener;
    }

    public View getSplashView() {
        return view;
    }

    /** Called after render success: if the app set a listener and added the view, shows and starts the countdown. */
    void showIfAdded() {
        SplashAdListener listener = splashAdListener;
        if (listener != null && view.getParent() != null) {
            listener.onSplashAdShow(this);
            new Handler(Looper.getMainLooper()).postDelayed(
                    () -> listener.onSplashAdClose(this, CLOSE_TYPE_COUNTDOWN), COUNTDOWN_MS);
        }
    }
}
