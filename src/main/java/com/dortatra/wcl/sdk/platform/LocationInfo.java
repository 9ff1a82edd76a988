package com.dortatra.wcl.sdk.platform;

/**
 * A location fix handed to the native layer: coordinates in degrees, accuracy in meters and the
 * fix time in milliseconds since the epoch.
 */
public class LocationInfo {
    public final double latitude;
    public final double longitude;
    public final float accuracy;
    public final long time;

    public LocationInfo(double latitude, double longitude, float accuracy, long time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.time = time;
    }

    @Override
    public String toString() {
        return "LocationInfo{latitude=" + latitude + ", longitude=" + longitude + ", accuracy=" + accuracy
                + ", time=" + time + "}";
    }
}
