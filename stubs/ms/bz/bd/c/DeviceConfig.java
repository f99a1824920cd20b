/* Stand-in for the install SDK's device config: the device identifiers sent at registration (stubs/, not the real SDK). */
package ms.bz.bd.c;

public class DeviceConfig {
    private final String deviceKey;
    private final String oaid;

    /**
     * @param deviceKey stable key of this device; null lets the installer pick one
     * @param oaid      the device's OAID, or null when unknown
     */
    public DeviceConfig(String deviceKey, String oaid) {
        this.deviceKey = deviceKey;
        this.oaid = oaid;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public String getOaid() {
        return oaid;
    }
}
