package unnamed;

import androidx.annotation.NonNull;

/**
 * The device data a user agrees to share with a chatbot; ChatbotMessageFactory.createSharedClientData
 * turns it into the shared data JSON. A negative battery time means it is unknown and is left out.
 */
public final class SharedClientData {

    private final String clientVendor;
    private final String deviceModel;
    private final String clientVersion;
    private final String platformVersion;
    private final int batteryRemainingMinutes;

    public SharedClientData(@NonNull String clientVendor, @NonNull String deviceModel, @NonNull String clientVersion,
                            @NonNull String platformVersion, int batteryRemainingMinutes) {
        this.clientVendor = clientVendor;
        this.deviceModel = deviceModel;
        this.clientVersion = clientVersion;
        this.platformVersion = platformVersion;
        this.batteryRemainingMinutes = batteryRemainingMinutes;
    }

    @NonNull
    public String getClientVendor() {
        return clientVendor;
    }

    @NonNull
    public String getDeviceModel() {
        return deviceModel;
    }

    @NonNull
    public String getClientVersion() {
        return clientVersion;
    }

    @NonNull
    public String getPlatformVersion() {
        return platformVersion;
    }

    public int getBatteryRemainingMinutes() {
        return batteryRemainingMinutes;
    }
}
