/*
 * Persists one install record as flat keys in a private SharedPreferences file and rebuilds it on
 * load. The device id doubles as the marker of whether a record exists. A device key, generated
 * once, is kept in the same file beside the record. Every write uses commit(), so it is done
 * synchronously before the method returns.
 */
package app.install;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Keeps the install record in SharedPreferences.
 */
public final class InstallInfoLoader {
    static final String PREFS_NAME = "app_install_record";
    private static final String KEY_DEVICE_KEY = "device_key";

    private final SharedPreferences prefs;

    public InstallInfoLoader(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored record, or null while no device id has been stored.
     */
    public InstallRecord load() {
        String deviceId = prefs.getString("device_id", null);
        // A missing or empty device id means no record, even if other keys are present; otherwise
        // absent string fields come back as "" and absent numbers as 0.
        if (TextUtils.isEmpty(deviceId)) {
            return null;
        }
        // The provider is not among the stored keys, so a loaded record is marked PROVIDER_STORAGE
        // whatever it was when saved.
        return new InstallRecord(prefs.getString("app_name", ""), prefs.getString("app_id", ""), deviceId,
                prefs.getString("install_id", ""), prefs.getLong("install_time", 0L),
                prefs.getString("region", ""), prefs.getString("sdk_version", ""),
                prefs.getLong("first_install_time", 0L), prefs.getLong("last_update_time", 0L),
                prefs.getString("user_agent", ""), prefs.getString("oaid", ""),
                InstallRecord.PROVIDER_STORAGE, prefs.getLong("update_count", 0L));
    }

    public void save(InstallRecord record) {
        // All twelve keys are rewritten in one edit, so a load after commit returns never mixes
        // fields of two records.
        prefs.edit()
                .putString("app_name", record.getAppName())
                .putString("app_id", record.getAppId())
                .putString("device_id", record.getDeviceId())
                .putString("install_id", record.getInstallId())
                .putLong("install_time", record.getInstallTime())
                .putString("region", record.getRegion())
                .putString("sdk_version", record.getSdkVersion())
                .putLong("first_install_time", record.getFirstInstallTime())
                .putLong("last_update_time", record.getLastUpdateTime())
                .putString("user_agent", record.getUserAgent())
                .putString("oaid", record.getOaid())
                .putLong("update_count", record.getUpdateCount())
                .commit();
    }

    /**
     * The key that identifies this device to the register server when the device config gives
     * none: a random one, made once and kept with the record.
     */
    public synchronized String loadDeviceKey() {
        // The method is synchronized, so two first calls cannot each generate a different UUID and
        // leave callers with different keys.
        String key = prefs.getString(KEY_DEVICE_KEY, null);
        if (TextUtils.isEmpty(key)) {
            key = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_DEVICE_KEY, key).commit();
        }
        return key;
    }
}
