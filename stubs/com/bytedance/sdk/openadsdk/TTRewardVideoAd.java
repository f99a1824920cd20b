/* Stand-in for the ad SDK's TTRewardVideoAd: showing plays show, complete, reward and close at once (stubs/, not the real SDK). */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import java.util.UUID;

public final class TTRewardVideoAd extends StandInAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String message);

        void onRewardArrived(boolean rewardVerify, int rewardType, Bundle rewardBundle);

        void onSkippedVideo();
    }

    public RewardAdInteractionListener interactionListener;

    TTRewardVideoAd(MediationBaseManager mediationManager) {
        super(mediationManager);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        interactionListener = listener;
    }

    /** Runs show, complete, onRewardArrived (type 0, bundle with a "transId") and close in order, on the calling thread. */
    public void showRewardVideoAd(Activity activity) {
        RewardAdInteractionListener listener = interactionListener;
        if (listener == null) {
            return;
        }
        boolean verified = !TTAdSdk.nextRewardUnverified;
        TTAdSdk.nextRewardUnverified = false;
        Bundle bundle = new Bundle();
        bundle.putString("transId", UUID.randomUUID().toString());
        listener.onAdShow();
        listener.onVideoComplete();
        listener.onRewardArrived(verified, 0, bundle);
        listener.onAdClose();
    }
}
