/*
 * Static helpers over the App singleton and the system: launching other apps, reading device
 * traits (developer mode, su binaries, emulator build strings, VPN interfaces, SIM state,
 * operator), and reading app version and name, the clipboard and screen size. Each check reads the
 * system at call time and caches nothing. Several of them use App.getInstance(), so they need the
 * Application to exist first.
 */
package common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;

import com.common.App;
import com.seltarex.wywl.R;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Collections;

public class AppUtils {
    /**
     * isRoot counts the device as rooted when a file exists at any one of these paths.
     */
    public static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/data/local/xbin/su"};

    /**
     * Opens the installed app by package name, handing it the params as the "params" extra.
     * Returns false when the app is not installed.
     */
    public static boolean launchApp(Context context, String packageName, String params) {
        // getLaunchIntentForPackage gives null when the package is missing or has no launcher
        // activity, which is the false case below.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            AdLogger.log("launchApp>>not installed:" + packageName);
            return false;
        }
        if (!TextUtils.isEmpty(params)) {
            intent.putExtra("params", params);
        }
        // NEW_TASK is required because context may be a non-Activity context such as the
        // Application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    public static boolean isDeveloperMode(Context context) {
        // The default of 0 makes a missing setting count as developer mode off.
        return Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
    }

    public static boolean isRoot() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSimulator() {
        String fingerprint = android.os.Build.FINGERPRINT;
        String model = android.os.Build.MODEL;
        String hardware = android.os.Build.HARDWARE;
        // One match is enough: a FINGERPRINT starting with "generic" returns true whatever the
        // model string says.
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || model.contains("Emulator") || model.contains("Android SDK built for")
                || hardware.contains("goldfish") || hardware.contains("ranchu");
    }

    /**
     * True while a VPN interface (tun or ppp) is up.
     */
    public static boolean isVpn() {
        try {
            // Collections.list throws if getNetworkInterfaces returns null; the catch below turns
            // that, and any SocketException, into false.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                String name = ni.getName();
                // A tun interface that is down does not count; only an up interface whose name
                // starts with tun or ppp makes this true.
                if (ni.isUp() && (name.startsWith("tun") || name.startsWith("ppp"))) {
                    return true;
                }
            }
        } catch (Exception e) {
            AdLogger.log("isVpn>>" + e.getMessage());
        }
        return false;
    }

    public static boolean hasNoSim() {
        TelephonyManager tm = (TelephonyManager) App.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        int state = tm.getSimState();
        // UNKNOWN also counts as no SIM, so a SIM whose state is still in transition is treated as
        // absent.
        return state == TelephonyManager.SIM_STATE_ABSENT || state == TelephonyManager.SIM_STATE_UNKNOWN;
    }

    public static String getAppVersion() {
        try {
            App app = App.getInstance();
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // Any failure, such as the package info not being found, yields an empty string
            // instead of an exception.
            return "";
        }
    }

    /**
     * The name of the SIM's operator, empty without one.
     */
    public static String getIsp() {
        TelephonyManager tm = (TelephonyManager) App.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm.getSimOperatorName();
        return name == null ? "" : name;
    }

    public static void copyToClipboard(String text) {
        ClipboardManager cm = (ClipboardManager) App.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        // The new clip replaces whatever was on the primary clipboard before; "text" is only its
        // label.
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dipToPx(Context context, float dp) {
        // The cast truncates: 1.5 dp at density 2.625 gives 3.9375 px, which is returned as 3.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static int dp2px(Context context, float dp) {
        // Same result as dipToPx, under a second name.
        return dipToPx(context, dp);
    }

    public static String getAppName() {
        return App.getInstance().getString(R.string.appName);
    }
}
