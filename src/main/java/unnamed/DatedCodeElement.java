/*
 * Formats an 84-bit row into a string with a prefixed group and an optional date suffix. build
 * checks the row length, appends a fixed part and a padded part through the base formatter, then
 * decodes a 16-bit field as a date. The overridden appendGroup and encodeDigit split a value at
 * 100000: the high part goes into the parenthesised prefix group and the low part is what remains
 * to encode.
 */
package unnamed;

/**
 * Element with a prefixed group and an optional date (year, month, day) suffix.
 */
public final class DatedCodeElement extends PatternRowFormatter {

    // -------------------------------------------------------------------------------
    /// @name Constructors
    /// @{
    // -------------------------------------------------------------------------------

    /**
     * Constructor
     *
     * @param bitRow bit row
     * @param prefix dated data prefix
     * @param suffix date data suffix
     */
    public DatedCodeElement(final BitRow bitRow, final String prefix, final String suffix) {
        super(bitRow);
        this.suffix = suffix;
        this.prefix = prefix;
    }

    // -------------------------------------------------------------------------------
    /// @name Public methods
    /// @{
    // -------------------------------------------------------------------------------

    @Override
    public String build() throws CachedException {
        // Any row length other than 84 is rejected with the shared exception instance.
        if (this.reader.length != 84) {
            throw CachedException.INSTANCE;
        }
        final StringBuilder builder = new StringBuilder();
        this.appendFixed(builder, 8);
        this.appendPadded(builder, 48, 20);
        // Reads the 16-bit date field that starts at bit 68; 68 + 16 = 84 ends exactly at the
        // required row length.
        final int extractBits = CharacterUtils.extractBits(68, 16, this.row.data);
        // When the field equals 38400, no date section is appended and only the earlier parts are
        // returned.
        if (extractBits != 38400) {
            builder.append('(');
            builder.append(this.suffix);
            builder.append(')');
            // Decoding: day = v % 32, month = (v / 32) % 12 + 1, year = v / 32 / 12. For v = 4131:
            // 4131 % 32 = 3 and div = 129; 129 % 12 + 1 = 10 and 129 / 12 = 10, giving
            // "(suffix)101003".
            final int mod = extractBits % 32;
            final int div = extractBits / 32;
            final int mod2 = div % 12 + 1;
            final int div2 = div / 12;
            // Each part is zero-padded to two digits; the year can reach 170 for a 16-bit value,
            // in which case it is printed with three digits.
            if (div2 / 10 == 0) {
                builder.append('0');
            }
            builder.append(div2);
            if (mod2 / 10 == 0) {
                builder.append('0');
            }
            builder.append(mod2);
            if (mod / 10 == 0) {
                builder.append('0');
            }
            builder.append(mod);
        }
        return builder.toString();
    }

    /// @}

    @Override
    public void appendGroup(final StringBuilder builder, final int size) {
        builder.append('(');
        builder.append(this.prefix);
        builder.append(size / 100000);
        builder.append(')');
    }

    @Override
    public int encodeDigit(final int charCode) {
        return charCode % 100000;
    }

    // -------------------------------------------------------------------------------
    /// @name Private attributes
    /// @{
    // -------------------------------------------------------------------------------

    private final String suffix, prefix;
}
