/*
 * Sticker description with six final fields and a mutable sortKey; it travels in a Parcel, is
 * compared for equality and is sorted. Parcelling writes and reads the six fields in one fixed
 * order, and equality and hashing use the same six. Ordering uses only sortKey, which the parcel
 * does not carry.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.sdk.filestore.FileStorePath;
import com.dortatra.wcl.util.JavaUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * BaseSticker definition
 */
public class Sticker implements Parcelable, Comparable {

    @Retention(RetentionPolicy.SOURCE)
    public @interface StickerType {}

    /**
     * Android uses CREATOR to rebuild stickers from a Parcel and to size arrays for them.
     */
    public static final Creator<Sticker> CREATOR = new Creator<Sticker>() {
        @Override
        public Sticker createFromParcel(final Parcel source) {
            return new Sticker(source);
        }

        @Override
        public Sticker[] newArray(final int size) {
            return new Sticker[size];
        }
    };

    @Nullable
    public final String packageId;

    @NonNull
    public final String id;

    @NonNull
    public final FileStorePath previewUrl;

    @NonNull
    public final FileStorePath url;

    @StickerType
    public final int type;

    @Nullable
    public final String contentType;

    /**
     * Not final, so a sort order can be set after construction. It is the only field compareTo
     * reads, and equals, hashCode and the parcel all ignore it.
     */
    public Integer sortKey;

    /**
     * Constructor for BaseSticker class
     *
     * @param packageId   Unique id of the package.
     * @param id          Unique id of the sticker.
     * @param thumbUrl    URL to the small size of the sticker.
     * @param fullSizeUrl URL to the full size of the sticker.
     * @param type        Type of the sticker.
     * @param contentType Content type of the sticker.
     * @param sortKey     Sort key of the sticker, 0 when null.
     */
    public Sticker(@Nullable final String packageId,
                   @NonNull final String id,
                   @NonNull final FileStorePath thumbUrl,
                   @NonNull final FileStorePath fullSizeUrl,
                   @StickerType final int type,
                   @Nullable final String contentType, @Nullable final Integer sortKey) {
        this.packageId = packageId;
        this.id = id;
        this.previewUrl = thumbUrl;
        this.type = type;
        this.url = fullSizeUrl;
        this.contentType = contentType;
        // A missing sort key becomes 0, so stickers built with this constructor always have a
        // non-null key.
        this.sortKey = sortKey == null ? 0 : sortKey;
    }

    /**
     * Constructor for Parcelable object creation
     *
     * @param parcel Parcel object.
     */
    public Sticker(final Parcel parcel) {
        // Reads must follow writeToParcel's order exactly: a string, a string, two values, an int,
        // then a string. Reordering either side shifts every later field.
        this.packageId = parcel.readString();
        this.id = parcel.readString();
        this.previewUrl = (FileStorePath) parcel.readValue(FileStorePath.class.getClassLoader());
        this.url = (FileStorePath) parcel.readValue(FileStorePath.class.getClassLoader());
        this.type = parcel.readInt();
        this.contentType = parcel.readString();
    }

    @Override
    public String toString() {
        // sortKey is left out of the text.
        return "BaseSticker{"
                + "mPackageId='" + packageId + '\''
                + ", mId='" + id + '\''
                + ", mPreviewUrl=" + previewUrl
                + ", mUrl=" + url
                + ", mType='" + type + '\''
                + ", mContentType='" + contentType + '\''
                + '}';
    }

    @Override
    public final int hashCode() {
        // Hashes the same six fields that equals compares, so equal stickers share a hash.
        return JavaUtils.hashCode(packageId, id, previewUrl, url, type, contentType);
    }

    @Override
    public final boolean equals(final Object object) {

        if (this == object) {
            return true;
        }
        // Comparing classes rather than using instanceof means a subclass instance never equals a
        // plain Sticker.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        final Sticker sticker = (Sticker) object;

        if (type != sticker.type) {
            return false;
        }
        if (packageId != null ? !packageId.equals(sticker.packageId) : sticker.packageId != null) {
            return false;
        }
        // id is checked for null here even though it is declared non-null, while previewUrl and
        // url below are compared directly.
        if (id != null ? !id.equals(sticker.id) : sticker.id != null) {
            return false;
        }
        if (!previewUrl.equals(sticker.previewUrl)) {
            return false;
        }
        if (!url.equals(sticker.url)) {
            return false;
        }
        return contentType != null ? contentType.equals(sticker.contentType) : sticker.contentType == null;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.packageId);
        dest.writeString(this.id);
        dest.writeValue(this.previewUrl);
        dest.writeValue(this.url);
        dest.writeInt(this.type);
        dest.writeString(this.contentType);
    }

    @Override
    public final int compareTo(@NonNull final Object o) {
        final Sticker sticker = (Sticker) o;
        // Sorts ascending by sortKey. A non-Sticker argument throws ClassCastException, and two
        // stickers with equal keys compare as 0 even when equals is false.
        return sortKey.compareTo(sticker.sortKey);
    }
}
