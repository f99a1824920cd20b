/*
 * Registers this app install with a register server and keeps the resulting record, in the main
 * process. registerLifeCycle binds an application once, building the InstallInfoLoader and
 * AppVersionInfo that later steps use. start() stores the config and listener and queues the
 * load-or-register task on TaskExecutor. register() posts a JSON request through BDInstall's
 * network client, saves the answer through the loader and reports to the listeners and
 * EventDispatcher. On failure it subscribes to NetworkMonitor, whose callback queues retry(). The
 * cached record, loader and network watch are guarded by this object's lock.
 */
package app.install;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.bdinstall.BDInstallProvider;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import ms.bz.bd.c.DeviceConfig;
import ms.bz.bd.c.EventDispatcher;
import ms.bz.bd.c.InstallController;
import ms.bz.bd.c.NetworkUtils;

/**
 * The main process's installer. start() loads the stored record; without a device id it
 * registers the device with the register server, and after a failure (offline or server down)
 * it waits for NetworkMonitor to report the network back and registers again. All the work runs
 * on TaskExecutor's thread.
 */
public final class LifecycleInstaller implements InstallController, NetworkMonitor.NetworkListeners.NetworkListener {
    public static final String SDK_VERSION = "1.0.0";
    public static final String EVENT_CATEGORY = "install";
    /** Label: the device id. */
    public static final String EVENT_REGISTER_SUCCESS = "register_success";
    /** Label: the failure message. */
    public static final String EVENT_REGISTER_FAIL = "register_fail";

    private static final Map<String, String> JSON_HEADERS =
            Collections.singletonMap("Content-Type", "application/json; charset=utf-8");

    /**
     * Copy-on-write so the background thread can iterate while listeners are added or removed on
     * other threads; addIfAbsent in start keeps one listener from being called twice.
     */
    private final CopyOnWriteArrayList<InstallListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * These three are volatile because they are written on the caller's thread and read on the
     * executor thread.
     */
    private volatile Application application;
    private volatile InstallConfig config;
    private volatile boolean started;
    /**
     * loader and versionInfo are set once in registerLifeCycle and are null until then. network is
     * non-null exactly while this installer is subscribed to NetworkMonitor.
     */
    private InstallInfoLoader loader;
    private AppVersionInfo versionInfo;
    private InstallRecord record;
    private NetworkMonitor.NetworkListeners network;

    /**
     * Binds the installer to the application whose context it stores and watches the network
     * with for the life of the process; later calls are ignored.
     */
    @Override
    public synchronized void registerLifeCycle(Application app) {
        // A null app leaves everything unset, so a later call with a real application can still
        // bind.
        if (application == null && app != null) {
            application = app;
            loader = new InstallInfoLoader(app);
            versionInfo = new AppVersionInfo(new AppVersionConfig(app));
        }
    }

    @Override
    public void start(InstallConfig installConfig, InstallListener listener) {
        registerLifeCycle(installConfig.getApplication());
        // If the installer was already bound, the first application stays, and that is the one
        // attached here, not the config's.
        BDInstallProvider.attach(application);
        config = installConfig;
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
        // Set before the task is queued, so the task's retry() sees started as true.
        started = true;
        TaskExecutor.execute(() -> {
            // With a stored record, the listeners get it and no request is made.
            InstallRecord stored = getInstallInfo();
            if (stored != null) {
                for (InstallListener l : listeners) {
                    l.onInstallFinished(stored);
                }
            } else {
                retry();
            }
        });
    }

    @Override
    public void removeListener(InstallListener listener) {
        listeners.remove(listener);
    }

    /**
     * The record in memory, else the stored one; null while no device id is known.
     */
    @Override
    public synchronized InstallRecord getInstallInfo() {
        // A null load result is not cached, so storage is read again on each call until a record
        // exists.
        if (record == null && loader != null) {
            record = loader.load();
        }
        return record;
    }

    /**
     * No more retries: the network watch is dropped. A later start() begins again.
     */
    @Override
    public synchronized void stop() {
        started = false;
        // With started false, retry() does nothing and waitForNetwork() will not subscribe again.
        stopWaitingForNetwork();
    }

    @Override
    public void onNetworkChange() {
        // Queued on the executor so the broadcast does not wait on the network, and the retry runs
        // in order with any other registration.
        TaskExecutor.execute(this::retry);
    }

    /**
     * The known device id, or a fresh registration when forced or none is known. Works after
     * start(), also once stopped; a failed forced fetch then is not retried.
     */
    public void fetchDeviceId(boolean force, DeviceIdCallback callback) {
        TaskExecutor.execute(() -> {
            InstallRecord current = getInstallInfo();
            // When force is false and a record is known, the callback gets its device id without a
            // request.
            if (!force && current != null) {
                callback.onSuccess(current.getDeviceId());
                return;
            }
            try {
                // register() also reports the outcome to the listeners, so a fetch reaches them as
                // well as the callback.
                callback.onSuccess(register().getDeviceId());
            } catch (InstallException e) {
                callback.onFail(e);
            }
        });
    }

    private void retry() {
        // Both checks make a late network event a no-op after a success or after stop();
        // getInstallInfo also reads storage, so a record saved by another path counts.
        if (started && getInstallInfo() == null) {
            try {
                register();
            } catch (InstallException e) {
                // Swallowed here because register() has already reported the failure and
                // subscribed to the network.
                InstallLogger.debug("registration failed, waiting for the network: " + e.getMessage());
            }
        }
    }

    /**
     * One registration; the outcome goes to the listeners and the event listeners.
     */
    private InstallRecord register() throws InstallException {
        InstallRecord fresh;
        try {
            fresh = requestRecord(config);
        } catch (InstallException e) {
            // Subscribing before the listeners run means a listener that calls stop() inside
            // onInstallFailed also drops this new watch.
            waitForNetwork();
            EventDispatcher.getInstance().notifyEvent(EVENT_CATEGORY, EVENT_REGISTER_FAIL, e.getMessage());
            for (InstallListener l : listeners) {
                l.onInstallFailed(e);
            }
            throw e;
        }
        // A success ends the network watch, so later connectivity changes cause no retry.
        stopWaitingForNetwork();
        EventDispatcher.getInstance().notifyEvent(EVENT_CATEGORY, EVENT_REGISTER_SUCCESS, fresh.getDeviceId());
        for (InstallListener l : listeners) {
            l.onInstallFinished(fresh);
        }
        return fresh;
    }

    // InstallException's string id: 0, the messages have no string resource.
    private InstallRecord requestRecord(InstallConfig cfg) throws InstallException {
        // Either is null before start() has bound an application and set a config.
        if (cfg == null || application == null) {
            throw new InstallException(0, "install not started");
        }
        // Fails fast without contacting the server, which still leads register() to wait for the
        // network.
        if (!NetworkUtils.isNetworkAvailable(application)) {
            throw new InstallException(0, "network unavailable");
        }
        try {
            byte[] body = buildRequest(cfg).toString().getBytes(StandardCharsets.UTF_8);
            // A reply that is not a JSON object raises JSONException, which is turned into an
            // InstallException below.
            JSONObject answer = new JSONObject(BDInstall.getNetworkClient().post(cfg.getRegisterUrl(), body, JSON_HEADERS));
            // optString returns "" for a missing key, which the isEmpty check treats as no device
            // id.
            String deviceId = answer.optString("device_id");
            if (TextUtils.isEmpty(deviceId)) {
                throw new InstallException(0, "register answer without device_id");
            }
            return store(cfg, deviceId, answer.optString("install_id"));
        } catch (IOException | JSONException e) {
            // I/O and JSON errors are folded into InstallException, so callers handle one type;
            // the message keeps the cause's text.
            throw new InstallException(0, "register failed: " + e.getMessage());
        }
    }

    private JSONObject buildRequest(InstallConfig cfg) throws JSONException {
        DeviceConfig device = deviceConfig(cfg);
        // The device config's key wins when it is non-empty; otherwise the loader's generated key
        // is used, created on first need.
        String deviceKey = device != null && !TextUtils.isEmpty(device.getDeviceKey())
                ? device.getDeviceKey() : loader.loadDeviceKey();
        return new JSONObject()
                .put("app_id", cfg.getAppId())
                .put("package", application.getPackageName())
                .put("version_name", versionInfo.getVersionName())
                .put("version_code", versionInfo.getVersionCode())
                .put("channel", versionInfo.getChannel())
                .put("sdk_version", SDK_VERSION)
                .put("device_key", deviceKey)
                .put("oaid", oaid(cfg))
                .put("model", Build.MODEL)
                .put("brand", Build.BRAND)
                .put("os_version", Build.VERSION.RELEASE);
    }

    private InstallRecord store(InstallConfig cfg, String deviceId, String installId) {
        // The previous record is read before it is overwritten, for the install time and count.
        InstallRecord previous = getInstallInfo();
        PackageInfo pi = versionInfo.packageInfoCache.get();
        // The first registration time survives re-registrations with the same install id: a
        // previous id "A" stored at time T with an answer of "A" keeps T, while an answer of "B"
        // takes the current time.
        long installTime = previous != null && installId.equals(previous.getInstallId())
                ? previous.getInstallTime() : System.currentTimeMillis();
        InstallRecord fresh = new InstallRecord(
                application.getApplicationInfo().loadLabel(application.getPackageManager()).toString(),
                cfg.getAppId(), deviceId, installId, installTime, Locale.getDefault().getCountry(), SDK_VERSION,
                pi != null ? pi.firstInstallTime : 0L, pi != null ? pi.lastUpdateTime : 0L,
                System.getProperty("http.agent", ""), oaid(cfg), InstallRecord.PROVIDER_SERVER,
                previous != null ? previous.getUpdateCount() + 1 : 1L);
        // Saving and caching under the lock means a concurrent getInstallInfo sees either the old
        // record or the new one already saved.
        synchronized (this) {
            loader.save(fresh);
            record = fresh;
        }
        return fresh;
    }

    private static DeviceConfig deviceConfig(InstallConfig cfg) {
        // The config's own device config takes precedence over the one BDInstall holds.
        return cfg.getDeviceConfig() != null ? cfg.getDeviceConfig() : BDInstall.getConfig();
    }

    private static String oaid(InstallConfig cfg) {
        DeviceConfig device = deviceConfig(cfg);
        // A null oaid becomes "", so the request and record always carry the key.
        return device != null && device.getOaid() != null ? device.getOaid() : "";
    }

    private synchronized void waitForNetwork() {
        // Subscribes only while started and not already subscribed, so repeated failures add one
        // listener.
        if (started && network == null) {
            network = NetworkMonitor.get(application);
            network.addListener(this);
        }
    }

    private synchronized void stopWaitingForNetwork() {
        if (network != null) {
            network.removeListener(this);
            // Cleared so that a later failure can subscribe again.
            network = null;
        }
    }
}
