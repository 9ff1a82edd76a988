/*
 * Turns a bit row of at least 48 bits into text. The text is the GTIN digits from appendGtin, then
 * "(393", a code read at bit 48 with width 2 and ")", then a zero-padded value and whatever the
 * field decoder returns from bit 60 on. Shorter rows throw the shared CachedException.INSTANCE.
 */
package unnamed;

public final class Ai393Element extends PatternRowReader {

    public Ai393Element(BitRow row) {
        super(row);
    }

    @Override
    public final String decodeText() throws CachedException, FormatException {
        if (bits.size < 48) {
            throw CachedException.INSTANCE;
        } else {
            StringBuilder buf = new StringBuilder();
            appendGtin(buf, 8);
            CharacterUtils decoder = this.fieldDecoder;
            int code = CharacterUtils.readNumber(48, 2, decoder.bits);
            buf.append("(393");
            buf.append(code);
            buf.append(')');
            int value = CharacterUtils.readNumber(50, 10, decoder.bits);
            // Left-pads the value to three digits: 7 becomes "007", 45 becomes "045" and 123 stays
            // "123".
            if (value / 100 == 0) {
                buf.append('0');
            }

            if (value / 10 == 0) {
                buf.append('0');
            }

            buf.append(value);
            buf.append(decoder.decodeField(60, null).text);
            return buf.toString();
        }
    }
}
