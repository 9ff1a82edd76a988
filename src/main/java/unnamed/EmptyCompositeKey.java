/*
 * Options object with no state. Every instance equals every other instance, because equals only
 * checks the type and each pair it compares is two nulls. hashCode is built from a fixed array, so
 * all instances hash alike. DEFAULT is a shared instance.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;

public final class EmptyCompositeKey implements Api.ApiOptions {
    @NonNull
    public static final EmptyCompositeKey DEFAULT = new EmptyCompositeKey(0);

    public EmptyCompositeKey() {
    }

    @Override
    public final boolean equals(@Nullable Object object) {
        if (object == this) {
            return true;
        } else {
            return !(object instanceof EmptyCompositeKey) ? false : ObjectUtils.objectsEqual((Object)null, (Object)null) && ObjectUtils.objectsEqual((Object)null, (Object)null) && ObjectUtils.objectsEqual((Object)null, (Object)null) && ObjectUtils.objectsEqual((Object)null, (Object)null) && ObjectUtils.objectsEqual((Object)null, (Object)null);
        }
    }

    @Override
    public final int hashCode() {
        Object[] values = new Object[]{false, false, null, false, false, null, null, null, null};
        return Arrays.hashCode(values);
    }

    /**
     * DEFAULT is built with this constructor, and its argument is ignored.
     */
    public EmptyCompositeKey(int i) {
    }
}
