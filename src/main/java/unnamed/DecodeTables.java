/*
 * Holds three constant int tables and passes its constructor arguments unchanged to
 * StateTableModel. The tables are public static, so every instance shares them, and none of them
 * is among the arguments the constructor receives. transitions and actions are built from rows of
 * eight small values, each row combined into one int by ContactQrCallbacks.packFlags, while groups
 * is a plain int array.
 */
package unnamed;

public final class DecodeTables extends StateTableModel {

    /**
     * 32 packed rows; the first sixteen hold only the values 0 and 1, mostly 1, and the last
     * sixteen use values from 0 up to 15.
     */
    public static final int[] transitions = new int[] {
            ContactQrCallbacks.packFlags(1, 1, 1, 1, 1, 1, 1, 1),
            ContactQrCallbacks.packFlags(1, 1, 1, 1, 1, 1, 0, 0),
            ContactQrCallbacks.packFlags(1, 1, 1, 1, 1, 1, 1, 1),
            ContactQrCallbacks.packFlags(1, 1, 1, 0, 1, 1, 1, 1),
            ContactQrCallbacks.packFlags(1, 1, 1, 1, 1, 1, 1, 1),
            ContactQrCallbacks.packFlags(1, 1, 1, 1, 1, 1, 1, 1),
            ContactQrCallbacks.packFlags(1, 1, 1, 1, 1, 1, 1, 1),
            ContactQrCallbacks.packFlags(1, 1, 1, 1, 1, 1, 1, 1),
            ContactQrCallbacks.packFlags(1, 1, 1, 1, 1, 1, 1, 1),
            ContactQrCallbacks.packFlags(1, 1, 1, 1, 1, 1, 1, 1),
            ContactQrCallbacks.packFlags(1, 1, 1, 1, 1, 1, 1, 1),
            ContactQrCallbacks.packFlags(1, 1, 1, 1, 1, 1, 1, 1),
            ContactQrCallbacks.packFlags(1, 1, 1, 1, 1, 1, 1, 1),
            ContactQrCallbacks.packFlags(1, 1, 1, 1, 1, 1, 1, 1),
            ContactQrCallbacks.packFlags(1, 1, 1, 1, 1, 1, 1, 1),
            ContactQrCallbacks.packFlags(1, 1, 1, 1, 1, 1, 1, 1),
            ContactQrCallbacks.packFlags(2, 2, 2, 2, 3, 3, 3, 3),
            ContactQrCallbacks.packFlags(4, 4, 4, 4, 4, 4, 4, 4),
            ContactQrCallbacks.packFlags(4, 4, 4, 4, 4, 4, 4, 4),
            ContactQrCallbacks.packFlags(4, 4, 4, 4, 4, 4, 4, 4),
            ContactQrCallbacks.packFlags(5, 5, 5, 5, 5, 5, 5, 5),
            ContactQrCallbacks.packFlags(5, 5, 5, 5, 5, 5, 5, 5),
            ContactQrCallbacks.packFlags(5, 5, 5, 5, 5, 5, 5, 5),
            ContactQrCallbacks.packFlags(5, 5, 5, 5, 5, 5, 5, 5),
            ContactQrCallbacks.packFlags(0, 0, 6, 6, 6, 6, 6, 6),
            ContactQrCallbacks.packFlags(6, 6, 6, 6, 6, 6, 6, 6),
            ContactQrCallbacks.packFlags(6, 6, 6, 6, 6, 6, 6, 6),
            ContactQrCallbacks.packFlags(6, 6, 6, 6, 6, 6, 6, 6),
            ContactQrCallbacks.packFlags(7, 8, 8, 8, 8, 8, 8, 8),
            ContactQrCallbacks.packFlags(8, 8, 8, 8, 8, 9, 8, 8),
            ContactQrCallbacks.packFlags(10, 11, 11, 11, 11, 11, 11, 11),
            ContactQrCallbacks.packFlags(12, 13, 13, 13, 14, 15, 0, 0)
    };

    /**
     * 26 packed rows with values from 0 to 12; from index 7 onward every odd-indexed row is all
     * ones.
     */
    public static final int[] actions = new int[] {
            ContactQrCallbacks.packFlags(1, 0, 1, 1, 1, 1, 12, 10),
            ContactQrCallbacks.packFlags(9, 11, 8, 7, 6, 5, 4, 3),
            ContactQrCallbacks.packFlags(1, 1, 1, 1, 1, 1, 1, 1),
            ContactQrCallbacks.packFlags(1, 1, 1, 1, 1, 1, 1, 1),
            ContactQrCallbacks.packFlags(2, 2, 2, 2, 2, 2, 2, 2),
            ContactQrCallbacks.packFlags(2, 2, 2, 2, 2, 2, 2, 2),
            ContactQrCallbacks.packFlags(1, 1, 5, 5, 5, 5, 1, 1),
            ContactQrCallbacks.packFlags(1, 1, 1, 1, 1, 1, 1, 1),
            ContactQrCallbacks.packFlags(1, 1, 1, 5, 5, 5, 1, 1),
            ContactQrCallbacks.packFlags(1, 1, 1, 1, 1, 1, 1, 1),
            ContactQrCallbacks.packFlags(1, 1, 7, 7, 7, 7, 1, 1),
            ContactQrCallbacks.packFlags(1, 1, 1, 1, 1, 1, 1, 1),
            ContactQrCallbacks.packFlags(1, 1, 1, 1, 7, 7, 1, 1),
            ContactQrCallbacks.packFlags(1, 1, 1, 1, 1, 1, 1, 1),
            ContactQrCallbacks.packFlags(1, 1, 9, 9, 9, 9, 1, 1),
            ContactQrCallbacks.packFlags(1, 1, 1, 1, 1, 1, 1, 1),
            ContactQrCallbacks.packFlags(1, 1, 1, 1, 9, 9, 1, 1),
            ContactQrCallbacks.packFlags(1, 1, 1, 1, 1, 1, 1, 1),
            ContactQrCallbacks.packFlags(1, 1, 12, 12, 12, 12, 1, 1),
            ContactQrCallbacks.packFlags(1, 1, 1, 1, 1, 1, 1, 1),
            ContactQrCallbacks.packFlags(1, 1, 1, 1, 1, 12, 1, 1),
            ContactQrCallbacks.packFlags(1, 1, 1, 1, 1, 1, 1, 1),
            ContactQrCallbacks.packFlags(1, 1, 12, 12, 12, 1, 1, 1),
            ContactQrCallbacks.packFlags(1, 1, 1, 1, 1, 1, 1, 1),
            ContactQrCallbacks.packFlags(1, 1, 0, 0, 0, 0, 1, 1),
            ContactQrCallbacks.packFlags(1, 1, 1, 1, 1, 1, 1, 1)
    };

    /**
     * 16 entries holding group numbers 0 to 6; the numbers never decrease along the array except
     * at position 1, which holds 1 between zeros.
     */
    public static final int[] groups = new int[] {
            0, 1, 0, 0, 0, 0, 2, 3,
            3, 3, 4, 4, 5, 5, 6, 6
    };

    /**
     * The constructor adds nothing of its own; all five arguments go to the superclass exactly as
     * given.
     */
    public DecodeTables(ContactQrCallbacks owner,
                        int numStates,
                        ContactQrCallbacks parent,
                        int[] table,
                        String name) {
        super(owner, numStates, parent, table, name);
    }
}
