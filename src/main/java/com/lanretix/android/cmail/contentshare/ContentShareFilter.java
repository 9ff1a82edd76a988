/*
 * Parcelable set of criteria for selecting content shares: direction, share type, peer, ids to
 * include and ids to exclude. writeToParcel writes the fields in one fixed order, and the CREATOR
 * together with readList restores them in that same order. Both lists start empty rather than
 * null, so a new instance is ready to be filled.
 */
package com.lanretix.android.cmail.contentshare;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.dortatra.wcl.URI;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import unnamed.ContentShare;

public final class ContentShareFilter implements Parcelable {

    /**
     * createFromParcel reads the int first and leaves the rest to readList, and this order must
     * match writeToParcel or each field receives another field's value.
     */
    public static final Creator<ContentShareFilter> CREATOR = new Creator<ContentShareFilter>() {

        @NonNull
        @Override
        public final ContentShareFilter createFromParcel(@NonNull Parcel source) {
            ContentShareFilter instance = new ContentShareFilter();
            instance.incoming = source.readInt();
            instance.readList(source);
            return instance;
        }

        @NonNull
        @Override
        public final ContentShareFilter[] newArray(int size) {
            return new ContentShareFilter[size];
        }
    };

    /**
     * incoming starts at -1, while type and peer start null.
     */
    public int incoming = -1;
    public ContentShare.ContentShareType type = null;
    public URI peer = null;
    public List<Integer> ids = new ArrayList<>();
    public ArrayList idsToExclude = new ArrayList();

    @Retention(RetentionPolicy.SOURCE)
    public @interface FilterKind {
    }

    public ContentShareFilter() {
    }

    @Override
    public final int describeContents() {
        // No special content (such as file descriptors) is held.
        return 0;
    }

    @NonNull
    @Override
    public final String toString() {
        return "ContentShareFilter [mIncoming=" + this.incoming +
                ", mType=" + this.type +
                ", mPeer=" + this.peer +
                ", mIds=" + this.ids +
                ", mIdsToExclude=" + this.idsToExclude + "]";
    }

    @Override
    public final void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(this.incoming);
        // Type and peer are written as Serializable, so either may be null, and a non-null value's
        // class must be serializable.
        dest.writeSerializable(this.type);
        dest.writeSerializable(this.peer);
        dest.writeList(this.ids);
        dest.writeList(this.idsToExclude);
    }

    private void readList(@NonNull Parcel parcel) {
        this.type = (ContentShare.ContentShareType) parcel.readSerializable();
        this.peer = (URI) parcel.readSerializable();
        // Parcel.readList appends to the existing lists, which are still empty on a fresh instance
        // from CREATOR, and Integer's class loader is used to resolve the elements.
        parcel.readList(this.ids, Integer.class.getClassLoader());
        parcel.readList(this.idsToExclude, Integer.class.getClassLoader());
    }
}
