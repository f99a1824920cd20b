/*
 * Acts as the single AdManagerBase that starts the ad SDK with mediation enabled and hands load
 * and show requests to the banner, full-screen and reward-video classes. initGromore starts the
 * SDK and races its callback against a 3.5 s timer, using two shared flags so that whichever comes
 * first decides between listener.init and onInitFailed. The two report methods build a JSON string
 * from the SDK's show-time ecpm info. They pass it as a single-quoted argument to a named
 * JavaScript function through the inherited bridge field.
 */
package app.mediation;

import web.WebViewBridge;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import org.json.JSONObject;

import ad.BannerAd;
import ad.FullScreenVideoAd;
import ad.RewardVideoManager;
import core.AdManagerBase;
import common.AdLogger;
import common.AppUtils;

public class MediationManager extends AdManagerBase {
    /**
     * Holder whose static field is created when the holder is first used, giving one
     * MediationManager.
     */
    public static class MediationHolder {
        public static MediationManager instance = new MediationManager();
    }
    public static MediationManager getInstance() {
        return MediationHolder.instance;
    }

    /**
     * Returns true with no conditions.
     */
    @Override
    public boolean isSupported() {
        return true;
    }

    /**
     * Set by either SDK callback, so a timer that fires later knows the SDK has already answered.
     */
    public boolean sdkCallbackReceived;
    /**
     * Set when the timer fires before any SDK callback, so a late callback returns without
     * reporting.
     */
    public boolean timedOut;

    @Override
    public void initGromore(Activity activity, final AdManagerBase.InitCallback listener) {
        AdLogger.log("init gromore>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        // Each start begins afresh, so a retry after an earlier outcome reports its own.
        sdkCallbackReceived = false;
        timedOut = false;

        TTAdConfig ttAdConfig = new TTAdConfig.Builder()
                .appId("YOUR_APP_ID")
                .appName(AppUtils.getAppName())
                .debug(false)
                .useMediation(true)
                .build();
        // The SDK is initialised with the activity and config before start is called; start
        // reports the result through the callback below.
        TTAdSdk.init(activity, ttAdConfig);
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                sdkCallbackReceived = true;
                // A success arriving after the timeout is dropped, because onInitFailed has
                // already run for this attempt.
                if (timedOut) return;
                AdLogger.log("init>>success");
                listener.init();
            }

            @Override
            public void fail(int code, String msg) {
                sdkCallbackReceived = true;
                if (timedOut) return;
                AdLogger.log("init>>fail:"+code+","+msg);
                // Failure and timeout share onInitFailed, while listener.init is reached only on a
                // success that comes in time.
                MediationManager.this.onInitFailed(activity);
            }
        });

        // Gives up waiting for the SDK after 3.5 s
        // A no-argument Handler binds to the calling thread's Looper, so this method must run on a
        // thread that has one.
        new Handler().postDelayed(() -> onInitTimeout(activity), 3500);
    }

    /**
     * Runs on the Handler's thread 3500 ms after initGromore, and does nothing if either SDK
     * callback has already arrived.
     */
    private void onInitTimeout(Activity activity) {
        if (sdkCallbackReceived) return;
        AdLogger.log("init>>time out");
        timedOut = true;
        onInitFailed(activity);
    }

    /**
     * Both reward-video paths go to RewardVideoManager, preloadAndInit for load and
     * loadRewardVideoAd for show, with userId and options passed on unchanged.
     */
    @Override
    public void loadRewardVideo(Activity activity, String userId, String options) {
        RewardVideoManager.getInstance().preloadAndInit(activity,userId,options);
    }

    @Override
    public void loadBanner(Activity activity, ViewGroup adHolderContainer) {
        BannerAd.getInstance().loadBanner(activity, adHolderContainer);
    }

    @Override
    public void loadFullScreenVideo(Activity activity) {
        FullScreenVideoAd.getInstance().loadFullScreenVideo(activity);
    }

    @Override
    public void showRewardVideo(Activity activity, String userId, String options) {
        RewardVideoManager.getInstance().loadRewardVideoAd(activity, userId, options);
    }

    /**
     * Builds the JSON by hand from getShowEcpm: each field is quoted as a string except
     * customData, which is embedded as an object. With no manager or no ecpm info the string stays
     * empty and the event receives {}. For example, click_ad with no info evaluates
     * click_ad('{}'). Nothing is evaluated when bridge is null.
     */
    public void reportShowEcpm(String jsEvent, MediationBaseManager mediationManager) {
        String ecpm = "";
        if (mediationManager != null) {
            MediationAdEcpmInfo ecpmInfo = mediationManager.getShowEcpm();
            if (ecpmInfo != null) {
                // customData is placed unquoted, so it stays a nested object inside the payload.
                JSONObject customData = new JSONObject(ecpmInfo.getCustomData());
                ecpm = "{\"SdkName\":\"" + ecpmInfo.getSdkName() + "\","
                        + "\"CustomSdkName\":\"" + ecpmInfo.getCustomSdkName() + "\","
                        + "\"SlotId\":\"" + ecpmInfo.getSlotId() + "\","
                        + "\"Ecpm\":\"" + ecpmInfo.getEcpm() + "\","
                        + "\"ReqBiddingType\":\"" + ecpmInfo.getReqBiddingType() + "\","
                        + "\"ErrorMsg\":\"" + ecpmInfo.getErrorMsg() + "\","
                        + "\"RequestId\":\"" + ecpmInfo.getRequestId() + "\","
                        + "\"RitType\":\"" + ecpmInfo.getRitType() + "\","
                        + "\"AbTestId\":\"" + ecpmInfo.getAbTestId() + "\","
                        + "\"ScenarioId\":\"" + ecpmInfo.getScenarioId() + "\","
                        + "\"SegmentId\":\"" + ecpmInfo.getSegmentId() + "\","
                        + "\"Channel\":\"" + ecpmInfo.getChannel() + "\","
                        + "\"SubChannel\":\"" + ecpmInfo.getSubChannel() + "\","
                        + "\"customData\":" + customData
                        + "}";
                AdLogger.log(ecpm);
            }

        }
        // Reads the inherited bridge field once into a local, so the null check and the call use
        // the same reference.
        WebViewBridge webViewBridge = bridge;
        if (webViewBridge != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(jsEvent);
            sb.append("('");
            // The payload sits inside single quotes, so ecpm text goes through escapeJs first; the
            // empty case sends the literal {} directly.
            sb.append(TextUtils.isEmpty(ecpm) ? "{}" : escapeJs(ecpm));
            sb.append("')");
            webViewBridge.getWebView().evaluate(sb.toString());
        }
    }

    /**
     * Works like reportShowEcpm but adds a transId field before customData; transId goes in as
     * given, so a null transId appears as the text null.
     */
    public  void reportShowEcpmWithTransId(String jsEvent, MediationBaseManager mediationManager, String transId) {
        String ecpm = "";
        if (mediationManager != null) {
            MediationAdEcpmInfo ecpmInfo = mediationManager.getShowEcpm();
            if (ecpmInfo != null) {
                JSONObject customData = new JSONObject(ecpmInfo.getCustomData());
                ecpm = "{\"SdkName\":\"" + ecpmInfo.getSdkName() + "\","
                        + "\"CustomSdkName\":\"" + ecpmInfo.getCustomSdkName() + "\","
                        + "\"SlotId\":\"" + ecpmInfo.getSlotId() + "\","
                        + "\"Ecpm\":\"" + ecpmInfo.getEcpm() + "\","
                        + "\"ReqBiddingType\":\"" + ecpmInfo.getReqBiddingType() + "\","
                        + "\"ErrorMsg\":\"" + ecpmInfo.getErrorMsg() + "\","
                        + "\"RequestId\":\"" + ecpmInfo.getRequestId() + "\","
                        + "\"RitType\":\"" + ecpmInfo.getRitType() + "\","
                        + "\"AbTestId\":\"" + ecpmInfo.getAbTestId() + "\","
                        + "\"ScenarioId\":\"" + ecpmInfo.getScenarioId() + "\","
                        + "\"SegmentId\":\"" + ecpmInfo.getSegmentId() + "\","
                        + "\"Channel\":\"" + ecpmInfo.getChannel() + "\","
                        + "\"SubChannel\":\"" + ecpmInfo.getSubChannel() + "\","
                        + "\"transId\":\"" + transId + "\","
                        + "\"customData\":" + customData
                        + "}";
                AdLogger.log(ecpm);
            }

        }
        // Reads bridge once here too, so the check and the evaluate call use the same reference.
        WebViewBridge webViewBridge = bridge;
        if (webViewBridge != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(jsEvent);
            sb.append("('");
            sb.append(TextUtils.isEmpty(ecpm) ? "{}" : escapeJs(ecpm));
            sb.append("')");
            webViewBridge.getWebView().evaluate(sb.toString());
        }
    }


}
