/*
 * Unchecked exception for a missing FeatureVersion; its message is "Missing " plus that value's
 * string form, built on each call.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class MissingDependencyException extends UnsupportedOperationException {

    public final FeatureVersion dependency;

    @TypeFieldMethodMarker
    public MissingDependencyException(@NonNull final FeatureVersion featureVersion) {
        this.dependency = featureVersion;
    }

    @NonNull
    @Override
    public final String getMessage() {
        return "Missing " + this.dependency;
    }
}
