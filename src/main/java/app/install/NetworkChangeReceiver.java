/*
 * Broadcast receiver that turns network change broadcasts into listener callbacks for one
 * NetworkListeners owner. It drops the first broadcast it sees, a null intent and any broadcast
 * flagged as no connectivity. When the owner's context reports a usable network, it queues a
 * ListenerNotifier on TaskExecutor, so the listeners run there rather than inside onReceive.
 */
package app.install;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ms.bz.bd.c.NetworkUtils;

public class NetworkChangeReceiver extends BroadcastReceiver {

    public final NetworkMonitor.NetworkListeners listener;

    /**
     * Starts true; the first onReceive clears it and returns, so only later broadcasts are
     * handled.
     */
    public boolean ignoreFirst = true;

    public NetworkChangeReceiver(NetworkMonitor.NetworkListeners listeners) {
        listener = listeners;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ignoreFirst) {
            ignoreFirst = false;
            return;
        }

        if (intent == null) {
            InstallLogger.warn("intent is null when receive net change event");
            return;
        }

        // The "noConnectivity" extra is true when the connection was lost; then listeners are not
        // told.
        if (intent.getBooleanExtra("noConnectivity", false)) {
            InstallLogger.warn("no connectivity");
            return;
        }

        if (NetworkUtils.isNetworkAvailable(NetworkMonitor.NetworkListeners.getContext(listener))) {
            TaskExecutor.execute(new ListenerNotifier(listener));
        }
    }
}
