/*
 * Safe-parcelable value that names a feature and its version. getVersion returns versionCode, or
 * legacyVersion when versionCode is -1. equals, hashCode and toString use the name together with
 * that effective version, not the raw fields. The public two-argument constructor sets
 * legacyVersion to -1.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;

@TypeFieldMethodMarker
@ParcelClassMarker
public final class FeatureVersion extends AbstractSafeParcelable {

    public final @MarkerAnnotation5
    long versionCode;

    @NonNull
    public final @MarkerAnnotation5
    String featureName;

    @Deprecated
    public final @MarkerAnnotation5
    int legacyVersion;

    @TypeFieldMethodMarker
    public FeatureVersion(long versionCode, @NonNull String featureName) {
        this.featureName = featureName;
        this.versionCode = versionCode;
        this.legacyVersion = -1;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (obj instanceof FeatureVersion) {
            FeatureVersion other = (FeatureVersion) obj;
            // Two instances with different raw fields are equal when their names match and their
            // effective versions agree. Two null names also count as a match.
            return (featureName != null && featureName.equals(other.featureName) || featureName == null && other.featureName == null) && getVersion() == other.getVersion();
        }
        else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{featureName, getVersion()});
    }

    @TypeFieldMethodMarker
    public final long getVersion() {
        // Example: versionCode -1 with legacyVersion 3 yields 3. versionCode 7 yields 7 whatever
        // legacyVersion holds.
        return versionCode == -1L ? (long) legacyVersion : versionCode;
    }

    @NonNull
    public final String toString() {
        ObjectStrings.Builder helper = new ObjectStrings.Builder(this);
        helper.add(featureName, "name");
        helper.add(getVersion(), "version");
        return helper.toString();
    }

    public final void writeToParcel(@NonNull Parcel dest, int flags) {
        // Writes field 1 as the name, field 2 as the legacy version in 4 bytes, and field 3 as the
        // effective version in 8 bytes. The value returned by writeHeader is passed to
        // finishHeader to close the block.
        flags = ParcelWriter.writeHeader(dest, 20293);
        ParcelWriter.writeString(dest, 1, this.featureName);
        ParcelWriter.writeSizedHeader(dest, 2, 4);
        dest.writeInt(this.legacyVersion);
        long version = this.getVersion();
        ParcelWriter.writeSizedHeader(dest, 3, 8);
        dest.writeLong(version);
        ParcelWriter.finishHeader(dest, flags);
    }

    public static final @NonNull
    Parcelable.Creator<FeatureVersion> CREATOR = new FeatureVersionCreator();

    /**
     * Takes all three fields as given, without the -1 default for legacyVersion.
     */
    @KeepConstructor
    public FeatureVersion(@NonNull @InternalMarker2 String name, @InternalMarker2 int legacyVersion, @InternalMarker2 long version) {
        this.featureName = name;
        this.legacyVersion = legacyVersion;
        this.versionCode = version;
    }
}
