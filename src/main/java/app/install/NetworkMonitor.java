package app.install;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells listeners when the network is back, through a NetworkChangeReceiver that is registered
 * only while someone listens.
 */
public final class NetworkMonitor {
    private static NetworkListeners current;

    /**
     * The watch of this context's application, made on first use (and again for another
     * application).
     */
    public static synchronized NetworkListeners get(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (current == null || current.context != app) {
            current = new NetworkListeners(app);
        }
        return current;
    }

    public static final class NetworkListeners {
        private final Context context;
        private final List<WeakReference<NetworkListener>> listeners = new CopyOnWriteArrayList<>();
        private NetworkChangeReceiver receiver;

        NetworkListeners(Context context) {
            this.context = context;
        }

        /**
         * Listeners are held weakly. The first one registers the receiver for
         * CONNECTIVITY_CHANGE, whose first (sticky) broadcast the receiver drops.
         */
        public synchronized void addListener(NetworkListener listener) {
            prune(listener);
            listeners.add(new WeakReference<>(listener));
            if (receiver == null) {
                receiver = new NetworkChangeReceiver(this);
                context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            }
        }

        /**
         * Removing the last listener unregisters the receiver.
         */
        public synchronized void removeListener(NetworkListener listener) {
            prune(listener);
            if (listeners.isEmpty() && receiver != null) {
                context.unregisterReceiver(receiver);
                receiver = null;
            }
        }

        private void prune(NetworkListener listener) {
            listeners.removeIf(reference -> {
                NetworkListener held = reference.get();
                return held == null || held == listener;
            });
        }

        public static List<WeakReference<NetworkListener>> getListeners(NetworkListeners owner) {
            return owner.listeners;
        }

        public static Context getContext(NetworkListeners owner) {
            return owner.context;
        }

        public interface NetworkListener {
            /**
             * The network is available again; called on TaskExecutor's thread.
             */
            void onNetworkChange();
        }
    }
}
