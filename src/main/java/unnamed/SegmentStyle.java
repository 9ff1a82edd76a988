/*
 * Parcelable pairing a style value with a positive stroke width. It is written as a header-framed
 * parcel with the style in field 2 and the width in field 3.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

@KeepMarker
@KeepClass
public final class SegmentStyle extends AbstractSafeParcelable {

    @NonNull
    public static final Parcelable.Creator<SegmentStyle> CREATOR = new StyleCreator();

    @MarkerAnnotation5
    public final ParcelableValue style;

    @MarkerAnnotation5
    public final double strokeWidth;

    @KeepConstructor
    public SegmentStyle(@NonNull @InternalMarker2 ParcelableValue style, @InternalMarker2 double strokeWidth) {
        // Zero and negative widths are rejected; 0.5 passes and 0.0 throws.
        if (strokeWidth <= 0.0)
            throw new IllegalArgumentException("A style must be applied to some segments on a polyline.");
        this.style = style;
        this.strokeWidth = strokeWidth;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel out, int flags) {
        // Keeps the header offset, so finishHeader can fill in the total length once both fields
        // are written.
        int headerOffset = ParcelWriter.writeHeader(out, 20293);
        ParcelWriter.writeParcelable(out, 2, this.style, flags);
        // Field 3 is declared with an 8-byte size to match the double written next.
        ParcelWriter.writeSizedHeader(out, 3, 8);
        out.writeDouble(this.strokeWidth);
        ParcelWriter.finishHeader(out, headerOffset);
    }
}
