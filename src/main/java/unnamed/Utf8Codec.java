/*
 * Abstract UTF-8 codec whose subclasses size, write, decode and encode text, plus a static encoder
 * that writes a CharSequence into a ByteBuffer through absolute puts. The encoder starts at the
 * buffer's current position and moves the position past the written bytes only when it finishes.
 * If the buffer runs out of room, it throws ArrayIndexOutOfBoundsException.
 */
package unnamed;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * UTF-8 encoding helpers.
 */
public abstract class Utf8Codec {

    public abstract int sizeOf(byte[] data, int offset, int length);

    public abstract void writeTo(byte[] data, int offset, int length) throws IOException;

    public abstract String decode(byte[] data, int index, int size) throws DecodeException;

    public abstract int encodeIntoArray(
            CharSequence sequence, byte[] out, int offsetInArray, int length);

    public abstract void encodeIntoByteBuffer(CharSequence sequence, ByteBuffer bb);

    /**
     * Encodes {@code sequence} as UTF-8 into {@code buffer} starting at its current position.
     */
    public static void encodeUtf8(CharSequence sequence, ByteBuffer buffer) {
        final int length = sequence.length();
        int position = buffer.position();
        int i = 0;
        try {
            // ASCII prefix: single bytes
            char c;
            // The ASCII loop writes at position + i without changing position, which is advanced
            // by i once the loop ends.
            while (i < length && (c = sequence.charAt(i)) < 0x80) {
                buffer.put(position + i, (byte) c);
                i++;
            }
            if (i == length) {
                ((Buffer) buffer).position(position + i);
                return;
            }
            position += i;

            while (i < length) {
                c = sequence.charAt(i);
                if (c < 0x80) {
                    buffer.put(position, (byte) c);
                } else if (c < 0x800) {
                    // Two bytes cover U+0080 to U+07FF; for example, 'é' (0xE9) gives 0xC3 0xA9.
                    buffer.put(position++, (byte) (c >>> 6 | 0xC0));
                    buffer.put(position, (byte) (c & 0x3F | 0x80));
                } else if (c < Character.MIN_SURROGATE || Character.MAX_SURROGATE < c) {
                    buffer.put(position++, (byte) (c >>> 12 | 0xE0));
                    buffer.put(position++, (byte) (c >>> 6 & 0x3F | 0x80));
                    buffer.put(position, (byte) (c & 0x3F | 0x80));
                } else {
                    char low;
                    // A high surrogate must be followed by its low half; a lone surrogate of
                    // either kind throws. For a valid pair, i is advanced past the low half here
                    // and once more below.
                    if (i + 1 == length || !Character.isSurrogatePair(c, low = sequence.charAt(++i))) {
                        throw new UnpairedSurrogateException(i, length);
                    }
                    int codePoint = Character.toCodePoint(c, low);
                    buffer.put(position++, (byte) (codePoint >>> 18 | 0xF0));
                    buffer.put(position++, (byte) (codePoint >>> 12 & 0x3F | 0x80));
                    buffer.put(position++, (byte) (codePoint >>> 6 & 0x3F | 0x80));
                    buffer.put(position, (byte) (codePoint & 0x3F | 0x80));
                }
                i++;
                // Each branch leaves position on its last written byte, so this step moves to the
                // next free byte.
                position++;
            }
            ((Buffer) buffer).position(position);
        } catch (IndexOutOfBoundsException ex) {
            // The buffer's IndexOutOfBoundsException is rethrown as ArrayIndexOutOfBoundsException
            // naming the character at i and a write index derived from i and the position.
            int writePos = Math.max(i, position - buffer.position() + 1) + buffer.position();
            char problem = sequence.charAt(i);
            throw new ArrayIndexOutOfBoundsException(
                    "Failed writing " + problem + " at index " + writePos);
        }
    }
}
