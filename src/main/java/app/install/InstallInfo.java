/*
 * Getters for install details: app and device identifiers, region, SDK version, timestamps, user
 * agent, OAID.
 */
package app.install;

public interface InstallInfo
{
    String getAppName();

    String getAppId();

    String getDeviceId();

    String getInstallId();

    long getInstallTime();

    String getRegion();

    String getSdkVersion();

    long getFirstInstallTime();

    long getLastUpdateTime();

    String getUserAgent();

    String getOaid();

    int getProvider();

    long getUpdateCount();
}
