/*
 * Receives install event notifications; BDInstall.addEventListener registers implementations with
 * the dispatcher.
 */
package app.install;

public interface InstallCallback
{
    void notifyEvent(String category, String tag, String label);

    void notifyEventDetail(boolean backend, String category, String tag, String label, String key, String value, String logBaseJson);
}
