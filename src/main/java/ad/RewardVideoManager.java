/*
 * Loads a rewarded video ad through the ad SDK and forwards its lifecycle to the MediationManager
 * singleton. One shared instance holds the loader that preloadAndInit creates and the ad that was
 * loaded or cached most recently. loadRewardVideoAd uses that loader. When the ad has cached, it
 * attaches interaction and download listeners and shows the ad at once on the given activity. Load
 * errors, shows, clicks, closes, skips, reward outcomes and download stages each become a
 * reportEvent, reportShowEcpm or sdkCallbackReceived call with a string tag.
 */
package ad;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.IMediationPreloadRequestInfo;
import com.bytedance.sdk.openadsdk.mediation.MediationPreloadRequestInfo;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

import app.mediation.MediationManager;
import common.AdLogger;

import java.util.ArrayList;
import java.util.List;

public class RewardVideoManager {
    /**
     * Null until preloadAndInit runs; loadRewardVideoAd checks for null here to decide whether to
     * initialise instead of loading.
     */
    public TTAdNative adNative;
    /**
     * Replaced by each load and cached callback. The interaction listeners read this field when
     * they report, so they use whichever ad was stored last.
     */
    public TTRewardVideoAd rewardVideoAd;
    /**
     * The holder class creates the single instance on the first getInstance call, under the JVM's
     * class-initialisation rules.
     */
    public static class SingletonHolder {
        public static RewardVideoManager instance = new RewardVideoManager();
    }
    public static RewardVideoManager getInstance() {
       return SingletonHolder.instance;
    }

    /**
     * Queues a mediation preload for the same slot id that loadRewardVideoAd requests, then
     * creates the loader; userId and options are not used here. The preload's AdSlot is built with
     * defaults, so the id appears only in the list.
     */
    public void preloadAndInit(Activity activity,String userId,String options){
        AdSlot adSlot = new AdSlot.Builder().build();
        List<String> strings = new ArrayList<>();
       strings.add("103329231");
        IMediationPreloadRequestInfo request = new MediationPreloadRequestInfo(7, adSlot, strings);
        List<IMediationPreloadRequestInfo> requests = new ArrayList<>();
        requests.add(request);
        TTAdSdk.getMediationManager().preload(activity,requests,2,2);
        // Assigned last, so adNative becomes non-null only after the preload request has been
        // handed to the SDK.
        adNative = TTAdSdk.getAdManager().createAdNative(activity);
    }

    /**
     * Needs two calls to load anything. The first call, with adNative still null, only initialises
     * and returns, with no request and no callback. Later calls request one ad and pass userId
     * both on the slot and, together with options, in the mediation extras.
     */
    public void loadRewardVideoAd(Activity activity, String userId, String options) {
        if(adNative == null) {
            preloadAndInit(activity,userId,options);
            return;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("103329231") //广告位id
                .setUserID(userId)
                .setAdCount(1)
                .setOrientation(1)
                .setMediationAdSlot(new MediationAdSlot.Builder().setExtraObject("userId",userId).setExtraObject("options",options).build())
                .build();
        // Results arrive asynchronously on this listener; the method returns as soon as the
        // request is issued.
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLogger.log("reward load onError:"+code+","+message);
                // Code and message are joined by a comma, so code 5 with message x is sent as 5,x.
                MediationManager.getInstance().sdkCallbackReceived("onError",code+","+message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                AdLogger.log("onRewardVideoAdLoad:");
                // Storing the loaded ad does not show it; showing waits for the cached callback.
                rewardVideoAd = ad;
                MediationManager.getInstance().reportEvent("onRewardVideoAdLoad");
            }


            // The no-argument cached callback is left empty; only the variant that receives the ad
            // attaches listeners and shows it.
            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                AdLogger.log("onRewardVideoCached:");
                // Overwrites the stored ad with the cached one, and the listener is set before
                // show is called so the show callback reaches it.
                rewardVideoAd = ad;
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        //广告展示
                        AdLogger.log("onRewardVideoCached:onAdShow");
                        MediationManager.getInstance().reportEvent("onAdShow");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        // A click passes the ad's mediation manager along with the click_ad tag,
                        // not a plain event.
                        MediationManager.getInstance().reportShowEcpm("click_ad",rewardVideoAd.getMediationManager());
                    }

                    @Override
                    public void onAdClose() {
                        // A normal close sends the close_ad event and close_ad2 with close.
                        // onSkippedVideo sends the same pair with skip, so receivers tell them
                        // apart only by that second value.
                        AdLogger.log("onAdClose>>");
                        MediationManager.getInstance().reportEvent("close_ad");
                        MediationManager.getInstance().sdkCallbackReceived("close_ad2","close");
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onVideoError() {
                    }

                    // Video completion, video error and this reward-verify callback are ignored;
                    // rewards are handled only in onRewardArrived.
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String message) {
                    }

                    @Override
                    public void onRewardArrived(boolean rewardVerify, int rewardType, Bundle rewardBundle) {
                        AdLogger.log("onRewardArrived>>"+rewardVerify);
                        // A verified reward reports both close_ad and close_ad2 with the
                        // transaction id taken from the bundle. An unverified one sends the
                        // bundle's text under reward_error instead.
                        if(rewardVerify) {
                            // A missing transId entry yields null, which is passed on as the id.
                            String transId = (String) rewardBundle.get("transId");
                            MediationManager.getInstance().reportShowEcpmWithTransId("close_ad",rewardVideoAd.getMediationManager(),transId);
                            MediationManager.getInstance().reportShowEcpmWithTransId("close_ad2",rewardVideoAd.getMediationManager(),transId);
                        } else {
                            MediationManager.getInstance().sdkCallbackReceived("reward_error",rewardBundle.toString());
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        AdLogger.log("onSkippedVideo>>");
                        MediationManager.getInstance().reportEvent("close_ad");
                        MediationManager.getInstance().sdkCallbackReceived("close_ad2","skip");
                    }
                });
                // Shows on the activity given to loadRewardVideoAd as soon as caching finishes, so
                // for callers loading and showing are one step.
                rewardVideoAd.showRewardVideoAd(activity);

                //设置下载相关的监听
                rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    // The idle state sends nothing.
                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        // Each download stage is sent under the lisenter_downcallback tag as
                        // JSON-shaped text whose msg is fileName and appName joined by a comma;
                        // for example, file a.apk and app Foo give msg a.apk,Foo. Byte counts are
                        // dropped.
                        MediationManager.getInstance().sdkCallbackReceived("lisenter_downcallback",
                                "{\"status\" : \"onDownloadActive\",\"msg\":\"" + fileName + "," + appName +"\"}");
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        MediationManager.getInstance().sdkCallbackReceived("lisenter_downcallback",
                                "{\"status\" : \"onDownloadPaused\",\"msg\":\"" + fileName + "," + appName +"\"}");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        MediationManager.getInstance().sdkCallbackReceived("lisenter_downcallback",
                                "{\"status\" : \"onDownloadFailed\",\"msg\":\"" + fileName + "," + appName +"\"}");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        MediationManager.getInstance().sdkCallbackReceived("lisenter_downcallback",
                                "{\"status\" : \"onInstalled\",\"msg\":\"" + fileName + "," + appName +"\"}");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        MediationManager.getInstance().sdkCallbackReceived("lisenter_downcallback",
                                "{\"status\" : \"onDownloadFinished\",\"msg\":\"" + fileName + "," + appName +"\"}");
                    }
                });
            }
        });
    }

}
