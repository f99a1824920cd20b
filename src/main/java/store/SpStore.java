/*
 * Wraps one private SharedPreferences file named sp_store, fetched through the App singleton on
 * every call. Typed getters fall back to an empty string or false, and setters write through
 * apply.
 */
package store;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.App;

/**
 * The app's key-value settings, kept in SharedPreferences.
 */
public class SpStore {
    public static final String NAME = "sp_store";

    public static SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        // apply updates memory at once and disk asynchronously, so a read right after sees the new
        // value even though the file may lag behind.
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
