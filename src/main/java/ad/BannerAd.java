/*
 * Loads a banner express ad through the ad SDK into a container supplied by the caller, and keeps
 * it in one shared instance. loadBanner builds a slot as wide as the screen and 90 dp tall, then
 * starts an asynchronous load. The SDK listener takes the first ad, attaches click, dislike and
 * download listeners, and puts the ad's view into the container. The current banner lives in the
 * shared expressAd field, so a successful load destroys the previous banner before replacing it.
 * Clicks report ecpm data, and download progress goes out as JSON strings through
 * MediationManager.
 */
package ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

import java.util.List;

import app.mediation.MediationManager;
import common.AdLogger;
import common.AppUtils;

public class BannerAd {
    /**
     * Holder class whose static field is created when the holder is first used, which getInstance
     * triggers, giving one BannerAd for the process.
     */
    public static class BannerHolder {
        public static BannerAd instance = new BannerAd();
    }

    public static BannerAd getInstance() {
        return BannerHolder.instance;
    }

    /**
     * The banner last loaded, or null until the first successful load; each later successful load
     * destroys it and replaces it. The field is public, so other classes can read it.
     */
    public TTNativeExpressAd expressAd;

    /**
     * Each call creates a new TTAdNative for the given activity and returns before anything is
     * shown; the result comes later through the listener. If container is null the ad is still
     * loaded and stored but is never attached to a view.
     */
    public void loadBanner(Activity activity, final ViewGroup container) {
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        // Width is the screen width from AppUtils, and height is 90 dp converted by
        // AppUtils.dipToPx; the mediation slot asks for a close button on the banner.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_BANNER_CODE_ID")
                .setOrientation(2)
                .setImageAcceptedSize(AppUtils.getScreenWidth(activity),AppUtils.dipToPx(activity, 90.0F))
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setAllowShowCloseBtn(true)
                        .build())
                .build();

        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Load errors are only logged; nothing retries, and expressAd keeps any earlier
                // banner.
                AdLogger.log("banner load onError:"+code+","+message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list ends the callback before expressAd is touched, so a banner
                // already on screen stays in place.
                if (ads == null || ads.size() <= 0) {
                    AdLogger.log("banner load success, but list is null");
                    return;
                }
                AdLogger.log("banner load success");
                // Only the first returned ad is used. Any others are ignored. The banner it
                // replaces is destroyed.
                if (expressAd != null) {
                    expressAd.destroy();
                }
                expressAd = ads.get(0);
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        AdLogger.log("banner clicked");
                        // The report uses the clicked ad's manager, even if a newer banner has
                        // loaded since.
                        MediationManager.getInstance().reportShowEcpm("click_ad",ads.get(0).getMediationManager());
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        AdLogger.log("banner showed");
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        AdLogger.log("banner renderFail, errCode"+code+", errMsg: "+msg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        AdLogger.log("banner render success");
                    }
                });
                // The dislike callback is registered with the activity given to loadBanner, which
                // the listener captures.
                expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        AdLogger.log("banner closed");
                        // Destroys the first ad from this load's list, which may no longer be
                        // expressAd if a newer banner has loaded since; the container's views are
                        // left as they are.
                        ads.get(0).destroy();
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onShow() {
                    }
                });
                // Each download event goes to the web side as lisenter_downcallback with a JSON
                // string whose msg is fileName and appName joined by a comma; byte counts are not
                // sent. For example, a pause on file a.apk of app Foo sends {"status" :
                // "onDownloadPaused","msg":"a.apk,Foo"}.
                expressAd.setDownloadListener(new TTAppDownloadListener() {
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
                // Clearing the container first leaves only the newest banner view in it; if the
                // SDK gives no view or no container was passed, the ad stays loaded but is not
                // attached.
                View adView = expressAd.getExpressAdView();
                if (adView != null && container != null) {
                    container.removeAllViews();
                    container.addView(adView);
                }
            }
        });
    }
}
