package sdk;

import android.app.Application;
import android.content.Context;

import com.seltarex.wywl.R;

import app.install.BDInstall;
import app.install.ConfigApplier;
import app.install.InitConfig;
import app.install.InstallConfig;

/**
 * Starts the app's install tracking; the register server's URL is the string resource
 * install_register_url.
 */
public final class SdkInitializer {
    private static volatile String appId;

    public static void setAppId(String id) {
        appId = id;
    }

    /**
     * startInstall: start BDInstall (register the device) now; registerLifecycle: bind the
     * installer to the Application first (BDInstall.registerLifeCycle), also without starting.
     */
    public static void init(Context context, boolean startInstall, boolean registerLifecycle) {
        Application application = (Application) context.getApplicationContext();
        if (registerLifecycle) {
            BDInstall.registerLifeCycle(application);
        }
        if (startInstall) {
            BDInstall.init(new InstallConfig.Builder(application)
                    .setAppId(appId)
                    .setRegisterUrl(context.getString(R.string.install_register_url))
                    .build());
        }
    }

    /**
     * Turns the install SDK's debug logging on or off.
     */
    public static void setDebug(Context context, boolean debug) {
        ConfigApplier.apply(new InitConfig(debug));
    }
}
