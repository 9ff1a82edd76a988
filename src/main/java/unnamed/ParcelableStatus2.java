/*
 * Parcelable status record of three ints and two booleans. ParcelWriter writes it as a
 * header-wrapped block of five numbered fields, each 4 bytes; CREATOR supplies the reading side.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

@TypeFieldMethodMarker
@ParcelableClassMarker
public final class ParcelableStatus2 extends AbstractSafeParcelable {

    @MarkerAnnotation5
    public final int statusCode;

    @MarkerAnnotation5
    public final boolean available;

    @MarkerAnnotation5
    public final boolean sticky;

    @MarkerAnnotation5
    public final int priority;

    @MarkerAnnotation5
    public final int extraFlags;

    @NonNull
    @TypeFieldMethodMarker
    public static final Parcelable.Creator<ParcelableStatus2> CREATOR = new ParcelableStatusCreator();

    /**
     * The parameter order (statusCode, priority, extraFlags, available, sticky) differs from the
     * field-id order used when writing, so callers must follow this order.
     */
    @KeepConstructor
    public ParcelableStatus2(
            @InternalMarker2 int statusCode,
            @InternalMarker2 int priority,
            @InternalMarker2 int extraFlags,
            @InternalMarker2 boolean available,
            @InternalMarker2 boolean sticky) {

        this.statusCode = statusCode;
        this.available = available;
        this.sticky = sticky;
        this.priority = priority;
        this.extraFlags = extraFlags;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel parcel, int flags) {
        // start marks the block opened here; finishHeader at the end closes the block using that
        // position.
        int start = ParcelWriter.writeHeader(parcel, 20293);

        // Each field is written as its id and a declared size of 4, then a 4-byte int. Ids 1 to 5
        // fix the layout that a reader relies on.
        ParcelWriter.writeSizedHeader(parcel, 1, 4);
        parcel.writeInt(statusCode);

        ParcelWriter.writeSizedHeader(parcel, 2, 4);
        // Booleans are written as ints, 1 for true and 0 for false.
        parcel.writeInt(available ? 1 : 0);

        ParcelWriter.writeSizedHeader(parcel, 3, 4);
        parcel.writeInt(sticky ? 1 : 0);

        ParcelWriter.writeSizedHeader(parcel, 4, 4);
        parcel.writeInt(priority);

        ParcelWriter.writeSizedHeader(parcel, 5, 4);
        parcel.writeInt(extraFlags);

        ParcelWriter.finishHeader(parcel, start);
    }
}
