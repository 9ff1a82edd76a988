package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * A link found in a text: its target, where it stands in the text (start inclusive, end
 * exclusive) and its kind, e.g. 32 for a date. Subclasses parcel their own fields after these.
 */
public class LinkSpan implements Parcelable {

    public static final Parcelable.Creator<LinkSpan> CREATOR = new Parcelable.Creator<LinkSpan>() {
        @Override
        public LinkSpan createFromParcel(Parcel in) {
            return new LinkSpan(in);
        }

        @Override
        public LinkSpan[] newArray(int size) {
            return new LinkSpan[size];
        }
    };

    @NonNull
    public final String url;
    public final int start;
    public final int end;
    public final int type;

    public LinkSpan(@NonNull String url, int start, int end, int type) {
        this.url = url;
        this.start = start;
        this.end = end;
        this.type = type;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public LinkSpan(Parcel in) {
        this.url = in.readString();
        this.start = in.readInt();
        this.end = in.readInt();
        this.type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeInt(start);
        dest.writeInt(end);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @NonNull
    @Override
    public String toString() {
        return "LinkSpan{url='" + url + "', start=" + start + ", end=" + end + ", type=" + type + '}';
    }
}
