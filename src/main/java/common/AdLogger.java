/*
 * Sends each app log line to Logcat at debug level, under the single tag AdLogger.
 */
package common;

import android.util.Log;

/**
 * The app's one logger.
 */
public class AdLogger {
    public static final String TAG = "AdLogger";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
