package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ListItemParcel extends GoogleImageData
{
    /**
     * The creator rebuilds instances through the parcel constructor; the base class reads the
     * fields in the order they were written.
     */
    public static final Parcelable.Creator<ListItemParcel> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(final Parcel parcel) {
            return (Object)new ListItemParcel(parcel);
        }

        @Override
        public final Object[] newArray(final int n) {
            return (Object[])new ListItemParcel[n];
        }
    };

    public ListItemParcel() {
        // An empty gif, filled in by GiphyGifDeserializer.
        super();
    }

    @Override
    public final int getType() {
        // A fixed type tag for this item kind; it must stay unique among the GoogleImageData
        // subclasses.
        return 2;
    }

    public ListItemParcel(final Parcel parcel) {
        super(parcel);
    }
}
