package app.install;

import android.content.Context;

/**
 * What AppVersionInfo is built from: the context whose PackageInfo it reads.
 */
public final class AppVersionConfig {
    public final Context context;

    public AppVersionConfig(Context context) {
        this.context = context;
    }
}
