/* Stand-in for the phone's device-identifier (OAID) service (stubs/, not the real service): the id
 * is derived from the device's Android id; a device without one gets onError. */
package oaid;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class OaidHelper {
    public static void getOaid(Context context, OaidCallback callback) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            callback.onError(new IllegalStateException("no device identifier"));
            return;
        }
        callback.onSuccess(UUID.nameUUIDFromBytes(("oaid:" + androidId).getBytes(StandardCharsets.UTF_8)).toString());
    }
}
