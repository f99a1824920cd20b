package app.install;

import android.app.Application;

import ms.bz.bd.c.InstallController;

/**
 * The installer of the app's other processes: the install runs only in the main process, so
 * every call here is ignored (traced in the debug log).
 */
public final class NoopInstaller implements InstallController {
    @Override
    public void registerLifeCycle(Application application) {
        ignored("registerLifeCycle");
    }

    @Override
    public void start(InstallConfig config, InstallListener listener) {
        ignored("start");
    }

    @Override
    public void removeListener(InstallListener listener) {
        ignored("removeListener");
    }

    @Override
    public InstallRecord getInstallInfo() {
        ignored("getInstallInfo");
        return null;
    }

    @Override
    public void stop() {
        ignored("stop");
    }

    private static void ignored(String call) {
        InstallLogger.debug(call + " ignored outside the main process");
    }
}
