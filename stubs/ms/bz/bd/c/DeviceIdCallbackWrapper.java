/* Stand-in for the install SDK's device id callback wrapper: delivers at most one answer (stubs/, not the real SDK). */
package ms.bz.bd.c;

import java.util.concurrent.atomic.AtomicBoolean;

import app.install.DeviceIdCallback;
import app.install.InstallException;

public final class DeviceIdCallbackWrapper implements DeviceIdCallback {
    private final DeviceIdCallback callback;
    private final AtomicBoolean answered = new AtomicBoolean();

    public DeviceIdCallbackWrapper(DeviceIdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String deviceId) {
        if (callback != null && answered.compareAndSet(false, true)) {
            callback.onSuccess(deviceId);
        }
    }

    @Override
    public void onFail(InstallException error) {
        if (callback != null && answered.compareAndSet(false, true)) {
            callback.onFail(error);
        }
    }
}
