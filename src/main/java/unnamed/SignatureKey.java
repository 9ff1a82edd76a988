/*
 * Identifies something by a timestamp, a version that is always 0 and a signature string.
 * updateDigest feeds these three fields into a MessageDigest, and equals and hashCode compare the
 * same three fields.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class SignatureKey implements TransformationKey {
    public final long timestamp;
    public final int version;
    @NonNull
    public final String signature;

    public SignatureKey(long timestamp, @Nullable String signature) {
        // A null signature becomes the empty string, so getBytes, equals and hashCode never see
        // null.
        this.signature = signature == null ? "" : signature;
        this.timestamp = timestamp;
        this.version = 0;
    }

    @Override
    public final void updateDigest(@NonNull MessageDigest messageDigest) {
        // Writes twelve bytes, the 8-byte timestamp followed by the 4-byte version, in
        // ByteBuffer's default big-endian order, and then the signature's bytes.
        messageDigest.update(ByteBuffer.allocate(12)
                .putLong(this.timestamp)
                .putInt(this.version)
                .array());
        messageDigest.update(this.signature.getBytes(TransformationKey.CHARSET));
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && SignatureKey.class == o.getClass()) {
            SignatureKey that = (SignatureKey) o;
            if (!(this.timestamp == that.timestamp && this.version == that.version)) {
                return false;
            }

            return this.signature.equals(that.signature);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        int result = this.signature.hashCode();
        result = 31 * result + (int) (this.timestamp ^ this.timestamp >>> 32);
        return 31 * result + this.version;
    }
}
