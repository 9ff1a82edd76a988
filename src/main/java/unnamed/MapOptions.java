/*
 * Holds polyline drawing options with defaults and writes them to a Parcel as numbered fields
 * between a header and its closing call. The long constructor takes every field in order and keeps
 * the cap and style-span defaults when null is passed. When the options are written, the style
 * spans are rebuilt so that each span's style carries this polyline's width and visible flag.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable options of a polyline drawn on a map.
 */
@ParcelClass
@KeepName
public final class MapOptions extends AbstractSafeParcelable {

    @NonNull
    public static final Parcelable.Creator<MapOptions> CREATOR = new MapOptionsCreator();
    @ParcelField
    public final List points;
    @ParcelField
    public float width = 10;
    @ParcelField
    public int color = Color.BLACK;
    @ParcelField
    public float zIndex = 0;
    @ParcelField
    public boolean visible = true;
    @ParcelField
    public boolean geodesic = false;
    @ParcelField
    public boolean clickable = false;
    @ParcelField
    public MapCoordinate startCap = new ButtCap();
    @ParcelField
    public MapCoordinate endCap = new ButtCap();

    @ParcelField
    public int jointType = 0;
    @Nullable
    @ParcelField
    public List pattern = null;

    @ParcelField
    public List styleSpans = new ArrayList();

    /**
     * Creates options with default values.
     */
    public MapOptions() {
        points = new ArrayList();
    }

    @KeepConstructor
    public MapOptions(@InternalMarker2 ArrayList points,
                      @InternalMarker2 float width,
                      @InternalMarker2 int color,
                      @InternalMarker2 float zIndex,
                      @InternalMarker2 boolean visible,
                      @InternalMarker2 boolean geodesic,
                      @InternalMarker2 boolean clickable,
                      @Nullable @InternalMarker2 MapCoordinate startCap,
                      @Nullable @InternalMarker2 MapCoordinate endCap,
                      @InternalMarker2 int jointType,
                      @Nullable @InternalMarker2 ArrayList pattern,
                      @Nullable @InternalMarker2 ArrayList styleSpans) {
        this.points = points;
        this.width = width;
        this.color = color;
        this.zIndex = zIndex;
        this.visible = visible;
        this.geodesic = geodesic;
        this.clickable = clickable;
        // A null cap keeps the default ButtCap, so writeToParcel can always call toParcelable on
        // both caps.
        if (startCap != null) {
            this.startCap = startCap;
        }
        if (endCap != null) {
            this.endCap = endCap;
        }
        this.jointType = jointType;
        // Unlike the caps and style spans, a null pattern is stored as null.
        this.pattern = pattern;
        if (styleSpans != null) {
            this.styleSpans = styleSpans;
        }
    }

    @Override
    public final void writeToParcel(@NonNull final Parcel out, final int flags) {
        // The position returned here is handed to finishHeader after the last field, so every
        // field must be written between these two calls.
        final int start = ParcelWriter.writeHeader(out, 20293);
        ParcelWriter.writeParcelableList(out, 2, points);
        // Each fixed-size field gets a sized header of 4, the byte width of a Java int or float;
        // the booleans below are written as the int 1 or 0.
        ParcelWriter.writeSizedHeader(out, 3, 4);
        out.writeFloat(width);
        ParcelWriter.writeSizedHeader(out, 4, 4);
        out.writeInt(color);
        ParcelWriter.writeSizedHeader(out, 5, 4);
        out.writeFloat(zIndex);
        ParcelWriter.writeSizedHeader(out, 6, 4);
        out.writeInt(visible ? 1 : 0);
        ParcelWriter.writeSizedHeader(out, 7, 4);
        out.writeInt(geodesic ? 1 : 0);
        ParcelWriter.writeSizedHeader(out, 8, 4);
        out.writeInt(clickable ? 1 : 0);
        ParcelWriter.writeParcelable(out, 9, startCap.toParcelable(), flags);
        ParcelWriter.writeParcelable(out, 10, endCap.toParcelable(), flags);
        ParcelWriter.writeSizedHeader(out, 11, 4);
        out.writeInt(jointType);
        ParcelWriter.writeParcelableList(out, 12, pattern);

            // Copies each span, replacing its style with one built from this polyline's width and
            // visible flag plus the original style's two int values and extra, while keeping the
            // span's strokeWidth. The stored spans themselves are not changed.
            List<SegmentStyle> copy = new ArrayList<>(styleSpans.size());
            for (final SegmentStyle segmentStyle : (List<SegmentStyle>) styleSpans) {
                ParcelableValue style = segmentStyle.style;
                Pair<Integer, Integer> ids = new Pair<>(style.intValue, style.intValue2);
                copy.add(new SegmentStyle(
                        new ParcelableValue(width, ids.first, ids.second, visible, style.extra),
                        segmentStyle.strokeWidth
                ));
            }

        ParcelWriter.writeParcelableList(out, 13, copy);

        ParcelWriter.finishHeader(out, start);
    }
}
