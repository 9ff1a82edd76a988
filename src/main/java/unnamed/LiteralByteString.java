package unnamed;

import java.io.IOException;
import java.nio.charset.Charset;

/**
 * A {@link ByteSequence} backed by a byte array that is used directly, without
 * copying. For this reason, the bytes contained within this implementation
 * should not be modified.
 */
public class LiteralByteString extends ByteSequence {

    public final byte[] bytes;

    /**
     * Creates a {@code LiteralByteString} backed by the given array, without
     * copying.
     *
     * @param bytes array to wrap
     */
    public LiteralByteString(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public byte byteAt(int index) {
        return bytes[index];
    }

    @Override
    public int size() {
        return bytes.length;
    }

    /**
     * Return the offset of the first byte in the literal byte string.
     *
     * @return offset in {@link #bytes} of the first byte of the literal byte string
     */
    public int getOffsetIntoBytes() {
        // Always 0 here; the other methods use it so a subclass can start at another offset.
        return 0;
    }

    @Override
    public final int partialHash(int h, int size) {
        // h = 31*h + byte[i]
        int off = getOffsetIntoBytes();
        // The charset is read but not used; the hash is taken over the raw signed bytes.
        Charset charset = TextEncoding.CHARSET;
        int end = off + size;
        for (int i = off; i < end; i++) {
            // Uses signed bytes: one byte of -1 with h = 1 gives 30.
            h = h * 31 + bytes[i];
        }
        return h;
    }

    @Override
    public final String toStringInternal() {
        Charset charset = TextEncoding.CHARSET;
        return new String(bytes, getOffsetIntoBytes(), size(), charset);
    }

    @Override
    public final void writeTo(Utf8Codec output) throws IOException {
        output.writeTo(bytes, getOffsetIntoBytes(), size());
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ByteSequence)) {
            return false;
        }

        // Sizes are checked first; two empty sequences are equal.
        if (size() != ((ByteSequence) other).size()) {
            return false;
        }
        if (size() == 0) {
            return true;
        }

        if (other instanceof LiteralByteString) {
            LiteralByteString otherBs = (LiteralByteString) (other);
            int thisHash = this.hash;
            int otherHash = otherBs.hash;
            // A cached hash of 0 means not computed, so it is compared only when both are nonzero.
            if (thisHash != 0 && otherHash != 0 && thisHash != otherHash) {
                return false;
            }
            int size = size();
            // Sizes are already equal here, so neither check can throw.
            if (size > otherBs.size()) {
                throw new IllegalArgumentException(
                        new StringBuilder(40).append("Length too large: ").append(size).append(size()).toString());
            }
            if (size > otherBs.size()) {
                throw new IllegalArgumentException(
                        StringConcat.join(59, "Ran off end of other: 0, ", size, ", ", otherBs.size()));
            }
            int end = getOffsetIntoBytes() + size;
            for (int i = getOffsetIntoBytes(), j = otherBs.getOffsetIntoBytes(); i < end; i++, j++) {
                if (bytes[i] != otherBs.bytes[j]) {
                    return false;
                }
            }
            return true;
        } else {
            // Let the other implementation compare the contents.
            return other.equals(this);
        }
    }

    @Override
    public final boolean isValidUtf8() {
        int offset = getOffsetIntoBytes();
        // Zero from the checker means the whole range is valid UTF-8.
        return Utf8Processor.INSTANCE.partialIsValidUtf8(bytes, offset, offset + size()) == 0;
    }
}
