/*
 * Holds a map of typed load options that acts as a cache key: equality and hash come from the map,
 * and updateDigest feeds every entry into a message digest.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SimpleArrayMap;

import java.security.MessageDigest;

public final class LoadOptions implements TransformationKey {

    public final HashCachingArrayMap values = new HashCachingArrayMap<>();

    @Override
    public final void updateDigest(@NonNull MessageDigest messageDigest) {
        for (int i = 0; i < this.values.size(); i++) {
            yd4 option = (yd4) this.values.keyAt(i);
            Object valueAt = this.values.valueAt(i);
            yd4.b updater = option.b;
            // Encodes the key's c string with TransformationKey.CHARSET once and caches the bytes
            // in d, so later digests skip the encoding.
            if (option.d == null) {
                option.d = option.c.getBytes(TransformationKey.CHARSET);
            }
            updater.a(option.d, valueAt, messageDigest);
        }
    }

    @Nullable
    public final <T> T get(@NonNull yd4<T> option) {
        SimpleArrayMap values = this.values;
        // containsKey is checked rather than the value, so a stored null is returned as null
        // instead of falling back to the option's a.
        return values.containsKey(option) ? (T) values.get(option) : option.a;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof LoadOptions) {
            return this.values.equals(((LoadOptions) obj).values);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Options{");
        sb.append("values=");
        sb.append(this.values);
        sb.append('}');
        return sb.toString();
    }
}
