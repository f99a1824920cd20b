package app.install;

/**
 * Told of the install outcome on the SDK's background thread.
 */
public interface InstallListener {
    /**
     * The install has a device id: the stored one at start, or a fresh one from the register server.
     */
    void onInstallFinished(InstallRecord record);

    /**
     * A registration failed; unless stopped, it is retried once the network comes back.
     */
    void onInstallFailed(InstallException error);

    /**
     * The listener BDInstall.init uses: it only logs.
     */
    InstallListener DEFAULT = new InstallListener() {
        @Override
        public void onInstallFinished(InstallRecord record) {
            InstallLogger.debug("install finished, device id " + record.getDeviceId()
                    + ", install id " + record.getInstallId());
        }

        @Override
        public void onInstallFailed(InstallException error) {
            InstallLogger.warn("install failed: " + error.getMessage());
        }
    };
}
