/*
 * Parcelable pair of pixel width and height. The checked constructor stores -1 for both values on
 * negative input and reports an assertion instead of throwing. The no-argument constructor, used
 * by CREATOR, leaves both values at 0 until the parcel fills them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class to represent the size of an item in pixel
 */
public final class PixelSize implements Parcelable {

    /**
     * Width in pixel
     */
    public int width;

    /**
     * Height in pixel
     */
    public int height;

    public PixelSize(int w, int h) throws IllegalStateException {
        // Zero is accepted. For example, (10, -2) yields -1 by -1, because one negative value
        // rejects both.
        if ((w >= 0) && (h >= 0)) {
            width = w;
            height = h;
        } else {
            // Invalid size: mark both values as unset and report it
            width = -1;
            height = -1;
            UiLog.reportAssertException(new IllegalStateException());
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        return "with: " + width + " height: " + height;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Width is written before height, and createFromParcel reads them in that same order, so
        // the two must stay matched.
        parcel.writeInt(this.width);
        parcel.writeInt(this.height);
    }

    public static final Parcelable.Creator<PixelSize> CREATOR = new Parcelable.Creator<>() {

        @Override
        public PixelSize createFromParcel(Parcel parcel) {
            PixelSize dimensions = new PixelSize();
            dimensions.width = parcel.readInt();
            dimensions.height = parcel.readInt();
            return dimensions;
        }

        @Override
        public PixelSize[] newArray(int size) {
            return new PixelSize[size];
        }

    };

    public PixelSize() {
    }

}
