/* Stand-in for the device-token SDK (stubs/, not the real SDK): after init, the token is a SHA-256
 * digest of the config and the device's Android id; empty before init. */
package token;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class TokenManager {
    public static final TokenManager INSTANCE = new TokenManager();
    public static TokenConfig config;
    public static Context context;

    public static void init(Context ctx, TokenConfig tokenConfig) {
        context = ctx.getApplicationContext();
        config = tokenConfig;
    }

    public static TokenManager get(String scene) {
        return INSTANCE;
    }

    /**
     * Makes the token for the scene and tells the config's listener.
     */
    public static void prefetch(String scene) {
        String token = INSTANCE.getToken();
        if (config != null && config.listener != null) {
            config.listener.onTokenLoaded(token);
        }
    }

    public String getToken() {
        if (config == null) {
            return "";
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String src = config.appId + "|" + config.appKey + "|" + config.version + "|" + config.channel + "|" + androidId;
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(src.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
