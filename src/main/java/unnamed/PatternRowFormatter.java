/*
 * Base for row readers that write a bit field as a group prefix followed by a six-digit
 * zero-padded number.
 */
package unnamed;

public abstract class PatternRowFormatter extends PatternRowReader {
    // Appends the encoded group value left-padded with zeros to six digits
    public final void appendPadded(StringBuilder stringBuilder, int index0, int size) {
        final int group = BitFieldExtractor.extract(index0, size, decoder.bits);
        appendGroup(stringBuilder, group);
        final int encodeResult = encodeDigit(group);
        // One zero is added for each power of ten from 100000 down to 10 that exceeds the value:
        // for 42 that is four zeros, giving 000042.
        for (int pos = 100000; pos >= 10; pos /= 10) {
            if ((encodeResult / pos) == 0) {
                stringBuilder.append('0');
            }
        }
        stringBuilder.append(encodeResult);
    }

    public abstract int encodeDigit(final int digit);

    public abstract void appendGroup(final StringBuilder stringBuilder,
                              final int group);

    public PatternRowFormatter(BitRow row) {
        super(row);
    }
}
