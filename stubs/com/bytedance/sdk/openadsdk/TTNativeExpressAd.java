/* Stand-in for the ad SDK's TTNativeExpressAd: a banner holding a plain View (stubs/, not the real SDK). */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public final class TTNativeExpressAd extends StandInAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private View view;
    public ExpressAdInteractionListener interactionListener;
    public TTAdDislike.DislikeInteractionCallback dislikeCallback;

    TTNativeExpressAd(View view, MediationBaseManager mediationManager) {
        super(mediationManager);
        this.view = view;
    }

    /**
     * Only stores the listener, and no code here ever calls it; in the SDK the listener receives
     * the ad's render, show and click events.
     */
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    /** Null once the ad is destroyed. */
    public View getExpressAdView() {
        return view;
    }

    public void destroy() {
        view = null;
    }
}
