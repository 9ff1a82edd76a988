package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.URI;

/**
 * Parcelable holder for one revoke entry; equality rests on uri alone, so two entries with the
 * same uri but different name or type are equal.
 */
public final class RevokeEntry implements Parcelable {

    public static final Creator<RevokeEntry> CREATOR = new Creator<RevokeEntry>() {
        @Override
        public RevokeEntry createFromParcel(Parcel in) {
            // Fields are read in the exact order writeToParcel writes them; changing one side
            // without the other corrupts every later field.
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
        // Returns hashCode() rather than a fixed flag value, so the result varies with the field
        // contents.
        return hashCode();
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof RevokeEntry)) {
            return false;
        }

        RevokeEntry revokeEntry = (RevokeEntry) obj;
        // Throws NullPointerException when this entry's uri is null; the other entry's name,
        // description and type are ignored.
        return uri.equals(revokeEntry.uri);
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier hash over all four fields; it uses more fields than equals, so
        // entries that are equal by uri can still hash differently.
        int result = uri != null ? uri.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + type;
        return result;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeSerializable(uri);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeInt(type);
    }
}
