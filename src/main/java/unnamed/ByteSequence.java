/*
 * Base for byte sequences that subclasses store, compare, iterate, decode and write. The hash is
 * computed once from partialHash and then cached. Copies made by copyFrom go through a
 * platform-chosen copier.
 */
package unnamed;

import java.io.IOException;
import java.io.Serializable;
import java.util.Iterator;

public abstract class ByteSequence implements Serializable, Iterable<Byte> {
	public static final LiteralByteString EMPTY = new LiteralByteString(ProtoUtil.EMPTY_BYTES);
	/**
	 * Chosen once at class load from the runtime check, and every copyFrom call routes through it.
	 */
	public static final ByteTransform COPIER = PlatformDetector.isAndroidRuntime() ? new AndroidByteCopier() : new DefaultByteCopier();
	/**
	 * Zero means not yet computed, and hashCode never stores zero.
	 */
	public int cachedHash = 0;

	public static LiteralByteString copyFrom(byte[] bytes, int offset, int length) {
		return new LiteralByteString(COPIER.transform(bytes, offset, length));
	}

	public abstract byte byteAt(int index);

	@Override
	public abstract boolean equals(Object obj);

	public abstract boolean isValidUtf8();

	public abstract int partialHash(int start, int length);

	public abstract int size();

	public abstract String toUtf8String();

	public abstract void writeTo(Utf8Codec utf8Codec) throws IOException;

	@Override
	public final int hashCode() {
		int i = this.cachedHash;
		if (i == 0) {
			int size = size();
			i = partialHash(size, size);
			// A computed hash of 0 is stored as 1 so the cache test above does not recompute it on
			// every call.
			if (i == 0) {
				i = 1;
			}
			this.cachedHash = i;
		}
		return i;
	}

	@Override
	public final Iterator iterator() {
		return new ByteSequenceIterator(this);
	}

	@Override
	public final String toString() {
		// For example, a 3-byte sequence prints as <ByteString@1b6d3586 size=3>. The hex part is
		// the identity hash, not the content hash.
		return String.format("<ByteString@%s size=%d>", new Object[]{Integer.toHexString(System.identityHashCode(this)), Integer.valueOf(size())});
	}
}
