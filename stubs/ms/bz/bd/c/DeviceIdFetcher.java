/* Stand-in for the install SDK's device id fetcher: asks the main-process installer (stubs/, not the real SDK). */
package ms.bz.bd.c;

import app.install.BDInstall;
import app.install.InstallConfig;
import app.install.InstallException;
import app.install.LifecycleInstaller;

public final class DeviceIdFetcher {
    public static void fetch(boolean force, DeviceIdCallbackWrapper callback) {
        InstallConfig config = BDInstall.getInitConfig();
        if (config == null || config.getApplication() == null) {
            callback.onFail(new InstallException(0, "BDInstall is not initialized"));
            return;
        }
        InstallController installer = BDInstall.installerHolder.get(config.getApplication());
        if (installer instanceof LifecycleInstaller) {
            ((LifecycleInstaller) installer).fetchDeviceId(force, callback);
        } else {
            callback.onFail(new InstallException(0, "device id is only available in the main process"));
        }
    }
}
