/*
 * Wraps a non-null object as a key whose identity is that object. Equality and hash code come from
 * the wrapped object, and the digest is fed the bytes of its toString in the shared key charset.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public final class ByteArrayKey2 implements TransformationKey {
    public final Object value;

    public ByteArrayKey2(@NonNull Object value) {
        CommonUtils.requireNonNullWithMessage(value, "Argument must not be null");
        this.value = value;
    }

    @Override
    public final void updateDigest(@NonNull MessageDigest digest) {
        // Two values with the same toString output add the same bytes to the digest, even if
        // equals tells them apart.
        digest.update(this.value.toString().getBytes(TransformationKey.CHARSET));
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof ByteArrayKey2) {
            ByteArrayKey2 otherKey = (ByteArrayKey2)other;
            // Keys of this type compare only by their wrapped values.
            return this.value.equals(otherKey.value);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return "ObjectKey{object=" + this.value + '}';
    }
}
