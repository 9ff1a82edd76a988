/*
 * Parcelable media list entry that adds an int mode to NamedEntry. The mode is written after the
 * parent's fields in a parcel and takes part in equals and hashCode.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class SelectableList extends NamedEntry {

    public int mode;

    public static final Parcelable.Creator<SelectableList> CREATOR = new Parcelable.Creator<SelectableList>() {
        @Override
        public SelectableList createFromParcel(Parcel source) {
            // The parcel constructor reads only the parent's fields, so mode is read here right
            // after, in the same order writeToParcel writes it.
            SelectableList selectableList = new SelectableList(source);
            selectableList.mode = source.readInt();
            return selectableList;
        }

        @Override
        public SelectableList[] newArray(int size) {
            return new SelectableList[size];
        }
    };

    public SelectableList(@NonNull ArrayList<GalleryItem> media, @Mode int mode) {
        // Convenience form with an empty url and zero size.
        this("", 0L, mode, media);
    }

    public SelectableList(@NonNull String url, long size, @Mode int mode, @NonNull List<GalleryItem> media) {
        // The other two string fields of NamedEntry are passed as empty strings.
        super("", url, size, "", media);
        this.mode = mode;
    }

    public SelectableList(Parcel src) {
        // Leaves mode at 0; CREATOR reads and sets it afterwards.
        super(src);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written last, so createFromParcel must read it last.
        dest.writeInt(mode);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Parent fields must match before mode is compared.
        if (!super.equals(o)) return false;

        SelectableList that = (SelectableList) o;

        return mode == that.mode;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Mixes mode into the parent hash with the usual 31 multiplier, matching equals, which
        // also checks mode.
        result = 31 * result + mode;
        return result;
    }

    public @interface Mode {
    }
}
