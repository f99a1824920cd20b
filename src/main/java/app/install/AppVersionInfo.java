/*
 * Resolves the app's version name and version codes, preferring values stored on the instance and
 * otherwise reading them from the app's own PackageInfo. The constructor keeps only the Context
 * from the config and sets every stored value to its "unset" default: null name, empty channel and
 * zero codes. Each getter checks its stored value, and on zero or empty asks packageInfoCache,
 * which looks up PackageInfo for the current package. If that lookup fails, the getter returns the
 * stored value, so 0 or null.
 */
package app.install;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import ms.bz.bd.c.Singleton;

/**
 * 确认app version codes
 * 1. versionCodeOverride非空，则使用versionCodeOverride
 * 2. 否则使用PackageInfo上报versionCode
 */
public final class AppVersionInfo {
    public final String versionName;
    public final String channel;
    public final long updateVersionCode;
    public final long versionCodeOverride;
    public final long appVersionCode;
    public final Context context;

    public AppVersionInfo(AppVersionConfig config) {
        this.context = config.context;
        this.versionName = null;
        this.channel = "";
        this.updateVersionCode = 0L;
        this.versionCodeOverride = 0L;
        this.appVersionCode = 0L;
    }

    /**
     * Runs after the constructor only when get is called, so context is already set even though
     * this field is initialised before the constructor body. Any lookup error is logged and yields
     * null.
     */
    public final Singleton<PackageInfo> packageInfoCache = new Singleton<PackageInfo>() {
        @Override
        public PackageInfo create(Object[] objects) {
            PackageInfo pi = null;
            try {
                pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (Throwable e) {
                InstallLogger.error( "AppVersionCompat#getPackageInfo error", e);
            }
            return pi;
        }
    };

    /**
     * Zero means no override; the int PackageInfo.versionCode is widened to long. Example:
     * override 0 and versionCode 42 gives 42; a failed lookup gives 0.
     */
    public long getVersionCode() {
        if (this.versionCodeOverride == 0L) {
            PackageInfo pi = this.packageInfoCache.get();
            if (pi != null) {
                return pi.versionCode;
            }
        }

        return this.versionCodeOverride;
    }

    public long getUpdateVersionCode() {
        if (this.updateVersionCode == 0L) {
            PackageInfo pi = this.packageInfoCache.get();
            if (pi != null) {
                return pi.versionCode;
            }
        }

        return this.updateVersionCode;
    }

    /**
     * Both null and "" count as unset, because TextUtils.isEmpty accepts null.
     */
    public String getVersionName() {
        if (TextUtils.isEmpty(this.versionName)) {
            PackageInfo pi = this.packageInfoCache.get();
            if (pi != null) {
                return pi.versionName;
            }
        }

        return this.versionName;
    }

    public long getAppVersionCode() {
        if (this.appVersionCode == 0L) {
            PackageInfo pi = this.packageInfoCache.get();
            if (pi != null) {
                return pi.versionCode;
            }
        }

        return this.appVersionCode;
    }

    public String getChannel() {
        return this.channel;
    }
}
