/*
 * Gson model for a device-data report. The payload wraps a sharedData object, which wraps
 * deviceSpecifics holding model, platform version, client vendor, client version and remaining
 * battery minutes. Fields are filled only through setters, and the SerializedName annotations fix
 * the JSON keys.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;

/**
 * Data class containing shared device data
 */
final class SharedDataPayload {

    /**
     * Gson skips null fields by default, so a payload whose setter was never called serializes
     * without a sharedData key.
     */
    @SerializedName("sharedData")
    private SharedData sharedData;

    public SharedDataPayload() {
    }

    public void setSharedData(@NonNull final SharedData sharedData) {
        this.sharedData = sharedData;
    }

    public static final class SharedData {

        @SerializedName("deviceSpecifics")
        private DeviceInfo2 deviceSpecifics;

        public void setDeviceSpecifics(@NonNull final DeviceInfo2 deviceSpecifics) {
            this.deviceSpecifics = deviceSpecifics;
        }
    }

    public static final class DeviceInfo2 {

        @SerializedName("deviceModel")
        private String deviceModel;

        @SerializedName("platformVersion")
        private String platformVersion;

        @SerializedName("clientVendor")
        private String clientVendor;

        @SerializedName("clientVersion")
        private String clientVersion;

        /**
         * Integer rather than int lets this key be left out entirely when no battery value was
         * set.
         */
        @SerializedName("batteryRemainingMinutes")
        private Integer batteryRemainingMinutes;

        public void setBatteryRemainingMinutes(@NonNull final Integer batteryRemainingMinutes) {
            this.batteryRemainingMinutes = batteryRemainingMinutes;
        }

        public void setClientVendor(@NonNull final String clientVendor) {
            this.clientVendor = clientVendor;
        }

        public void setClientVersion(@NonNull final String clientVersion) {
            this.clientVersion = clientVersion;
        }

        public void setDeviceModel(@NonNull final String deviceModel) {
            this.deviceModel = deviceModel;
        }

        public void setPlatformVersion(@NonNull final String platformVersion) {
            this.platformVersion = platformVersion;
        }
    }
}
