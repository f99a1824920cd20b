package app.install;

import ms.bz.bd.c.EventDispatcher;

/**
 * Created once when BDInstall loads: from then on every SDK event is echoed to the debug log.
 */
public final class InstallInitializer implements InstallCallback {
    public InstallInitializer() {
        EventDispatcher.getInstance().addListener(this);
    }

    @Override
    public void notifyEvent(String category, String tag, String label) {
        InstallLogger.debug("event " + category + "/" + tag + ": " + label);
    }

    @Override
    public void notifyEventDetail(boolean backend, String category, String tag, String label, String key, String value, String logBaseJson) {
        InstallLogger.debug("event " + category + "/" + tag + ": " + label + " " + key + "=" + value);
    }
}
