/*
 * Decides whether the current process is the application's main process by comparing its name with
 * the name the main process runs under. The current name comes first from the running-process
 * list, matched by pid, and then from Application.getProcessName on Android P and later.
 */
package app.install;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.util.List;

public final class MainProcessChecker {
    /**
     * True when this process is the application's main process, and also when no process name
     * can be found (a null context included).
     */
    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return true;
        }
        ApplicationInfo info = context.getApplicationInfo();
        // Without a processName in the ApplicationInfo, the package name is used, which is the
        // main process's default name.
        String mainName = info != null && !TextUtils.isEmpty(info.processName)
                ? info.processName : context.getPackageName();
        String current = currentProcessName(context);
        return current == null || current.equals(mainName);
    }

    private static String currentProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        // Reached only when the running-process list is unavailable or lacks this pid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !TextUtils.isEmpty(Application.getProcessName())) {
            return Application.getProcessName();
        }
        return null;
    }
}
