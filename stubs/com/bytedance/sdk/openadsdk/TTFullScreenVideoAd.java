/* Stand-in for the ad SDK's TTFullScreenVideoAd: showing plays show, complete and close at once (stubs/, not the real SDK). */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public final class TTFullScreenVideoAd extends StandInAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public FullScreenVideoAdInteractionListener interactionListener;

    TTFullScreenVideoAd(MediationBaseManager mediationManager) {
        super(mediationManager);
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        interactionListener = listener;
    }

    /** Runs the listener's show, complete and close callbacks in order, on the calling thread. */
    public void showFullScreenVideoAd(Activity activity) {
        FullScreenVideoAdInteractionListener listener = interactionListener;
        if (listener != null) {
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onAdClose();
        }
    }
}
