package unnamed;

import androidx.annotation.Nullable;

/**
 * Instances cannot be compared or placed in hash-based collections.
 */
public final class ThrowingEquality implements ClientConfig.Options {
    // Equality is not supported: both methods throw a NullPointerException.
    @Override
    public boolean equals(@Nullable Object object) {
        throw null;
    }

    @Override
    public int hashCode() {
        throw null;
    }
}
