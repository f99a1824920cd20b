/*
 * Packs device brand, model, SDK level and a token into a JSON string, and starts the token
 * library when splash ads are enabled. Tokens loaded after initToken arrive through the listener
 * at onTokenLoaded, which only logs them.
 */
package app.util;

import android.os.Build;

import com.common.App;
import com.google.gson.JsonObject;

import config.AdConfig;
import common.AdLogger;
import token.TokenConfig;
import token.TokenManager;

public class DeviceHelper {
    public static String getDeviceInfo() {
        try {
            String brand = Build.BRAND;
            String model = Build.MODEL;
            int version = Build.VERSION.SDK_INT;
            // Any failure here or while building the JSON is caught and logged, and the method
            // then returns an empty string.
            String hsToken = TokenManager.get("").getToken();

            JsonObject data = new JsonObject();
            data.addProperty("brand", brand);
            data.addProperty("model", model);
            data.addProperty("version", version);
            data.addProperty("token", hsToken);
            AdLogger.log("getDeviceHsToken>" + data.toString());
            return data.toString();
        } catch (Throwable e) {
            AdLogger.log("getDeviceHsToken>>" + e.getMessage());
        }
        return "";
    }

    public static void initToken() {
        Boolean showSplashAd = AdConfig.showSplashAd;
        // The Boolean is checked for null first, so an unset config skips initialization instead
        // of failing on unboxing.
        if (showSplashAd != null && showSplashAd) {
            AdLogger.log("");
            TokenConfig hsParams = new TokenConfig.Builder("",
                    "",
                    99999)
                    .setChannel("")
                    .setListener(token -> onTokenLoaded(token))
                    .build();

            // init is called before prefetch, so the manager has these parameters, including the
            // listener, before the fetch is requested.
            TokenManager.init(App.getInstance(), hsParams);
            TokenManager.prefetch("");
        }
    }

    public static void onTokenLoaded(String token) {
        AdLogger.log("onTokenLoaded:" + token);
    }
}
