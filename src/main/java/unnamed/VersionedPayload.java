/*
 * Safe-parcelable pair of a version int and a payload, written as fields 1 and 2.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.Parcelable;

@ApiMarker2
public final class VersionedPayload
        extends AbstractSafeParcelable {
    public static final Parcelable.Creator<VersionedPayload> CREATOR = new VersionedPayloadCreator();

    @KeepField
    public final int version;

    @ParcelField
    public final gv6 payload;

    @KeepConstructor
    public VersionedPayload(@InternalMarker2 int version, @InternalMarker2 gv6 payload) {
        this.version = version;
        this.payload = payload;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position returned by writeHeader is passed to finishHeader after the fields, so the
        // two calls must enclose every field write.
        int header = ParcelWriter.writeHeader(parcel, 20293);
        // Field 1 is written as a sized header followed by the raw int.
        ParcelWriter.writeSizedHeader(parcel, 1, 4);
        parcel.writeInt(version);
        ParcelWriter.writeParcelable(parcel, 2, payload, flags);
        ParcelWriter.finishHeader(parcel, header);
    }
}
