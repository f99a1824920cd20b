package app.install;

/**
 * Process-wide settings applied by ConfigApplier when BDInstall starts.
 */
public final class InitConfig {
    private final boolean debug;

    /**
     * @param debug whether debug messages (including the ids) go to the log
     */
    public InitConfig(boolean debug) {
        this.debug = debug;
    }

    public boolean isDebug() {
        return debug;
    }
}
