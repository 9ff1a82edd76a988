/*
 * Parcelable holder of an array of FeatureVersion items, a version number, an optional pending
 * result and an extras bundle. It is written in the safe-parcel format, where each field carries a
 * numeric id from 1 to 4 inside one size-prefixed header, and CREATOR supplies the reader.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

@ParcelableClass
public final class ParcelableWrapper extends AbstractSafeParcelable {

    public static final Parcelable.Creator<ParcelableWrapper> CREATOR = new ParcelableWrapperCreator();
    @papaBear()
    public FeatureVersion[] items;
    @papaBear()
    public int version;

    public ParcelableWrapper() {
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelWriter.writeHeader(parcel, 20293);
        ParcelWriter.writeBundle(parcel, 1, extras);
        ParcelWriter.writeParcelableArray(parcel, 2, this.items, flags);
        // An int field gets a header with id 3 and a fixed size of 4 bytes, followed by the raw
        // value.
        ParcelWriter.writeSizedHeader(parcel, 3, 4);
        parcel.writeInt(this.version);
        ParcelWriter.writeParcelable(parcel, 4, this.pendingResult, flags);
        // Writes the total size into the slot reserved by writeHeader, so it must come after every
        // field.
        ParcelWriter.finishHeader(parcel, header);
    }

    @Nullable
    @papaBear()
    public ParcelablePayload pendingResult;

    @papaBear()
    public Bundle extras;

    /**
     * The argument is unused; all fields keep their defaults.
     */
    public ParcelableWrapper(int ignored) {
    }
}
