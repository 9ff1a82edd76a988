/*
 * A Parcelable chatbot action that carries a location: optional coordinates, name, address and
 * URL, an enabled flag and an int map type. The superclass writes its own part of the parcel
 * first, then this class appends its fields. The parcel constructor reads them back in the same
 * order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class LocationAttachment extends ChatbotAction {

    /**
     * Required by Parcelable; createFromParcel delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<LocationAttachment> CREATOR = new Parcelable.Creator<LocationAttachment>() {
        @Override
        public LocationAttachment createFromParcel(Parcel source) {
            return new LocationAttachment(source);
        }

        @Override
        public LocationAttachment[] newArray(int size) {
            return new LocationAttachment[size];
        }
    };
    /**
     * Boxed so a location without coordinates can hold null; writeValue and readValue carry the
     * null through the parcel.
     */
    private Double latitude;
    private Double longitude;
    private String name;
    private String address;
    private String url;
    private boolean enabled;
    private int type;

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public LocationAttachment(@NonNull String uid, @Nullable String action, @Nullable Double latitude, @Nullable Double longitude, @Nullable String name, @Nullable String address, @Nullable String url, boolean enabled, int type) {
        super(uid, action, 4);
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
        this.address = address;
        this.enabled = enabled;
        this.type = type;
        this.url = url;
    }

    @Nullable
    public String getAddress() {
        return this.address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Nullable
    public String getName() {
        return this.name;
    }

    @Nullable
    public Double getLatitude() {
        return this.latitude;
    }

    @Nullable
    public Double getLongitude() {
        return this.longitude;
    }

    public int getMapType() {
        return this.type;
    }

    @Nullable
    public String getUrl() {
        return this.url;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // The write order must match the Parcel constructor exactly: latitude, longitude, name,
        // address, enabled, type, url. Swapping two entries would read the wrong values back.
        parcel.writeValue(this.latitude);
        parcel.writeValue(this.longitude);
        parcel.writeString(this.name);
        parcel.writeString(this.address);
        // The boolean is stored as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        parcel.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        parcel.writeInt(this.type);
        parcel.writeString(this.url);
    }

    public LocationAttachment(@NonNull Parcel in) {
        super(in);
        this.latitude = (Double) in.readValue(Double.class.getClassLoader());
        this.longitude = (Double) in.readValue(Double.class.getClassLoader());
        this.name = in.readString();
        this.address = in.readString();
        this.enabled = in.readByte() != 0;
        this.type = in.readInt();
        this.url = in.readString();
    }

    /**
     * Source-only constants for the map type. The type field and getMapType are plain ints and are
     * not checked against them.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LocationType {

        int TYPE_FIRST = 0;
        int TYPE_SECOND = 1;
    }
}
