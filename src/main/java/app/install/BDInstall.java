/*
 * Static entry point that keeps process-wide install state. The first installerHolder.get call
 * creates a single installer for the given Context: a lifecycle-aware one in the main process and
 * a no-op one elsewhere. init stores the config and replaces the device config and network client
 * only when the config supplies them, then starts that installer. removeListener, stopInstall and
 * getInstallInfo after init reach the installer through initConfig's application, so
 * removeListener and stopInstall need init to have run first. Before init, getInstallInfo loads a
 * record separately through installInfoHolder.
 */
package app.install;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.AnyThread;
import androidx.annotation.Nullable;

import com.bytedance.bdinstall.BDInstallProvider;

import ms.bz.bd.c.DeviceConfig;
import ms.bz.bd.c.DeviceIdCallbackWrapper;
import ms.bz.bd.c.DeviceIdFetcher;
import ms.bz.bd.c.EventDispatcher;
import ms.bz.bd.c.InstallController;
import ms.bz.bd.c.NetworkClient;
import ms.bz.bd.c.Singleton;

public final class BDInstall
{
    //==========================================================================
    // Installer
    //==========================================================================
    public static final Singleton<InstallController> installerHolder;

    static {
        // constructed only for its side effects
        new InstallInitializer();
        // create reads the Context from the first argument passed to get.
        installerHolder = new Singleton<InstallController>() {
            @Override
            public InstallController create(Object[] objects) {
                // only the main process gets a real installer
                InstallController installer;
                if (MainProcessChecker.isMainProcess((Context) objects[0])) {
                    installer = new LifecycleInstaller();
                    Context context = (Context)objects[0];
                    // registerLifeCycle needs an Application, so an Activity or other Context is
                    // swapped for its application context before the cast. A null context is
                    // passed through unchanged.
                    if (!(context instanceof Application) && context != null) {
                        context = context.getApplicationContext();
                    }
                    installer.registerLifeCycle((Application) context);
                } else {
                    installer = new NoopInstaller();
                }

                return installer;
            }
        };
    }

    //==========================================================================
    // Config
    //==========================================================================

    @SuppressLint({"CI_StaticFieldLeak", "StaticFieldLeak"})
    public static volatile InstallConfig initConfig = null;
    /**
     * Set only by init, and only when the config has a device config; otherwise it stays null.
     */
    public static volatile DeviceConfig deviceConfig;
    /**
     * Starts as the default client so getNetworkClient has a value before init or when the config
     * gives none.
     */
    public static volatile NetworkClient networkClient = new NetworkClient.DefaultClient();

    public static NetworkClient getNetworkClient() {
        return networkClient;
    }

    /**
     * A null application is logged and ignored, because the installer lookup and the registration
     * both need it.
     */
    public static void registerLifeCycle(Application application) {
        if (application == null) {
            Log.e("DrLog", "application is null when registerLifeCycleListener");
            return;
        }

        installerHolder.get(application).registerLifeCycle(application);
    }

    /**
     * The application must call this method before using the BDInstall features.
     **/
    public static void init(InstallConfig config) {
        // init always starts the installer with the default listener; no caller-supplied listener
        // is used here.
        InstallListener listener = InstallListener.DEFAULT;
        initConfig = config;

        DeviceConfig deviceCfg = config.getDeviceConfig();
        if (deviceCfg != null) {
            deviceConfig = deviceCfg;
        }

        if (config.getNetworkClient() != null) {
            networkClient = config.getNetworkClient();
        }

        // Optional extra settings are applied before start so the installer sees them when it
        // begins.
        InitConfig cfg = config.getInitConfig();
        if (cfg != null) {
            ConfigApplier.apply(cfg);
        }

        // Whichever call first reaches installerHolder.get fixes the installer type for the
        // process, based on the Context passed at that moment.
        installerHolder.get(config.getApplication()).start(config, listener);
    }

    public static void removeListener(InstallListener listener) {
        installerHolder.get(initConfig.getApplication()).removeListener(listener);
    }

    /**
     * register event listener
     */
    public static void addEventListener(InstallCallback callback) {
        EventDispatcher.getInstance().addListener(callback);
    }

    @AnyThread
    public static void fetchDeviceId(boolean forceUpdate, DeviceIdCallback callback) {
        // The wrapper adapts the caller's callback for DeviceIdFetcher; forceUpdate is passed
        // through unchanged.
        DeviceIdFetcher.fetch(forceUpdate, new DeviceIdCallbackWrapper(callback));
    }

    public static InstallInfo getDeviceInfo() {
        return null;
    }

    @Nullable
    public static InstallRecord getInstallInfo() {
        // Before init there is no installer to ask, so the record is built from the provider's
        // context; if that context is null the result is null.
        if (initConfig == null || initConfig.getApplication() == null) {
            InstallLogger.error("BDInstall#getInstallInfo error, not init yet!");
            Context context = BDInstallProvider.a();
            return context == null ? null : installInfoHolder.get(context);
        }

        return installerHolder.get(initConfig.getApplication()).getInstallInfo();
    }

    public static final Singleton<InstallRecord> installInfoHolder;

    static {
        // Builds the record with InstallInfoLoader for the Context passed to get.
        installInfoHolder = new Singleton<InstallRecord>() {
            @Override
            public InstallRecord create(Object[] objects) {
                return new InstallInfoLoader((Context) objects[0]).load();
            }
        };
    }

    public static InstallConfig getInitConfig() {
        return initConfig;
    }

    public static DeviceConfig getConfig() {
        return deviceConfig;
    }


    /**
     * Needs init first, since both calls use initConfig's application.
     */
    public static void stopInstall() {
        installerHolder.get(initConfig.getApplication()).stop();
        com.bytedance.bdinstall.oaid.k_2.a(initConfig.getApplication()).p();
    }
}
