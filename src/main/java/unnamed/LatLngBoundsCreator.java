package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * {@inheritDoc}
 */
@SuppressWarnings(
        {"RedundantSuppression", "unused"})
public final class LatLngBoundsCreator implements Parcelable.Creator
{
    /**
     * {@inheritDoc}
     */
    @Override
    public final Object createFromParcel(Parcel reader)
    {
        // End position of the object in the parcel
        int readPosition = ParcelReader.readHeader(reader);

        LatLng southwest = null;

        LatLng northeast = null;

        // Do read all fields
        while (reader.dataPosition() < readPosition)
        {
            int current = reader.readInt();

            switch ((char) current)
            {
            case '\u0002':
                southwest = ParcelReader.readParcelable(reader, current, LatLng.CREATOR);

                break;

            case '\u0003':
                northeast = ParcelReader.readParcelable(reader, current, LatLng.CREATOR);

                break;

            default:
                ParcelReader.skipUnknownField(reader, current);
                break;
            }
        }

        ParcelReader.finishHeader(reader, readPosition);

        return new LatLngBounds(southwest, northeast);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Object[] newArray(int size)
    {
        return new LatLngBounds[size];
    }
}
