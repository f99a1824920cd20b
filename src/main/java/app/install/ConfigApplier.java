package app.install;

public final class ConfigApplier {
    /**
     * Applies the process-wide part of an init config; it lasts until the next apply.
     */
    public static void apply(InitConfig config) {
        InstallLogger.setDebug(config.isDebug());
    }
}
