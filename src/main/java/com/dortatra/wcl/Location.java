/*
 * Describes a shared location as a kind of file transfer, keeping coordinates, precision, label,
 * address, validity and a location type in a native object reached through JNI. The two int
 * constants are the values expected from getLocationServiceType, which carries the source-only
 * ServiceType annotation.
 */
package com.dortatra.wcl;

import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;

@SuppressWarnings("unused")
public class Location extends FileTransferInfo {

    public static final int GEOLOCATION = 0;
    public static final int BROADCAST = 1;

    @ServiceType
    public native int getLocationServiceType();

    public Location() {
    }

    /**
     * Wraps a native instance that already exists instead of creating a new one.
     */
    private Location(long native_instance) {
        super(native_instance);
    }

    public enum LocationType {
        LOC_UNKNOWN,
        LOC_OWN_LOCATION,
        @SuppressWarnings("unused") LOC_PLACE;

        /**
         * Unlike the other enum mappers here, it never returns null: any number outside 0 to 2
         * falls back to LOC_UNKNOWN.
         */
        private static LocationType fromInt(final int index) {
            switch (index) {
                case 0:
                    return LOC_UNKNOWN;
                case 1:
                    return LOC_OWN_LOCATION;
                case 2:
                    return LOC_PLACE;
                default:
                    return LOC_UNKNOWN;
            }
        }
    }

    @Override
    public native long jniCtor();

    @Override
    public native void jniDtor(long native_instance);

    public native double getLatitude();

    public native void setLatitude(double value);

    public native double getLongitude();

    public native void setLongitude(double value);

    public native double getPrecision();

    public native void setPrecision(double value);

    public native LocationType getLocationType();

    public native void setLocationType(LocationType value);

    /**
     * Overrides the opaque tag getter inherited from FileTransferInfo, so it is read from this
     * location's native object.
     */
    @Override
    public native String getOpaqueTag();

    public native void setOpaqueTag(String value);

    public native String getLocationLabel();

    public native void setLocationLabel(String value);

    public native String getAddress();

    public native void setAddress(String value);

    /**
     * Nullable, so callers must handle a missing validity date.
     */
    @Nullable
    public native Date getValidity();

    public native void setValidity(Date value);

    public native boolean isFromContentShare();

    /**
     * SOURCE retention means the annotation exists only to check code and is discarded at compile
     * time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ServiceType {
    }
}
