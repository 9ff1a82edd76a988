package unnamed;

/**
 * Implements decoding of the UPC-E format.
 */
public final class UpcEReader extends UpcEanReader {
    
    /**
     * The pattern that marks the middle, and end, of a UPC-E pattern.
     * There is no "second half" to a UPC-E barcode.
     */
    public static final int[] GUARD_PATTERN = new int[]{1, 1, 1, 1, 1, 1};
    /**
     * See {@link #UPC_EAN_READER_L_AND_G_REAL_PATTERNS}; these values similarly represent patterns of
     * even-odd parity encodings of digits that imply both the number system (0 or 1)
     * used, and the check digit.
     */
    public static final int[][] UPCE_PARITY_TABLES = new int[][]
            {
                    {
                            0x38, 0x34, 0x32, 0x31, 0x2C, 0x26, 0x23, 0x2A, 0x29, 0x25
                    },
                    {
                            0x07, 0x0B, 0x0D, 0x0E, 0x13, 0x19, 0x1C, 0x15, 0x16, 0x1A
                    }
            };
    
    /**
     * Scratch counters shared by every decodeMiddle call and cleared at the start of each.
     */
    public final int[] counters;
    
    public UpcEReader() {
        counters = new int[4];
    }
    
    /**
     * @throws CachedException if decoding could not complete normally
     */
    @Override
    public final int[] decodeEnd(int rowOffset, BitRow row) throws CachedException {
        // UPC-E has no second half, so the end guard follows the six data digits directly.
        return findGuardPattern(row, rowOffset, true, GUARD_PATTERN, new int[GUARD_PATTERN.length]);
    }
    
    @Override
    public final BarcodeFormat getBarcodeFormat() {
        return BarcodeFormat.UPC_E;
    }
    
    /**
     * Expands a UPC-E value back into its full, equivalent UPC-A code value.
     *
     * @param upce      UPC-E code as string of digits
     * @return String corresponding to canonical form of `upce`
     */
    private static String convertUpcEToUpcA(String upce) {
        // Expects at least 8 characters: number system, six digits, check digit. Shorter input
        // throws StringIndexOutOfBoundsException.
        char[] upceChars = new char[6];
        upce.getChars(1, 7, upceChars, 0);
        StringBuilder result = new StringBuilder(12);
        result.append(upce.charAt(0));
        char lastChar = upceChars[5];
        // The last data digit decides where the zeros go. Example: "01234505" gives 0 + 12 + 0 +
        // 0000 + 345 + 5 = "012000003455".
        switch (lastChar) {
            case '0':
            case '1':
            case '2':
                result.append(upceChars, 0, 2);
                result.append(lastChar);
                result.append("0000");
                result.append(upceChars, 2, 3);
                break;
            case '3':
                result.append(upceChars, 0, 3);
                result.append("00000");
                result.append(upceChars, 3, 2);
                break;
            case '4':
                result.append(upceChars, 0, 4);
                result.append("00000");
                result.append(upceChars[4]);
                break;
            default:
                result.append(upceChars, 0, 5);
                result.append("0000");
                result.append(lastChar);
                break;
        }
        // Append the check digit
        result.append(upce.charAt(7));
        return result.toString();
    }
    
    @Override
    public final boolean checkChecksum(String s) throws FormatException {
        // The checksum is computed on the expanded UPC-A form.
        return super.checkChecksum(convertUpcEToUpcA(s));
    }
    
    @Override
    public final int decodeMiddle(BitRow row, int[] startRange, StringBuilder resultString)
            throws CachedException {
        int[] counters = this.counters;
        counters[0] = 0;
        counters[1] = 0;
        counters[2] = 0;
        counters[3] = 0;
        int end = row.size;
        int rowOffset = startRange[1];
        
        int lgPatternFound = 0;
        int x;
        // Stops after six digits or at the row end; fewer digits still reach the parity lookup.
        for (x = 0; x < 6 && rowOffset < end; x++) {
            int bestMatch = decodeDigit(row, counters, rowOffset, UPC_EAN_READER_L_AND_G_REAL_PATTERNS);
            // Matches 10 to 19 are G patterns; bestMatch % 10 is the digit either way.
            resultString.append((char) ('0' + bestMatch % 10));
            for (int counter : counters) {
                rowOffset += counter;
            }
            if (bestMatch >= 10) {
                // The first digit sets bit 5 and the sixth sets bit 0. E.g. G patterns on digits
                // one and three give 32 + 8 = 40.
                lgPatternFound |= 1 << (5 - x);
            }
        }
        
        determineNumSysAndCheckDigit(resultString, lgPatternFound);
        
        return rowOffset;
    }
    
    /**
     * Determines first and last characters of a UPC-E code.
     *
     * @param resultString string to append decoded chars to
     * @param lgPatternFound int whose bits indicates the pattern of odd/even L/G patterns used to
     *                       encode digits
     * @throws CachedException if a valid result could not be decoded
     */
    private static void determineNumSysAndCheckDigit(StringBuilder resultString, int lgPatternFound)
            throws CachedException {
        for (int numSys = 0; numSys <= 1; numSys++) {
            for (int d = 0; d < 10; d++) {
                // The six-bit pattern must equal one table entry. Its row is prepended as the
                // number system, and its column is appended as the check digit.
                if (lgPatternFound == UPCE_PARITY_TABLES[numSys][d]) {
                    resultString.insert(0, (char) ('0' + numSys));
                    resultString.append((char) ('0' + d));
                    return;
                }
            }
        }
        // A pattern that matches no entry means the row cannot be decoded as UPC-E.
        throw CachedException.INSTANCE;
    }
    
}
