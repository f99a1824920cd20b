/* Stand-in for the install SDK's event bus: hands events to the registered InstallCallbacks (stubs/, not the real SDK). */
package ms.bz.bd.c;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.install.InstallCallback;

public final class EventDispatcher {
    private static final EventDispatcher INSTANCE = new EventDispatcher();

    private final List<InstallCallback> listeners = new CopyOnWriteArrayList<>();

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public void addListener(InstallCallback callback) {
        if (callback != null && !listeners.contains(callback)) {
            listeners.add(callback);
        }
    }

    public void notifyEvent(String category, String tag, String label) {
        for (InstallCallback callback : listeners) {
            callback.notifyEvent(category, tag, label);
        }
    }
}
