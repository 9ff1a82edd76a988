/*
 * Link span that can be written to a Parcel and rebuilt from one. CREATOR rebuilds it through the
 * Parcel constructor, which leaves all reading to LinkSpan. newArray supplies the typed array that
 * the Parcelable machinery needs.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableChatItem extends LinkSpan {
    public static final Parcelable.Creator<ParcelableChatItem> CREATOR = new Parcelable.Creator<ParcelableChatItem>() {
        @Override
        public final ParcelableChatItem createFromParcel(Parcel parcel) {
            return new ParcelableChatItem(parcel);
        }

        @Override
        public final ParcelableChatItem[] newArray(int size) {
            return new ParcelableChatItem[size];
        }
    };

    public ParcelableChatItem(String text, int start, int end, int color) {
        super(text, start, end, color);
    }

    public ParcelableChatItem(Parcel in) {
        super(in);
    }
}
