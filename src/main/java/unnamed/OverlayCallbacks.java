/*
 * A value holder for three file transfer settings: technology, reason and a preference for non-RCS
 * transfer. It offers value equality, a copy through clone and Parcel support; writeToParcel and
 * CREATOR use the same field order of tech, reason, preference.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class OverlayCallbacks implements Cloneable, Parcelable {
    public static final Parcelable.Creator<OverlayCallbacks> CREATOR;
    public int ftToNonRcsPreference;
    public int ftTechReason;
    public int ftTech;

    /**
     * Defaults are tech 0, reason 0 and preference -1.
     */
    public OverlayCallbacks() {
        this.ftTech = 0;
        this.ftToNonRcsPreference = -1;
        this.ftTechReason = 0;
    }

    /**
     * Leaves every field at Java's zero default, including the preference; CREATOR uses this and
     * then sets each field itself.
     */
    public OverlayCallbacks(int i) {
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Builds the copy through the default constructor instead of Object.clone and copies all
        // three fields, so in practice no CloneNotSupportedException is thrown.
        OverlayCallbacks techSettings = new OverlayCallbacks();
        techSettings.ftTech = this.ftTech;
        techSettings.ftTechReason = this.ftTechReason;
        techSettings.ftToNonRcsPreference = this.ftToNonRcsPreference;
        return techSettings;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && this.getClass() == obj.getClass()) {
            OverlayCallbacks other = (OverlayCallbacks) obj;
            return this.ftTech == other.ftTech && this.ftTechReason == other.ftTechReason && this.ftToNonRcsPreference == other.ftToNonRcsPreference;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Hashes the same three fields that equals compares, so equal objects get equal hashes.
        return Objects.hash(ftTech, ftTechReason, ftToNonRcsPreference);
    }

    @Override
    public final String toString() {
        return (new StringBuilder("TechSettings{mFtTech=")
            .append(this.ftTech).append(
                " mFtTechReason=").append(this.ftTechReason).append(
                " mFtToNonRcsPreference=").append(this.ftToNonRcsPreference)).append('}')
            .toString();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ftTech);
        dest.writeInt(this.ftTechReason);
        dest.writeInt(this.ftToNonRcsPreference);
    }

    static {
        CREATOR = new Parcelable.Creator() {
            @Override
            public final Object createFromParcel(Parcel in) {
                OverlayCallbacks techSettings = new OverlayCallbacks(0);
                // These defaults are overwritten by the reads below; they only matter if reading
                // fails partway.
                techSettings.ftTech = 0;
                techSettings.ftToNonRcsPreference = -1;
                techSettings.ftTechReason = 0;
                // The read order must match the write order in writeToParcel.
                techSettings.ftTech = in.readInt();
                techSettings.ftTechReason = in.readInt();
                techSettings.ftToNonRcsPreference = in.readInt();
                return techSettings;
            }

            @Override
            public final Object[] newArray(int size) {
                return new OverlayCallbacks[size];
            }
        };
    }
}
