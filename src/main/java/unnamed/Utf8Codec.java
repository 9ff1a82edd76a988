package unnamed;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * UTF-8 encoding helpers plus abstract character mapping used for text matching.
 */
public abstract class Utf8Codec {

    /**
     * Maps a text character before it is compared with the match character.
     */
    public abstract char mapChar(char c);

    /**
     * Characters that fail this test are skipped during matching.
     */
    public abstract boolean isMatchChar(char c);

    public abstract int sizeOf(byte[] data, int offset, int length);

    public abstract void writeTo(byte[] data, int offset, int length) throws IOException;

    public abstract String decode(byte[] data, int index, int size) throws DecodeException;

    public abstract int encodeIntoArray(
            CharSequence sequence, byte[] out, int offsetInArray, int length);

    public abstract void encodeIntoByteBuffer(CharSequence sequence, ByteBuffer bb);

    /**
     * Procura cada um dos {@code matches} no texto; caracteres que não passam em
     * {@link #isMatchChar(char)} são ignorados dentro de um match parcial.
     *
     * @param text    Input text.
     * @param matches Matches sequence.
     * @return Lista de matches encontrados no texto.
     */
    @NonNull
    public ArrayList findMatches(@NonNull final String text, @NonNull final String... matches) {
        // lista para guardar os matches
        final ArrayList<MatchSpan> spans = new ArrayList<>();

        // comprimento do texto de entrada
        final int textLen = text.length();

        // The lengths are checked for each match, but a match longer than the text stops the whole
        // search, so later matches are never tried.
        for (String match : matches) {
            // comprimento do match
            final int matchLen = match.length();
            if (textLen < matchLen) {
                return spans;
            }

            // cursor do texto
            int textIndex = 0;
            // cursor do match
            int matchIndex = 0;
            // caracteres ignorados dentro do match parcial
            int separatorCount = 0;
            // offset do match no texto
            int matchOffset = 0;

            while (textIndex < textLen && matchIndex < matchLen) {
                char textChar = text.charAt(textIndex);
                char matchChar = match.charAt(matchIndex);

                if (isMatchChar(textChar)) {
                    // Characters of the match string are compared as they are; only the text side
                    // goes through mapChar.
                    if (mapChar(textChar) == matchChar) {
                        if (matchIndex == matchLen - 1) {
                            // The end of the span includes skipped characters. For example, "a-b"
                            // with match "ab" gives offset 0 and end 2+0+1=3.
                            spans.add(new MatchSpan(match, matchOffset,
                                    matchLen + matchOffset + separatorCount, text));
                        }
                        textIndex++;
                        matchIndex++;
                        continue;
                    }
                    // A mismatch on the first character moves on one step. A mismatch later in the
                    // match keeps the same text character and tries it again as a possible start.
                    if (matchIndex == 0) {
                        textIndex++;
                    }
                    matchIndex = 0;
                    separatorCount = 0;
                } else {
                    textIndex++;
                    // A skipped character inside a partial match counts toward the span length and
                    // does not move the offset.
                    if (matchIndex != 0) {
                        separatorCount++;
                        continue;
                    }
                }
                // The next possible match starts at the current text cursor.
                matchOffset = textIndex;
            }
        }

        return spans;
    }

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
            // Fast path: each ASCII character becomes one byte at an absolute index, and the
            // position does not move yet.
            while (i < length && (c = sequence.charAt(i)) < 0x80) {
                buffer.put(position + i, (byte) c);
                i++;
            }
            // All ASCII: the position moves past the written bytes and nothing else is done.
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
                    // Two bytes. For example, 'é' (0xE9) gives 0xC3 0xA9.
                    buffer.put(position++, (byte) (c >>> 6 | 0xC0));
                    buffer.put(position, (byte) (c & 0x3F | 0x80));
                } else if (c < Character.MIN_SURROGATE || Character.MAX_SURROGATE < c) {
                    buffer.put(position++, (byte) (c >>> 12 | 0xE0));
                    buffer.put(position++, (byte) (c >>> 6 & 0x3F | 0x80));
                    buffer.put(position, (byte) (c & 0x3F | 0x80));
                } else {
                    char low;
                    // A high surrogate must be followed by its low surrogate; a lone surrogate at
                    // the end or an unpaired one throws.
                    if (i + 1 == length || !Character.isSurrogatePair(c, low = sequence.charAt(++i))) {
                        throw new UnpairedSurrogateException(i, length);
                    }
                    int codePoint = Character.toCodePoint(c, low);
                    // Four bytes for code points above 0xFFFF, built from the surrogate pair.
                    buffer.put(position++, (byte) (codePoint >>> 18 | 0xF0));
                    buffer.put(position++, (byte) (codePoint >>> 12 & 0x3F | 0x80));
                    buffer.put(position++, (byte) (codePoint >>> 6 & 0x3F | 0x80));
                    buffer.put(position, (byte) (codePoint & 0x3F | 0x80));
                }
                i++;
                position++;
            }
            ((Buffer) buffer).position(position);
        } catch (IndexOutOfBoundsException ex) {
            // Absolute put throws IndexOutOfBounds when the buffer is too small; it is rethrown
            // with the write index.
            int writePos = Math.max(i, position - buffer.position() + 1) + buffer.position();
            char problem = sequence.charAt(i);
            throw new ArrayIndexOutOfBoundsException(
                    "Failed writing " + problem + " at index " + writePos);
        }
    }
}
