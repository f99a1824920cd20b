/*
 * Carries an install's settings from the caller to the installer, with the two required ones
 * checked by Builder before an instance can exist. Every field is final and copied once from the
 * builder. Only the app id is normalized. A null device config, network client or init config is
 * passed through, and the installer falls back to the process-wide value for it.
 */
package app.install;

import android.app.Application;
import android.text.TextUtils;

import ms.bz.bd.c.DeviceConfig;
import ms.bz.bd.c.NetworkClient;

/**
 * What BDInstall.init starts with; built with {@link Builder}.
 */
public final class InstallConfig {
    private final Application application;
    private final String appId;
    private final String registerUrl;
    private final DeviceConfig deviceConfig;
    private final NetworkClient networkClient;
    private final InitConfig initConfig;

    private InstallConfig(Builder builder) {
        application = builder.application;
        // A null app id becomes the empty string, so getAppId never returns null; JSONObject.put
        // with a null value would drop the app_id key from the register request instead of sending
        // it.
        appId = builder.appId == null ? "" : builder.appId;
        registerUrl = builder.registerUrl;
        deviceConfig = builder.deviceConfig;
        networkClient = builder.networkClient;
        initConfig = builder.initConfig;
    }

    public Application getApplication() {
        return application;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * The register server's URL; the device is registered there with a JSON POST.
     */
    public String getRegisterUrl() {
        return registerUrl;
    }

    /**
     * Null keeps BDInstall's current device config.
     */
    public DeviceConfig getDeviceConfig() {
        return deviceConfig;
    }

    /**
     * Null keeps BDInstall's current network client.
     */
    public NetworkClient getNetworkClient() {
        return networkClient;
    }

    /**
     * Null leaves the process-wide settings as they are.
     */
    public InitConfig getInitConfig() {
        return initConfig;
    }

    /**
     * Only the application is fixed when the builder is created. Each setter overwrites its field
     * and returns the builder for chaining, and any field left unset stays null.
     */
    public static final class Builder {
        private final Application application;
        private String appId;
        private String registerUrl;
        private DeviceConfig deviceConfig;
        private NetworkClient networkClient;
        private InitConfig initConfig;

        public Builder(Application application) {
            this.application = application;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setRegisterUrl(String registerUrl) {
            this.registerUrl = registerUrl;
            return this;
        }

        public Builder setDeviceConfig(DeviceConfig deviceConfig) {
            this.deviceConfig = deviceConfig;
            return this;
        }

        public Builder setNetworkClient(NetworkClient networkClient) {
            this.networkClient = networkClient;
            return this;
        }

        public Builder setInitConfig(InitConfig initConfig) {
            this.initConfig = initConfig;
            return this;
        }

        /**
         * @throws IllegalStateException without an application or a register URL
         */
        public InstallConfig build() {
            if (application == null) {
                throw new IllegalStateException("InstallConfig needs the application");
            }
            // TextUtils.isEmpty catches both null and the empty string, so a missing URL fails
            // here rather than at the first POST.
            if (TextUtils.isEmpty(registerUrl)) {
                throw new IllegalStateException("InstallConfig needs the register server URL");
            }
            // The private constructor is reached only after both checks pass, so every
            // InstallConfig has an application and a non-empty register URL.
            return new InstallConfig(this);
        }
    }
}
