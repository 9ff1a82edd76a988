/*
 * Immutable pair of latitude and longitude values with value equality. equals compares each value
 * through Double.compare, so NaN equals NaN while 0.0 and -0.0 differ. hashCode uses
 * Double.hashCode on the same two values, which keeps it consistent with equals.
 */
package unnamed;

import androidx.annotation.NonNull;

import androidx.annotation.Nullable;

/**
 * A simple class to hold the location coordinates
 */
public final class LocationCoordinates {
    public final double latitude;
    public final double longitude;

    public LocationCoordinates(final double latitude, final double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof LocationCoordinates)) return false;

        final LocationCoordinates other = (LocationCoordinates) obj;
        if (Double.compare(latitude, other.latitude) != 0) return false;
        return Double.compare(longitude, other.longitude) == 0;
    }

    @Override
    public int hashCode() {
        // Equivalent to 31 * hash(latitude) + hash(longitude).
        int i = Double.hashCode(latitude) * 31;
        return Double.hashCode(longitude) + i;
    }

    @NonNull
    @Override
    public String toString() {
        return "LocationCoordinates(latitude=" + latitude + ", longitude=" + longitude + ")";
    }
}
