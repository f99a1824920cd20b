/*
 * Thin wrapper over android.util.Log with one tag: debug messages are dropped unless the flag is
 * on, while warn and error always log.
 */
package app.install;

import android.util.Log;

public final class InstallLogger {
    private static final String TAG = "AppInstall";
    /**
     * volatile so a flag set by ConfigApplier on one thread is seen when logging from the
     * background thread.
     */
    private static volatile boolean debug;

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    /**
     * Logged only while debug logging is on (see ConfigApplier).
     */
    public static void debug(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
