/* Stand-in for the ad SDK's TTAdNative: loads answer at once through the caller's listener (stubs/, not the real SDK). */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * Unlike the real SDK, which fetches ads over the network and calls back later, every load here
 * calls the listener before returning.
 */
public final class TTAdNative {
    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        CSJAdError error = TTAdSdk.takeLoadFailure();
        if (error != null) {
            listener.onError(error.getCode(), error.getMsg());
            return;
        }
        List<TTNativeExpressAd> ads = new ArrayList<>();
        if (!TTAdSdk.nextBannerEmpty) {
            ads.add(new TTNativeExpressAd(new View(context), mediationFor(slot)));
        }
        TTAdSdk.nextBannerEmpty = false;
        listener.onNativeExpressAdLoad(ads);
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        CSJAdError error = TTAdSdk.takeLoadFailure();
        if (error != null) {
            listener.onError(error.getCode(), error.getMsg());
            return;
        }
        TTFullScreenVideoAd ad = new TTFullScreenVideoAd(mediationFor(slot));
        listener.onFullScreenVideoAdLoad(ad);
        listener.onFullScreenVideoCached(ad);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        CSJAdError error = TTAdSdk.takeLoadFailure();
        if (error != null) {
            listener.onError(error.getCode(), error.getMsg());
            return;
        }
        TTRewardVideoAd ad = new TTRewardVideoAd(mediationFor(slot));
        listener.onRewardVideoAdLoad(ad);
        listener.onRewardVideoCached(ad);
    }

    /** The timeout is not used: the answer comes at once. */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeoutMs) {
        CSJAdError error = TTAdSdk.takeLoadFailure();
        if (error != null) {
            listener.onSplashLoadFail(error);
            return;
        }
        CSJSplashAd ad = new CSJSplashAd(new View(context), mediationFor(slot));
        listener.onSplashLoadSuccess(ad);
        error = TTAdSdk.takeRenderFailure();
        if (error != null) {
            listener.onSplashRenderFail(ad, error);
            return;
        }
        listener.onSplashRenderSuccess(ad);
        ad.showIfAdded();
    }

    /** Describes this request: its slot id, a new request id, an eCPM from the slot id, the mediation extras. */
    private static MediationBaseManager mediationFor(AdSlot slot) {
        Map<String, String> customData = new HashMap<>();
        if (slot.mediationAdSlot != null) {
            slot.mediationAdSlot.extras.forEach((key, value) -> customData.put(key, String.valueOf(value)));
        }
        // The eCPM is made up from the slot id's hash, always 100 to 999, so a null code id gives
        // 100; the real SDK reports an eCPM from the ad network.
        String ecpm = String.valueOf(100 + Math.floorMod(Objects.hashCode(slot.codeId), 900));
        MediationAdEcpmInfo info = new MediationAdEcpmInfo(
                "pangle", slot.codeId, ecpm, UUID.randomUUID().toString(), customData);
        return () -> info;
    }
}
