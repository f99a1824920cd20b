/*
 * Task that tells every network listener held by one NetworkListeners owner that the network
 * changed. NetworkChangeReceiver queues it on TaskExecutor. Listeners are held through weak
 * references, so entries whose listener has been collected are skipped rather than removed.
 */
package app.install;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class ListenerNotifier implements Runnable {

    public final NetworkMonitor.NetworkListeners owner;

    public ListenerNotifier(NetworkMonitor.NetworkListeners listeners) {
        owner = listeners;
    }

    @Override
    public void run() {
        // Iterating over a copy means listeners added or removed during a callback cannot break
        // the loop with a ConcurrentModificationException.
        Iterator<WeakReference<NetworkMonitor.NetworkListeners.NetworkListener>> iterator =
                new ArrayList<>(NetworkMonitor.NetworkListeners.getListeners(owner)).iterator();

        WeakReference<NetworkMonitor.NetworkListeners.NetworkListener> reference;
        NetworkMonitor.NetworkListeners.NetworkListener listener;

        while (iterator.hasNext()) {
            reference = iterator.next();
            listener = reference.get();
            if (listener != null) {
                listener.onNetworkChange();
            }
        }
    }
}
