package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class Utf8
{
    public static final Utf8Codec coder;

    static {
        // The Unsafe-based coder is used only off-device and when both kinds of access are
        // available. Otherwise the portable coder is used.
        if (UnsafeAccess.hasArrayAccess && UnsafeAccess.hasBufferAccess && !TestEnvironment.isAndroidDevice()){
            coder = new UnsafeUtf8Coder();
        }else {
            coder = new Utf8Coder();
        }
    }

    /**
     * Returns the number of bytes needed to encode the sequence in UTF-8.
     * @param sequence the characters to measure
     * @return the UTF-8 length
     */
    public static int encodedLength(CharSequence sequence) {
        int utf16Length = sequence.length();
        int utf8Length;
        int i;
        // Leading ASCII characters take one byte each
        for (i = 0, utf8Length = utf16Length; i < utf16Length && sequence.charAt(i) < 0x80; i++){}

        // Each char below 0x800 adds one byte when it is 0x80 or above. (0x7f - c) >>> 31 is 1
        // exactly when c > 0x7f.
        for (; i < utf16Length; i++) {
            char c = sequence.charAt(i);
            if (c < 0x800) {
                utf8Length += ((0x7f - c) >>> 31);
            } else {
                // process 3-len or surrogate sequences
                int sequenceLength = sequence.length();
                int delta = 0;
                for (; i < sequenceLength; i++) {
                    c = sequence.charAt(i);
                    if (c < 0x800) {
                        delta += ((0x7f - c) >>> 31); // branch free!
                    } else {
                        // A char of 0x800 or above takes 3 bytes, 2 more than its base count. A
                        // surrogate pair takes 4 bytes for 2 chars, so it adds 2 once and skips
                        // the low surrogate.
                        delta += 2;
                        if (Character.isSurrogate(c)) {
                            if (Character.codePointAt(sequence, i) < Character.MIN_SUPPLEMENTARY_CODE_POINT) {
                                // A lone or reversed surrogate cannot be encoded and throws.
                                throw new UnpairedSurrogateException(i, sequenceLength);
                            }
                            // Surrogate Pair consumes 2 characters. Only add length 4 once.
                            i++;
                        }
                    }
                }
                utf8Length += delta;
                break;
            }
        }

        // A length that overflowed int wraps below the char count. Adding 2^32 in the message
        // gives the real total.
        if (utf8Length < utf16Length) {
            // Check for integer overflow
            throw new IllegalArgumentException("UTF-8 length does not fit in int: " + (utf8Length + (1L << 32)));
        }
        return utf8Length;
    }

    /**
     * Encodes the given character sequence into the given byte buffer as UTF-8 and
     * moves the buffer's position past the written bytes.
     *
     * @param  in  The input character sequence, to be encoded
     *
     * @param  out  The output byte buffer
     */
    public static void encodeUtf8(CharSequence in, ByteBuffer out) {
        // A heap buffer is written through its backing array, using absolute array indices. The
        // returned end index is moved back by the offset to give the new position.
        if (out.hasArray()) {
            int arrayOffset = out.arrayOffset();
            ((Buffer) out).position(   coder.encodeIntoArray(
                        in, out.array(), out.position() + arrayOffset, out.remaining()
                ) - arrayOffset
            );
        }else  if (out.isDirect()) {
            coder.encodeIntoByteBuffer(in, out);
        }else {
            Utf8Codec.encodeUtf8(in, out);
        }
    }
    /**
     * Packs the bytes of an incomplete trailing sequence into an int.
     *
     * @param bytes chars as bytes to be recognized in utf8
     * @param start position after the leading byte
     * @param limit non inclusive
     * @return the packed bytes, or -1 if they are malformed
     */
    public static int partialCodePoint(byte[] bytes, int start, int limit) {
        // The lead byte must be below -12 as a signed byte, and each continuation byte -65 or
        // lower, meaning 0x80 to 0xBF. Up to two trailing bytes are packed into the higher bytes
        // of the int by XOR.
        byte b1 = bytes[start - 1];
        switch (limit - start) {
            case 0:
                return (b1 > -12) ? -1 : b1;
            case 1: {
                byte b2 = bytes[start];
                if (b1 > -12 || b2 > -65) {
                    break;
                }
                return b1 ^ (b2 << 8);
            }
            case 2: {
                byte b2 = bytes[start];
                byte b3 = bytes[start + 1];
                if (b1 > -12 || b2 > -65 || b3 > -65) {
                    break;
                }
                return (b2 << 8) ^ b1 ^ (b3 << 16);
            }
            default:
                throw new AssertionError();
        }
        return -1;
    }
}
