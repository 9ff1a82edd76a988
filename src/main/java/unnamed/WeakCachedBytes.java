/*
 * Builds a byte array lazily through the subclass's createBytes and caches it behind a weak
 * reference, rebuilding it after the collector clears it. Access is synchronized, so concurrent
 * callers share one build.
 */
package unnamed;

import java.lang.ref.WeakReference;

public abstract class WeakCachedBytes extends ByteArrayBase {

    /**
     * A shared empty reference lets the first get return null and trigger a build without a
     * separate null check.
     */
    public static final WeakReference NULL_REFERENCE = new WeakReference(null);
    public WeakReference cachedBytes = NULL_REFERENCE;

    public WeakCachedBytes(byte[] bytes) {
        super(bytes);
    }

    @Override
    public final byte[] getBytes() {
        synchronized (this) {
            byte[] newBytes = (byte[]) cachedBytes.get();
            if (newBytes == null) {
                newBytes = createBytes();
                cachedBytes = new WeakReference(newBytes);
            }
            return newBytes;
        }
    }

    public abstract byte[] createBytes();
}
