/*
 * Immutable parcelable made of a float, two ints, a flag and an optional ValueInfo. writeToParcel
 * uses the SafeParcelable layout: it opens an object header, writes each field under a numbered
 * header from 2 to 6, and then finishes the object header. CREATOR supplies the matching reader.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SafeParcelClass
@KeepClass
public final class ParcelableValue extends AbstractSafeParcelable {
    @NonNull
    public static final Parcelable.Creator<ParcelableValue> CREATOR = new RouteSegmentCreator();
    @ParcelField
    public final float f;
    @ParcelField
    public final int value;
    @ParcelField
    public final int timeInSeconds;
    @ParcelField
    public final boolean isSteadyChange;
    @Nullable
    @ParcelField
    public final ValueInfo originalValue;

    @KeepConstructor
    public ParcelableValue(@ParcelParam float f, @ParcelParam int value, @ParcelParam int timeInSeconds, @ParcelParam boolean isSteadyChange, @Nullable @ParcelParam ValueInfo originalValue) {
        this.f = f;
        this.value = value;
        this.timeInSeconds = timeInSeconds;
        this.isSteadyChange = isSteadyChange;
        this.originalValue = originalValue;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel dest, int flags) {
        // The returned start position must be passed to finishObjectHeader, which completes the
        // header for everything written in between.
        int method = ParcelWriter.beginObjectHeader(dest, 20293);
        // Each primitive is preceded by its field id and a size of 4 bytes. The reader matches
        // fields by these ids, so they must stay the same.
        ParcelWriter.writeHeader(dest, 2, 4);
        dest.writeFloat(this.f);
        ParcelWriter.writeHeader(dest, 3, 4);
        dest.writeInt(this.value);
        ParcelWriter.writeHeader(dest, 4, 4);
        dest.writeInt(this.timeInSeconds);
        ParcelWriter.writeHeader(dest, 5, 4);
        // The boolean is stored as the int 1 or 0 under its own 4-byte header.
        dest.writeInt(isSteadyChange ? 1 : 0);
        ParcelWriter.writeParcelable(dest, 6, this.originalValue, flags);
        ParcelWriter.finishObjectHeader(dest, method);
    }
}
