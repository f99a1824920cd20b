/*
 * Loads a full-screen video ad and plays it as soon as the SDK reports it cached, using one shared
 * instance. loadFullScreenVideo builds a muted slot and starts an asynchronous load. The load
 * callback only stores the ad; the cached callback that receives the ad stores it again, attaches
 * interaction and download listeners, and calls showFullScreenVideoAd. Interaction events reach
 * the web page through MediationManager: a bar click reports ecpm data, and close and skip call
 * JavaScript functions by name. The shared fullScreenVideoAd field holds the latest ad and is
 * overwritten by each load.
 */
package ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

import app.mediation.MediationManager;
import common.AdLogger;

public class FullScreenVideoAd {
    /**
     * Holder whose static field is created when the holder class is first used, giving one shared
     * FullScreenVideoAd.
     */
    public static class FullScreenHolder {
        public static FullScreenVideoAd instance = new FullScreenVideoAd();
    }

    public static FullScreenVideoAd getInstance() {
        return FullScreenHolder.instance;
    }

    /**
     * The latest ad from either load callback; it is null until the first callback arrives and is
     * never cleared here.
     */
    public TTFullScreenVideoAd fullScreenVideoAd;

    /**
     * Returns at once; the video is shown later, inside onFullScreenVideoCached(ad), on the
     * activity captured here.
     */
    public void loadFullScreenVideo(Activity activity) {
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_FULLSCREEN_CODE_ID")
                .setOrientation(1)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(true)//是否配置默认静音
                        .setVolume(0.7f)//配置视频播放器音量
                        .setBidNotify(true)//设置此参数是否进行通知
                        .build())
                .build();
        // Of the two cached callbacks, only the one that receives the ad shows it; the one with no
        // argument just logs.
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                AdLogger.log("InterstitialFull onFullScreenVideoLoaded");
                // Stores the ad as soon as it loads, before caching finishes; nothing is shown
                // from this callback.
                fullScreenVideoAd = ad;
            }

            @Override
            public void onFullScreenVideoCached() {
                AdLogger.log("InterstitialFull onFullScreenVideoCached");
            }

            @Override
            public void onError(int code, String msg) {
                // Errors are only logged, and no JavaScript callback is sent, so the web page
                // hears nothing about a failed load.
                AdLogger.log("InterstitialFull onError code = " + code + " msg = " + msg);
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                AdLogger.log("InterstitialFull onFullScreenVideoCached");
                fullScreenVideoAd = ad;
                // Listeners are set before the show call below, so they are already in place when
                // playback begins.
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        AdLogger.log("InterstitialFull onAdShow");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        AdLogger.log("InterstitialFull onAdVideoBarClick");
                        // The ecpm is read from the field when the click happens, so if a newer
                        // load has replaced the field, the report describes that newer ad.
                        MediationManager.getInstance().reportShowEcpm("click_ad",fullScreenVideoAd.getMediationManager());
                    }

                    @Override
                    public void onAdClose() {
                        AdLogger.log("InterstitialFull onAdClose");
                        // Close and skip call different JavaScript functions, drawAdcallback and
                        // drawAdSkipcallback, and pass no data.
                        MediationManager.getInstance().callJs("drawAdcallback");
                    }

                    @Override
                    public void onVideoComplete() {
                        AdLogger.log("InterstitialFull onVideoComplete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        AdLogger.log("InterstitialFull onSkippedVideo");
                        MediationManager.getInstance().callJs("drawAdSkipcallback");
                    }
                });
                // Uses the same lisenter_downcallback JSON as the banner: status names the event,
                // and msg joins fileName and appName with a comma.
                fullScreenVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        MediationManager.getInstance().callJsWithData("lisenter_downcallback","{\"status\" : \"onDownloadActive\",\"msg\":\""+fileName+","+appName+"\"}");


                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        MediationManager.getInstance().callJsWithData("lisenter_downcallback","{\"status\" : \"onDownloadPaused\",\"msg\":\""+fileName+","+appName+"\"}");


                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        MediationManager.getInstance().callJsWithData("lisenter_downcallback","{\"status\" : \"onDownloadFailed\",\"msg\":\""+fileName+","+appName+"\"}");


                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        MediationManager.getInstance().callJsWithData("lisenter_downcallback","{\"status\" : \"onDownloadFinished\",\"msg\":\""+fileName+","+appName+"\"}");


                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        MediationManager.getInstance().callJsWithData("lisenter_downcallback","{\"status\" : \"onInstalled\",\"msg\":\""+fileName+","+appName+"\"}");


                    }
                });
                // Plays the ad at once on the activity given to loadFullScreenVideo; callers have
                // no separate show step.
                fullScreenVideoAd.showFullScreenVideoAd(activity);
            }
        });
    }
}
