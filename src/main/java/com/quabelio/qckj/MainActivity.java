/*
 * Hosts the main web page and gives its JavaScript a bridge object registered as "android".
 * onCreate inflates the layout, runs the base class's init(), and only then attaches JsBridge to
 * agentWeb, so agentWeb must exist by that point. Each @JavascriptInterface method logs the call
 * and then does one of two things: it answers at once through callJs with a callback name and a
 * value, or it passes the work to the UI thread with runOnUiThread. The WebView calls these
 * methods on a background thread, which is why view and dialog work is handed off. The private
 * helpers hold that UI-thread work: launching apps, opening pages, showing dialogs, and loading or
 * showing ads through the MediationManager singleton.
 */
package com.quabelio.qckj;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.quabelio.qckj.bean.InviteBean;
import com.quabelio.qckj.bean.ShareContentBean;
import com.quabelio.qckj.databinding.ActivityMainBinding;
import com.quabelio.qckj.dialog.InviteDialog;
import com.quabelio.qckj.pay.model.PayInfoModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.mediation.MediationManager;
import util.AccessibilityUtils;
import app.util.CommonUtils;
import app.util.DeviceHelper;
import util.DeviceIdHelper;
import util.StorageUtils;

import store.SpStore;

import common.AdLogger;
import common.AppUtils;

import share.ShareDialog;

public class MainActivity extends BaseActivity {
    public static final int DEFAULT_CODE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        init();
        // Pages call these methods as window.android.<method>. The registration must come after
        // init(), because agentWeb is read here.
        agentWeb.getJsInterfaceHolder().addJavaObject("android", new JsBridge());
    }

    /**
     * Methods exposed to the page's JavaScript under the name "android".
     */
    public class JsBridge {

        /**
         * Launches the given package with no extra parameters. It is the one-argument counterpart
         * of launchPackageWithParams.
         */
        private void launchPackage(String packageName) {
            AppUtils.launchApp(activity, packageName, "");
        }

        private void launchPackageWithParams(String packageName, String params) {
            AppUtils.launchApp(activity, packageName, params);
        }

        /**
         * Opens the in-app WebActivity. That activity reads this same "url" extra in initWebView,
         * so the key strings must stay identical.
         */
        private void openJhlPage(String url) {
            Intent i = new Intent(activity, WebActivity.class);
            i.putExtra("url", url);
            startActivity(i);
        }

        private void openUrlInBrowser(String url) {
            Uri webpage = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
            // If no installed app can handle the URI, the request is dropped without any reply.
            // This avoids the ActivityNotFoundException that startActivity would otherwise throw.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        }

        /**
         * Loads a reward video ahead of time, so that a later showad call with the same adId and
         * adType can play it.
         */
        private void preloadAd(String adId, String adType) {
            MediationManager.getInstance().loadRewardVideo(MainActivity.this, adId, adType);
        }

        private void showShareDialog(String data) {
            Gson gson = new Gson();
            // Gson copies the matching JSON field names from data onto ShareContentBean. Unknown
            // fields are ignored.
            ShareContentBean shareContentBean = gson.fromJson(data, ShareContentBean.class);

            ShareDialog shareDialog = new ShareDialog(MainActivity.this);
            shareDialog.setData(shareContentBean);
            shareDialog.show();
        }

        private void showInviteDialog(String data) {
            Gson gson = new Gson();
            InviteBean inviteBean = gson.fromJson(data, InviteBean.class);

            InviteDialog dialog = new InviteDialog(activity, inviteBean);
            dialog.showPopup(MainActivity.this);
        }

        private void showBannerAd() {
            // The banner is placed into the flAd container of this activity's layout.
            MediationManager.getInstance().loadBanner(MainActivity.this, binding.flAd);
        }

        /**
         * Makes the same call as showBannerAd. It serves the int overload of show_banner_Ad.
         */
        private void showBannerAdFallback() {
            MediationManager.getInstance().loadBanner(MainActivity.this, binding.flAd);
        }

        private void showDrawAd() {
            MediationManager.getInstance().loadFullScreenVideo(MainActivity.this);
        }

        private void showAd(String adId, String adType) {
            MediationManager.getInstance().showRewardVideo(MainActivity.this, adId, adType);
        }

        private void sendOaidCallback() {
            // Replies with the OAID that SplashActivity stored under KEY_OAID. If that lookup
            // failed or has not finished, the reply holds whatever SpStore returns for a missing
            // key.
            callJs("getOaidCallback ", SpStore.getString("KEY_OAID"));
        }

        @JavascriptInterface
        public void drawtx(String mchId, String transferPackage) {
            AdLogger.log("drawtx>>" + mchId + "," + transferPackage);
            // The merchant id and transfer package are passed through unchanged. Any reply to the
            // page comes from weChatHelper, not from here.
            weChatHelper.drawTx(mchId, transferPackage);
        }

        @JavascriptInterface
        public void getBarrierfree() {
            AdLogger.log("getBarrierfree>>");
            callJs("getBarrierfreecallback", AccessibilityUtils.isEnabled(activity));
        }

        @JavascriptInterface
        public void getClipboardData() {
            AdLogger.log("getClipboardData>>");
            // readClipboard is inherited from the base activity. Its text is sent as the callback
            // value.
            callJs("ClipboardDatacallback", readClipboard());
        }

        @JavascriptInterface
        public void getDeveloper() {
            AdLogger.log("getDevelopercallback>>");
            callJs("getDevelopercallback", AppUtils.isDeveloperMode(activity));
        }

        /**
         * Builds one JSON object and sends it as a string to getDeviceInfocallback.
         */
        @JavascriptInterface
        public void getDeviceInfo() {
            AdLogger.log("getDeviceInfo>>");
            JsonObject deviceInfo = new JsonObject();
            deviceInfo.addProperty("version", Build.VERSION.SDK_INT);
            deviceInfo.addProperty("brand", Build.BRAND);
            deviceInfo.addProperty("board", Build.BOARD);
            deviceInfo.addProperty("model", Build.MODEL);
            deviceInfo.addProperty("device_id", DeviceIdHelper.getDeviceId(activity));
            deviceInfo.addProperty("isRoot", AppUtils.isRoot());
            deviceInfo.addProperty("isSimulator", AppUtils.isSimulator());
            deviceInfo.addProperty("isVPN", AppUtils.isVpn());
            deviceInfo.addProperty("noSIM", AppUtils.hasNoSim());
            // Falls back to 0 when nothing has been stored under KEY_BATTERY yet.
            deviceInfo.addProperty("battery", SpStore.getInt("KEY_BATTERY", 0));
            deviceInfo.addProperty("appVersion", AppUtils.getAppVersion());
            // The three storage fields below come from this single StorageInfo snapshot.
            StorageUtils.StorageInfo storageInfo = StorageUtils.getStorageInfo();
            deviceInfo.addProperty("storage", storageInfo.total);
            deviceInfo.addProperty("unuse_storage", storageInfo.unused);
            deviceInfo.addProperty("images_counts", storageInfo.imageCount);
            deviceInfo.addProperty("oaid", SpStore.getString("KEY_OAID"));
            callJs("getDeviceInfocallback", deviceInfo.toString());
        }

        @JavascriptInterface
        public void getDevicePos() {
            AdLogger.log("getDevicePos>>");
            // No callJs call here. This only starts the permission request.
            requestLocationPermission();
        }

        @JavascriptInterface
        public void getHsParams() {
            AdLogger.log("getHsParams>>");
            callJs("setHsDeviceParams", DeviceHelper.getDeviceInfo());
        }

        @JavascriptInterface
        public void getIspos() {
            AdLogger.log("getIspos>>");
            callJs("getIsposcallback", AppUtils.getIsp());
        }

        @JavascriptInterface
        public void getOaid() {
            AdLogger.log("getOaid>>>>>>" + SpStore.getString("KEY_OAID"));
            // Unlike most reply methods, this one sends its callback from the UI thread.
            runOnUiThread(this::sendOaidCallback);
        }

        @JavascriptInterface
        public void getSdk() {
            AdLogger.log("getSdk>>");
            // Only requests storage permissions. Nothing is sent back from this method.
            requestStoragePermissions();
        }

        @JavascriptInterface
        public void isAdReady() {
            AdLogger.log("isAdReady>>");
            // Replies with 1 or 0 depending on whether mediation is supported, not on whether a
            // particular ad has loaded.
            callJs("isAdReadycallback", MediationManager.getInstance().isSupported() ? 1 : 0);
        }

        @JavascriptInterface
        public void jumpApp(String packageName) {
            AdLogger.log("packageName>>" + packageName);
            runOnUiThread(() -> launchPackage(packageName));
        }

        @JavascriptInterface
        public void openJhl(String appId, String appSecret, String appsign) {
            AdLogger.log("openJhl>>" + appsign);
            int androidOsv = Build.VERSION.SDK_INT;
            String oaid = SpStore.getString("KEY_OAID");
            String ptype = "2";
            String xwversion = "2";

            // The oaid is inserted as-is into a small JSON text, for example {"oaid":"o"}.
            String alldevices = "{\"oaid\":\"" + oaid + "\"}";
            // keycode is the MD5 signature over the request parameters
            String src = appId + androidOsv + ptype + appsign + alldevices + appSecret;
            String keycode = CommonUtils.md5(src);

            // The query lists the parameters in a different order from the signature input, and
            // keycode comes last. No value is URL-encoded, so the braces and quotes of alldevices
            // appear raw in the URL.
            String url = "ptype=" + ptype + "&androidosv=" + androidOsv + "&alldevices=" +
                    alldevices + "&appid=" + appId + "&appsecret=" + appSecret + "&appsign=" + appsign +
                    "&xwversion=" + xwversion + "&keycode=" + keycode;

            String webUrl = "https://h5.juhaoliang.com/newlist/gamecenter?" + url;
            runOnUiThread(() -> openJhlPage(webUrl));
        }

        @JavascriptInterface
        public void openUrl(String url) {
            AdLogger.log("openUrl>>");
            // Opens the page in an outside app, not in WebActivity.
            runOnUiThread(() -> openUrlInBrowser(url));
        }

        @JavascriptInterface
        public void pre_showad(String adId, String adType) {
            AdLogger.log("pre_showad>>");
            // Preloads the ad and sends no reply. Use showad to display it.
            runOnUiThread(() -> preloadAd(adId, adType));
        }

        @JavascriptInterface
        public void shareCommonPop(String data) {
            AdLogger.log("shareCommonPop>>>>>>" + data);
            runOnUiThread(() -> showShareDialog(data));
        }

        @JavascriptInterface
        public void sharePage(String data) {
            AdLogger.log("sharePage>>>>>>" + data);
            // Despite the method name, this shows the invite dialog built from the JSON data.
            runOnUiThread(() -> showInviteDialog(data));
        }

        @JavascriptInterface
        public void show_banner_Ad() {
            AdLogger.log("show_banner_Ad>>");
            runOnUiThread(this::showBannerAd);
        }

        @JavascriptInterface
        public void show_draw_Ad() {
            AdLogger.log("show_draw_Ad>>");
            runOnUiThread(this::showDrawAd);
        }

        @JavascriptInterface
        public void showad(String adId, String adType) {
            AdLogger.log("showad>>");
            // Shows a reward video for the given adId and adType.
            runOnUiThread(() -> showAd(adId, adType));
        }

        @JavascriptInterface
        public void wx_login() {
            AdLogger.log("wx_login>>");
            // Runs directly on the bridge thread with no UI-thread hop.
            sessionHelper.startLogin(activity);
        }

        @JavascriptInterface
        public void wx_pay(String info) {
            AdLogger.log("wx_pay>>" + info);
            // A parse error, a null model, or a null data field all land in the catch block. The
            // page then gets -111 through wx_pay_callback. A successful pay sends no reply from
            // here.
            try {
                Gson gson = new Gson();
                PayInfoModel model = gson.fromJson(info, PayInfoModel.class);
                weChatHelper.pay(model.data.param);
            } catch (Exception e) {
                AdLogger.log("wx_pay error>>" + e.getMessage());
                callJs("wx_pay_callback", -111);
            }
        }

        @JavascriptInterface
        public void jumpApp(String packageName, String params) {
            AdLogger.log("packageName>>" + packageName + "," + params);
            runOnUiThread(() -> launchPackageWithParams(packageName, params));
        }

        @JavascriptInterface
        public void show_banner_Ad(int param1) {
            AdLogger.log("show_banner_Ad>>" + param1);
            runOnUiThread(this::showBannerAdFallback);
        }
    }

}
