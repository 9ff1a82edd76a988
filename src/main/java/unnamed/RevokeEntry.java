/*
 * Carries one revoke entry (a URI, a name, a description and an int type) across Android Parcels,
 * with equality and hashing taken from the URI alone. The Creator rebuilds an entry by reading
 * fields in the exact order writeToParcel writes them: the URI as a Serializable, then the two
 * strings, then the type.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.URI;

public final class RevokeEntry implements Parcelable {

    public static final Creator<RevokeEntry> CREATOR = new Creator<RevokeEntry>() {
        @Override
        public RevokeEntry createFromParcel(Parcel in) {
            // Fields are set directly after the no-argument constructor. Any change to the write
            // order in writeToParcel must be mirrored here, or each later read gets another
            // field's value.
            RevokeEntry entry = new RevokeEntry();
            entry.uri = (URI) in.readSerializable();
            entry.name = in.readString();
            entry.description = in.readString();
            entry.type = in.readInt();
            return entry;
        }

        @Override
        public RevokeEntry[] newArray(int size) {
            return new RevokeEntry[size];
        }
    };

    public URI uri;
    public String name;
    public String description;
    @StateFlag2
    public int type;

    @Override
    public int describeContents() {
        // No file descriptors are held, so no content flags are set.
        return 0;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof RevokeEntry)) {
            return false;
        }

        // Two entries with the same uri are equal even when their name, description or type
        // differ.
        RevokeEntry revokeEntry = (RevokeEntry) obj;
        return uri.equals(revokeEntry.uri);
    }

    @Override
    public int hashCode() {
        // Hash over uri alone, matching equals, so entries that are equal by uri hash the same.
        return uri != null ? uri.hashCode() : 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeSerializable(uri);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeInt(type);
    }
}
