package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;

/**
 * API options with one shared instance and a value that is always null. Equality compares only
 * that field through ObjectUtils.objectsEqual. The hash code hashes the same one-element array,
 * which keeps the two consistent.
 */
@TypeFieldMethodMarker
public final class EmptyIdentity implements Api.ApiOptions {
    @NonNull
    public static final EmptyIdentity EMPTY = new EmptyIdentity();
    @Nullable
    public final String value = null;

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof EmptyIdentity)) {
            return false;
        }
        return ObjectUtils.objectsEqual(this.value, ((EmptyIdentity) obj).value);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.value});
    }
}
