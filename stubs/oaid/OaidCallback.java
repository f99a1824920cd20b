/* Stand-in for the device-identifier service's callback (stubs/, not the real service). */
package oaid;

public interface OaidCallback {
    void onSuccess(String oaid);

    void onError(Exception error);
}
