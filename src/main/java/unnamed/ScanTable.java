/*
 * Holds three constant int tables, built once in a static initializer, and passes its constructor
 * arguments unchanged to ScanTableBase. Each entry of ROW_PATTERNS and COLUMN_PATTERNS is one int
 * that ContactQrCallbacks.packFlags builds from eight small values. OFFSETS is a plain
 * five-element array. Nothing in this class reads the tables itself.
 */
package unnamed;

public final class ScanTable extends ScanTableBase {
    public static final int[] ROW_PATTERNS;
    public static final int[] COLUMN_PATTERNS;
    public static final int[] OFFSETS;

    /**
     * Does no work of its own: all handling of the callbacks, index, sequence and message takes
     * place in ScanTableBase.
     */
    public ScanTable(ContactQrCallbacks rowCallbacks, int rowIndex, ContactQrCallbacks columnCallbacks, int[] sequence, String message) {
        super(rowCallbacks, rowIndex, columnCallbacks, sequence, message);
    }

    static {
        // Has thirty-two entries, each built from eight values between 0 and 4. Rows 0 to 7 are
        // mostly 1, rows 8 to 15 mostly 2, rows 16 to 19 all 4, and rows 20 to 31 mostly 3, with a
        // few positions breaking the pattern, such as the final 0.
        ROW_PATTERNS = new int[]{
                ContactQrCallbacks.packFlags(1, 1, 1, 1, 1, 1, 1, 1),
                ContactQrCallbacks.packFlags(1, 1, 1, 1, 1, 1, 0, 0),
                ContactQrCallbacks.packFlags(1, 1, 1, 1, 1, 1, 1, 1),
                ContactQrCallbacks.packFlags(1, 1, 1, 0, 1, 1, 1, 1),
                ContactQrCallbacks.packFlags(1, 1, 1, 1, 1, 1, 1, 1),
                ContactQrCallbacks.packFlags(1, 1, 1, 1, 1, 1, 1, 1),
                ContactQrCallbacks.packFlags(1, 1, 1, 1, 1, 1, 1, 1),
                ContactQrCallbacks.packFlags(1, 1, 1, 1, 1, 1, 1, 1),
                ContactQrCallbacks.packFlags(2, 2, 2, 2, 2, 2, 2, 2),
                ContactQrCallbacks.packFlags(2, 2, 2, 2, 2, 2, 2, 2),
                ContactQrCallbacks.packFlags(2, 2, 2, 2, 2, 2, 2, 2),
                ContactQrCallbacks.packFlags(2, 2, 2, 2, 2, 2, 2, 2),
                ContactQrCallbacks.packFlags(2, 2, 2, 2, 2, 2, 2, 2),
                ContactQrCallbacks.packFlags(2, 2, 2, 2, 2, 2, 2, 2),
                ContactQrCallbacks.packFlags(2, 2, 2, 2, 2, 2, 2, 2),
                ContactQrCallbacks.packFlags(2, 2, 2, 2, 2, 2, 2, 1),
                ContactQrCallbacks.packFlags(4, 4, 4, 4, 4, 4, 4, 4),
                ContactQrCallbacks.packFlags(4, 4, 4, 4, 4, 4, 4, 4),
                ContactQrCallbacks.packFlags(4, 4, 4, 4, 4, 4, 4, 4),
                ContactQrCallbacks.packFlags(4, 4, 4, 4, 4, 4, 4, 4),
                ContactQrCallbacks.packFlags(4, 3, 3, 3, 3, 3, 3, 3),
                ContactQrCallbacks.packFlags(3, 3, 3, 3, 3, 3, 3, 3),
                ContactQrCallbacks.packFlags(3, 3, 3, 3, 3, 3, 3, 3),
                ContactQrCallbacks.packFlags(3, 3, 3, 3, 3, 3, 3, 3),
                ContactQrCallbacks.packFlags(3, 3, 3, 3, 3, 3, 3, 3),
                ContactQrCallbacks.packFlags(3, 3, 3, 3, 3, 3, 3, 3),
                ContactQrCallbacks.packFlags(3, 3, 3, 3, 3, 3, 3, 3),
                ContactQrCallbacks.packFlags(3, 3, 3, 3, 3, 3, 3, 3),
                ContactQrCallbacks.packFlags(3, 3, 3, 3, 3, 3, 3, 3),
                ContactQrCallbacks.packFlags(3, 3, 3, 3, 3, 3, 3, 3),
                ContactQrCallbacks.packFlags(3, 3, 3, 3, 3, 3, 3, 3),
                ContactQrCallbacks.packFlags(3, 3, 3, 3, 3, 3, 3, 0)
        };
        // Has three entries, packed the same way as the rows.
        COLUMN_PATTERNS = new int[]{
                ContactQrCallbacks.packFlags(1, 0, 0, 3, 1, 1, 1, 1),
                ContactQrCallbacks.packFlags(1, 1, 2, 2, 2, 2, 2, 1),
                ContactQrCallbacks.packFlags(1, 0, 0, 0, 0, 0, 0, 0)
        };
        // Has five entries, each 0, 1 or 2.
        OFFSETS = new int[]{0, 1, 1, 2, 0};
    }
}
