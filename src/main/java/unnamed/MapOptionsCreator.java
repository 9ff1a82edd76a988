package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public final class MapOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateHeader(parcel);
        ArrayList points = null;
        LineCap stampStyle = null;
        LineCap joinType = null;
        ArrayList pattern = null;
        ArrayList styleSpans = null;
        int strokeColor = 0;
        boolean clickable = false;
        boolean visible = false;
        boolean geodesic = false;
        int fillColor = 0;
        float strokeWidth = 0.0F;
        float zIndex = 0.0F;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch ((char) header) {
                case '\u0002':
                    points = ParcelReader.readTypedList(parcel, header, LatLng.CREATOR);
                    continue;
                case '\u0003':
                    strokeWidth = ParcelReader.readFloat(parcel, header);
                    continue;
                case '\u0004':
                    strokeColor = ParcelReader.readInt(parcel, header);
                    continue;
                case '\u0005':
                    zIndex = ParcelReader.readFloat(parcel, header);
                    continue;
                case '\u0006':
                    clickable = ParcelReader.readBoolean(parcel, header);
                    continue;
                case '\u0007':
                    visible = ParcelReader.readBoolean(parcel, header);
                    continue;
                case '\b':
                    geodesic = ParcelReader.readBoolean(parcel, header);
                    continue;
                case '\t':
                    stampStyle = ParcelReader.readParcelable(parcel, header, LineCap.CREATOR);
                    continue;
                case '\n':
                    joinType = ParcelReader.readParcelable(parcel, header, LineCap.CREATOR);
                    continue;
                case '\u000b':
                    fillColor = ParcelReader.readInt(parcel, header);
                    continue;
                case '\f':
                    pattern = ParcelReader.readTypedList(parcel, header, PatternEntry.CREATOR);
                    continue;
                case '\r':
                    styleSpans = ParcelReader.readTypedList(parcel, header, SegmentSpan.CREATOR);
                    continue;
                default:
                    ParcelReader.skipField(parcel, header);
                    continue;
            }
        }
        ParcelReader.checkEnd(parcel, end);
        return new MapOptions(points, strokeWidth, strokeColor, zIndex, clickable, visible, geodesic, stampStyle, joinType,
                fillColor, pattern, styleSpans);
    }

    @Override
    public final Object[] newArray(int size) {
        return new MapOptions[size];
    }
}
