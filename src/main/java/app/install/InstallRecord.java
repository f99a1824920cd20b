package app.install;

/**
 * The install identity the register server gave this app install, as stored on the device.
 */
public final class InstallRecord implements InstallInfo {
    /** Provider of a record registered with the server in this process. */
    public static final int PROVIDER_SERVER = 1;
    /** Provider of a record read back from storage. */
    public static final int PROVIDER_STORAGE = 2;

    private final String appName;
    private final String appId;
    private final String deviceId;
    private final String installId;
    private final long installTime;
    private final String region;
    private final String sdkVersion;
    private final long firstInstallTime;
    private final long lastUpdateTime;
    private final String userAgent;
    private final String oaid;
    private final int provider;
    private final long updateCount;

    public InstallRecord(String appName, String appId, String deviceId, String installId, long installTime,
                         String region, String sdkVersion, long firstInstallTime, long lastUpdateTime,
                         String userAgent, String oaid, int provider, long updateCount) {
        this.appName = appName;
        this.appId = appId;
        this.deviceId = deviceId;
        this.installId = installId;
        this.installTime = installTime;
        this.region = region;
        this.sdkVersion = sdkVersion;
        this.firstInstallTime = firstInstallTime;
        this.lastUpdateTime = lastUpdateTime;
        this.userAgent = userAgent;
        this.oaid = oaid;
        this.provider = provider;
        this.updateCount = updateCount;
    }

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public String getInstallId() {
        return installId;
    }

    /**
     * When this install id was first registered.
     */
    @Override
    public long getInstallTime() {
        return installTime;
    }

    @Override
    public String getRegion() {
        return region;
    }

    @Override
    public String getSdkVersion() {
        return sdkVersion;
    }

    @Override
    public long getFirstInstallTime() {
        return firstInstallTime;
    }

    @Override
    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    @Override
    public String getUserAgent() {
        return userAgent;
    }

    @Override
    public String getOaid() {
        return oaid;
    }

    /**
     * PROVIDER_SERVER or PROVIDER_STORAGE.
     */
    @Override
    public int getProvider() {
        return provider;
    }

    /**
     * How many successful registrations this app install has stored.
     */
    @Override
    public long getUpdateCount() {
        return updateCount;
    }
}
