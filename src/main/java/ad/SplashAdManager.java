/*
 * Loads a splash ad for the given activity and, once it has rendered, places its view in the
 * supplied container in place of whatever was there. Each call creates its own loader. The
 * rendered ad is kept in the shared instance's field so its click listener can report through it.
 * Clicks go to reportShowEcpm, while download stages are only logged.
 */
package ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

import app.mediation.MediationManager;
import common.AdLogger;
import common.AppUtils;
import common.ViewUtils;

public class SplashAdManager {
    /**
     * Set on render success and read by the click listener; each successful render replaces it.
     */
    public CSJSplashAd splashAd;

    public static class SingletonHolder {
        public static SplashAdManager instance = new SplashAdManager();
    }

    public static SplashAdManager getInstance() {
        return SingletonHolder.instance;
    }
    /**
     * Asks for an image size equal to the full screen width and height from AppUtils. The ad
     * appears only after rendering succeeds, not on load success.
     */
    public void loadAndShowSplash(Activity activity, ViewGroup container){
        // A new loader is made on every call, so no earlier initialisation is needed, unlike the
        // reward manager's shared one.
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("103328496")
                .setImageAcceptedSize(AppUtils.getScreenWidth(activity),AppUtils.getScreenHeight(activity))
                .build();

        adNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            // Load success only logs; the view is not added until onSplashRenderSuccess.
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
                //加载成功回调
                AdLogger.log("onSplashLoadSuccess>>");
            }


            @Override
            public void onSplashLoadFail(CSJAdError error) {
                //加载失败回调
                AdLogger.log("onSplashLoadFail>>"+error.getCode()+","+error.getMsg());
                // A load failure, a render failure and a close all call reportSplashFailed, so the
                // caller moves on the same way in each case.
                MediationManager.getInstance().reportSplashFailed(activity);
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                AdLogger.log("onSplashRenderSuccess>>");
                splashAd = ad;
                // The listeners are attached before the view is added to the container.
                splashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    // The show callback reports nothing.
                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {

                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                        MediationManager.getInstance().reportShowEcpm("click_ad",splashAd.getMediationManager());
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                        // closeType is ignored, so every kind of close is reported the same way.
                        MediationManager.getInstance().reportSplashFailed(activity);
                    }
                });
                splashAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        // Download stages go only to the log, in the same JSON-shaped text the
                        // reward manager sends to MediationManager.
                        AdLogger.log("{\"status\" : \"onDownloadActive\",\"msg\":\"" + fileName + "," + appName +"\"}");
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        AdLogger.log("{\"status\" : \"onDownloadPaused\",\"msg\":\"" + fileName + "," + appName +"\"}");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        AdLogger.log("{\"status\" : \"onDownloadFailed\",\"msg\":\"" + fileName + "," + appName +"\"}");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        AdLogger.log("{\"status\" : \"onInstalled\",\"msg\":\"" + fileName + "," + appName +"\"}");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        AdLogger.log("{\"status\" : \"onDownloadFinished\",\"msg\":\"" + fileName + "," + appName +"\"}");
                    }
                });
                View view = splashAd.getSplashView();
                // Sizes the view to its parent. removeAllViews then clears earlier content, so
                // only this ad remains in the container.
                ViewUtils.fitParent(view);
                container.removeAllViews();
                container.addView(view);
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                AdLogger.log("onSplashRenderFail>>"+error.getCode()+","+error.getMsg());
                // Logs the error code and message in the same form as a load failure before
                // reporting.
                MediationManager.getInstance().reportSplashFailed(activity);
            }

        }, 3500);
    }
}
