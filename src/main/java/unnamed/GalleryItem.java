package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * A picture or video of the device gallery, as the gallery lists and previews show it.
 */
public final class GalleryItem implements Parcelable, Comparable<GalleryItem> {

    public static final Parcelable.Creator<GalleryItem> CREATOR = new Parcelable.Creator<GalleryItem>() {
        @Override
        public GalleryItem createFromParcel(Parcel in) {
            return new GalleryItem(in.readString(), new MimeType(in.readString()), in.readInt(), in.readLong(),
                    in.readLong(), in.readLong(), in.readString());
        }

        @Override
        public GalleryItem[] newArray(int size) {
            return new GalleryItem[size];
        }
    };

    @NonNull
    public final String path;
    @NonNull
    public final MimeType mimeType;
    /** 0 for a picture, 1 for a video. */
    public final int type;
    public final long size;
    public final long dateModified;
    public final long duration;
    /** The duration as shown on a video; loaded later when it is still the empty duration. */
    @NonNull
    public String durationText;

    public GalleryItem(@NonNull String path, @NonNull MimeType mimeType, int type, long size, long dateModified,
                       long duration, @NonNull String durationText) {
        this.path = path;
        this.mimeType = mimeType;
        this.type = type;
        this.size = size;
        this.dateModified = dateModified;
        this.duration = duration;
        this.durationText = durationText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(path);
        out.writeString(mimeType.toString());
        out.writeInt(type);
        out.writeLong(size);
        out.writeLong(dateModified);
        out.writeLong(duration);
        out.writeString(durationText);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GalleryItem)) {
            return false;
        }
        GalleryItem other = (GalleryItem) o;
        return type == other.type && size == other.size && dateModified == other.dateModified
                && duration == other.duration && path.equals(other.path)
                && mimeType.toString().equals(other.mimeType.toString()) && durationText.equals(other.durationText);
    }

    /**
     * Newest first: the gallery lists sort their items by modification date, latest on top.
     */
    @Override
    public int compareTo(@NonNull GalleryItem other) {
        return Long.compare(other.dateModified, dateModified);
    }

    @Override
    public int hashCode() {
        return Objects.hash(path, type, size, dateModified);
    }

    @NonNull
    @Override
    public String toString() {
        return "GalleryItem{path=" + path + ", mimeType=" + mimeType + ", type=" + type + "}";
    }
}
