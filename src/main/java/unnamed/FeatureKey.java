/*
 * Value object pairing an API key with a feature version, usable as a map or set key: equality,
 * hash and text form all derive from exactly these two fields.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Arrays;

/**
 * Pairs an API key with a feature.
 */
public final class FeatureKey {
    public final ApiKey2<?> key;
    public final FeatureVersion feature;

    public FeatureKey(final ApiKey2 key, final FeatureVersion feature) {
        this.key = key;
        this.feature = feature;
    }

    @Override
    public final boolean equals(@Nullable final Object o) {
        if (o != null && o instanceof FeatureKey) {
            final FeatureKey featureKey = (FeatureKey) o;
            return ObjectUtils.objectsEqual(this.key, featureKey.key) && ObjectUtils.objectsEqual(this.feature, featureKey.feature);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode tolerates null elements and combines both fields, so keys that compare
        // equal also hash alike.
        return Arrays.hashCode(new Object[]{this.key, this.feature});
    }

    @Override
    public final String toString() {
        final ObjectUtils.ToStringHelper add = new ObjectUtils.ToStringHelper(this);
        add.add(this.key, "key");
        add.add(this.feature, "feature");
        return add.toString();
    }
}
