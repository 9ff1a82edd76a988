/*
 * State tables for BaseStateTable: the constructor forwards its five arguments unchanged, and the
 * class adds three static int arrays. firstTable has 32 rows and secondTable has 6. Each row is
 * one int built by ContactQrCallbacks.packFlags from eight small values, so how a row is laid out
 * in its int is defined there. zeroTable holds six zeros, the same length as secondTable.
 */
package unnamed;

public final class TransitionTables extends BaseStateTable {

    /**
     * Each row is one packFlags call, so the argument order within a row, not only its values,
     * determines the resulting int.
     */
    public static final int[] firstTable = new int[]{
            ContactQrCallbacks.packFlags(1, 0, 0, 0, 0, 0, 0, 0),
            ContactQrCallbacks.packFlags(0, 0, 0, 0, 0, 0, 0, 0),
            ContactQrCallbacks.packFlags(0, 0, 0, 0, 0, 0, 0, 0),
            ContactQrCallbacks.packFlags(0, 0, 0, 1, 0, 0, 0, 0),
            ContactQrCallbacks.packFlags(0, 0, 0, 0, 0, 0, 0, 0),
            ContactQrCallbacks.packFlags(0, 0, 0, 0, 0, 0, 0, 0),
            ContactQrCallbacks.packFlags(0, 0, 0, 0, 0, 0, 0, 0),
            ContactQrCallbacks.packFlags(0, 0, 0, 0, 0, 0, 0, 0),
            ContactQrCallbacks.packFlags(0, 0, 0, 0, 0, 0, 0, 0),
            ContactQrCallbacks.packFlags(0, 0, 0, 0, 0, 0, 0, 0),
            ContactQrCallbacks.packFlags(0, 0, 0, 0, 0, 0, 0, 0),
            ContactQrCallbacks.packFlags(0, 0, 0, 0, 0, 0, 0, 0),
            ContactQrCallbacks.packFlags(0, 0, 0, 0, 0, 0, 0, 0),
            ContactQrCallbacks.packFlags(0, 0, 0, 0, 0, 0, 0, 0),
            ContactQrCallbacks.packFlags(0, 0, 0, 0, 0, 0, 0, 0),
            ContactQrCallbacks.packFlags(0, 0, 0, 4, 0, 5, 2, 0),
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
            ContactQrCallbacks.packFlags(1, 1, 1, 1, 1, 1, 1, 1),
            ContactQrCallbacks.packFlags(1, 1, 1, 1, 1, 1, 1, 1),
            ContactQrCallbacks.packFlags(1, 1, 1, 1, 1, 1, 1, 1),
            ContactQrCallbacks.packFlags(1, 1, 1, 1, 1, 1, 1, 1),
    };

    /**
     * Same row format as firstTable, with six rows.
     */
    public static final int[] secondTable = new int[]{
            ContactQrCallbacks.packFlags(0, 1, 3, 0, 0, 0, 1, 1),
            ContactQrCallbacks.packFlags(1, 1, 1, 1, 2, 2, 2, 2),
            ContactQrCallbacks.packFlags(2, 2, 1, 1, 0, 0, 4, 1),
            ContactQrCallbacks.packFlags(5, 1, 6, 1, 5, 5, 4, 1),
            ContactQrCallbacks.packFlags(4, 1, 4, 4, 4, 1, 4, 1),
            ContactQrCallbacks.packFlags(4, 2, 0, 0, 0, 0, 0, 0),
    };

    public static final int[] zeroTable = new int[]{
            0, 0, 0, 0, 0, 0
    };

    /**
     * Arguments pass straight to BaseStateTable in the order received.
     */
    public TransitionTables(ContactQrCallbacks table, int count, ContactQrCallbacks nextTable, int[] values, String name) {
        super(table, count, nextTable, values, name);
    }
}
