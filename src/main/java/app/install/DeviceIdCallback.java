package app.install;

/**
 * Answer of BDInstall.fetchDeviceId, delivered once on the SDK's background thread.
 */
public interface DeviceIdCallback
{
    void onSuccess(String deviceId);

    void onFail(InstallException error);
}
