/*
 * Parcelable named entry that holds a list of gallery items, ordered by name and equal by id and
 * name. Writing and reading the parcel must keep the same field order: items, id, name,
 * description, timestamp, flags. Only the parcel constructor sets flags, so it starts at zero and
 * survives a parcel round trip.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class NamedEntry implements Parcelable, Comparable {
    public static final Parcelable.Creator<NamedEntry> CREATOR = new Parcelable.Creator<NamedEntry>() {
        @Override // android.os.Parcelable.Creator
        public final NamedEntry createFromParcel(Parcel in) {
            return new NamedEntry(in);
        }

        @Override // android.os.Parcelable.Creator
        public final NamedEntry[] newArray(int size) {
            return new NamedEntry[size];
        }
    };
    public final String description;
    public int flags;
    public final String id;
    public List<GalleryItem> items;
    public final String name;
    public final long timestamp;

    public NamedEntry(long timestamp, @NonNull String name, @NonNull String description, @NonNull String id) {
        // Starts with an empty, mutable item list.
        this(name, description, timestamp, id, new ArrayList());
    }

    @Override // java.lang.Comparable
    public final int compareTo(@NonNull Object o) {
        // Ordering uses only the name, so two entries with the same name and different ids compare
        // as 0 even though equals returns false.
        return this.name.compareTo(((NamedEntry) o).name);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        // Comparing classes rather than using instanceof keeps a subclass instance unequal to a
        // plain NamedEntry.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        NamedEntry that = (NamedEntry) o;
        if (this.id.equals(that.id)) {
            return this.name.equals(that.name);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // hashCode uses only id and name, matching equals.
        return HashUtils2.hashCombine(this.id.hashCode() * 31, 31, this.name);
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedList(this.items);
        out.writeString(this.id);
        out.writeString(this.name);
        out.writeString(this.description);
        out.writeLong(this.timestamp);
        out.writeInt(this.flags);
    }

    public NamedEntry(@NonNull String name, @NonNull String description, long timestamp, @NonNull String id, @NonNull List<GalleryItem> items) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.timestamp = timestamp;
        this.items = items;
    }

    public NamedEntry(@NonNull Parcel in) {
        // Reads in exactly the order writeToParcel writes; changing one side without the other
        // misreads every later field.
        this.items = in.createTypedArrayList(GalleryItem.CREATOR);
        this.id = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.timestamp = in.readLong();
        this.flags = in.readInt();
    }
}
