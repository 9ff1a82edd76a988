package unnamed;

import java.nio.ByteBuffer;

/**
 * UTF-8 encoding and validation working on plain byte arrays.
 */
public final class Utf8Encoder extends ListRefreshHelper {

    @Override
    public final int encodedLength(byte[] array, int index, int limit) {
        // Skips the leading ASCII run quickly; an all-ASCII range returns 0, meaning complete and
        // valid.
        for (; index < limit && array[index] >= 0; index++) ;
        if (index >= limit) {
            return 0;
        }

        // Returns 0 when complete, -1 when malformed, or a nonzero state describing a sequence cut
        // off at limit.
        while (index < limit) {
            int bytes = array[index++];
            if (bytes >= 0) {
                continue;
            } else if (bytes < (byte) 0xE0) {
                // 2-byte multibyte character. Need at least 1 byte after this one.
                if (index >= limit) {
                    // A lone 2-byte lead at the end returns the lead byte itself, which is
                    // negative, as the state.
                    return bytes;
                }

                // Lead bytes below 0xC2 are invalid; the 2nd byte must have the form 10xxxxxx.
                if (bytes < (byte) 0xC2
                        || array[index++] > (byte) 0xBF) {
                    return -1;
                }
            } else if (bytes < (byte) 0xF0) {
                // 3-byte multibyte character. Need at least 2 more bytes after this one.
                if (index >= limit - 1) {
                    return Utf82.incompleteSequenceState(array, index, limit);
                }

                // byte2 is the 2nd byte of the 3-byte character and must have the form 10xxxxxx.
                byte byte2 = array[index++];
                if (byte2 > (byte) 0xBF
                        // Overlong encoding of a character that fits in 2 bytes.
                        || (bytes == (byte) 0xE0 && byte2 < (byte) 0xA0)
                        // Encoded surrogate (CESU-8).
                        || (bytes == (byte) 0xED && byte2 >= (byte) 0xA0)
                        // The 3rd byte must have the form 10xxxxxx.
                        || array[index++] > (byte) 0xBF) {
                    return -1;
                }
            } else {
                // 4-byte multibyte character. Need at least 3 bytes after this one.
                if (index >= limit - 2) {
                    return Utf82.incompleteSequenceState(array, index, limit);
                }

                // byte2 is the 2nd byte of the 4-byte character and must have the form 10xxxxxx.
                byte byte2 = array[index++];
                if (byte2 > (byte) 0xBF
                        // Rejects overlong encodings and code points above 0x10FFFF.
                        || (((bytes << 28) + (byte2 + 0x70)) >> 30) != 0
                        // The 3rd byte must have the form 10xxxxxx.
                        || array[index++] > (byte) 0xBF
                        // The 4th byte must have the form 10xxxxxx.
                        || array[index++] > (byte) 0xBF) {
                    return -1;
                }
            }
        }

        return 0;
    }

    @Override
    public final void encodeToBuffer(CharSequence in, ByteBuffer out) {
        ListRefreshHelper.encodeUtf8(in, out);
    }

    @Override
    public final int encodeToArray(CharSequence in, byte[] outArray, int offset, int length) {
        int utf16Length = in.length();
        int j = offset;
        int i = 0;
        int limit = offset + length;
        // Copies the leading ASCII characters directly
        for (char c; i < utf16Length && i + j < limit && (c = in.charAt(i)) < 0x80; i++) {
            outArray[j + i] = (byte) c;
        }
        if (i == utf16Length) {
            // Equals offset plus the length in chars only because every char was one byte.
            return j + utf16Length;
        }
        j += i;
        for (char c; i < utf16Length; i++) {
            c = in.charAt(i);
            if (c < 0x80 && j < limit) {
                outArray[j++] = (byte) c;
            } else if (c < 0x800 && j <= limit - 2) { // 11 bits, two UTF-8 bytes
                // 0xF<<6 ORed with 5 bits gives lead 110xxxxx, e.g. 'é' (0xE9) becomes C3 A9.
                outArray[j++] = (byte) ((0xF << 6) | (c >>> 6));
                outArray[j++] = (byte) (0x80 | (0x3F & c));
            } else if ((c < Character.MIN_SURROGATE || Character.MAX_SURROGATE < c)
                    && j <= limit - 3) {
                // Maximum single-char code point is 0xFFFF, 16 bits, three UTF-8 bytes
                outArray[j++] = (byte) ((0xF << 5) | (c >>> 12));
                outArray[j++] = (byte) (0x80 | (0x3F & (c >>> 6)));
                outArray[j++] = (byte) (0x80 | (0x3F & c));
            } else if (j <= limit - 4) {
                // Minimum code point represented by a surrogate pair is 0x10000, 17 bits,
                // four UTF-8 bytes
                final char low;
                // i advances past the low surrogate here, so the reported index is i - 1, the high
                // surrogate.
                if (i + 1 == in.length()
                        || !Character.isSurrogatePair(c, (low = in.charAt(++i)))) {
                    throw new UnpairedSurrogateException((i - 1), utf16Length);
                }
                int codePoint = Character.toCodePoint(c, low);
                // 0xF<<4 gives lead 11110xxx, e.g. U+1F600 becomes F0 9F 98 80.
                outArray[j++] = (byte) ((0xF << 4) | (codePoint >>> 18));
                outArray[j++] = (byte) (0x80 | (0x3F & (codePoint >>> 12)));
                outArray[j++] = (byte) (0x80 | (0x3F & (codePoint >>> 6)));
                outArray[j++] = (byte) (0x80 | (0x3F & codePoint));
            } else {
                // If we are surrogates and we're not a surrogate pair, always throw an
                // UnpairedSurrogateException instead of an ArrayOutOfBoundsException.
                if ((Character.MIN_SURROGATE <= c && c <= Character.MAX_SURROGATE)
                        && (i + 1 == in.length()
                        || !Character.isSurrogatePair(c, in.charAt(i + 1)))) {
                    throw new UnpairedSurrogateException(i, utf16Length);
                }
                throw new ArrayIndexOutOfBoundsException("Failed writing " + c + " at index " + j);
            }
        }
        return j;
    }
}
