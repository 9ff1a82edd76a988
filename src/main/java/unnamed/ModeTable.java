/*
 * Static lookup tables passed on to StateTable. Each table entry is a word built by
 * ContactQrCallbacks.packFlags from eight small values, and prefixLengths is a plain array. The
 * constructor adds no state and hands every argument to the superclass unchanged.
 */
package unnamed;

/**
 * The class declares only static tables and a constructor, so all per-instance state lives in
 * StateTable.
 */
public final class ModeTable extends StateTable {
    /**
     * stateTableA has 32 packed rows of eight values, 256 values in all, and every value lies
     * between 0 and 6. Most rows repeat a single value: the first sixteen are mostly 2s, then come
     * rows of 0s, then 1s and 3s. A few rows break their run, such as the second row, which ends
     * in two 0s, and the last row, whose final value is 0. Any lookup by row must stay within
     * indexes 0 to 31.
     */
    public static final int[] stateTableA = new int[]{ContactQrCallbacks.packFlags(2, 2, 2, 2, 2, 2, 2, 2),
                                                      ContactQrCallbacks.packFlags(2, 2, 2, 2, 2, 2, 0, 0),
                                                      ContactQrCallbacks.packFlags(2, 2, 2, 2, 2, 2, 2, 2),
                                                      ContactQrCallbacks.packFlags(2, 2, 2, 0, 2, 2, 2, 2),
                                                      ContactQrCallbacks.packFlags(2, 2, 2, 2, 2, 2, 2, 2),
                                                      ContactQrCallbacks.packFlags(2, 2, 2, 2, 2, 2, 2, 2),
                                                      ContactQrCallbacks.packFlags(2, 2, 2, 2, 2, 2, 2, 2),
                                                      ContactQrCallbacks.packFlags(2, 2, 2, 2, 2, 2, 2, 2),
                                                      ContactQrCallbacks.packFlags(2, 2, 2, 2, 2, 2, 2, 2),
                                                      ContactQrCallbacks.packFlags(2, 2, 2, 2, 2, 2, 2, 2),
                                                      ContactQrCallbacks.packFlags(2, 2, 2, 2, 2, 2, 2, 2),
                                                      ContactQrCallbacks.packFlags(2, 2, 2, 2, 2, 2, 2, 2),
                                                      ContactQrCallbacks.packFlags(2, 2, 2, 2, 2, 2, 2, 2),
                                                      ContactQrCallbacks.packFlags(2, 2, 2, 2, 2, 2, 2, 2),
                                                      ContactQrCallbacks.packFlags(2, 2, 2, 2, 2, 2, 2, 2),
                                                      ContactQrCallbacks.packFlags(2, 2, 2, 2, 2, 2, 2, 2),
                                                      ContactQrCallbacks.packFlags(0, 0, 0, 0, 0, 0, 0, 0),
                                                      ContactQrCallbacks.packFlags(0, 0, 0, 0, 0, 0, 6, 0),
                                                      ContactQrCallbacks.packFlags(0, 0, 0, 0, 0, 0, 0, 0),
                                                      ContactQrCallbacks.packFlags(0, 0, 0, 0, 0, 0, 0, 0),
                                                      ContactQrCallbacks.packFlags(0, 3, 4, 4, 4, 4, 4, 4),
                                                      ContactQrCallbacks.packFlags(5, 5, 1, 1, 1, 1, 1, 1),
                                                      ContactQrCallbacks.packFlags(1, 1, 1, 1, 1, 1, 1, 1),
                                                      ContactQrCallbacks.packFlags(1, 1, 1, 1, 1, 1, 1, 1),
                                                      ContactQrCallbacks.packFlags(1, 1, 3, 1, 3, 3, 3, 3),
                                                      ContactQrCallbacks.packFlags(3, 3, 3, 3, 3, 3, 3, 3),
                                                      ContactQrCallbacks.packFlags(3, 3, 3, 3, 3, 3, 3, 3),
                                                      ContactQrCallbacks.packFlags(3, 3, 3, 3, 3, 3, 3, 3),
                                                      ContactQrCallbacks.packFlags(3, 3, 3, 3, 3, 3, 3, 3),
                                                      ContactQrCallbacks.packFlags(3, 3, 3, 3, 3, 3, 3, 3),
                                                      ContactQrCallbacks.packFlags(3, 3, 3, 3, 3, 3, 3, 3),
                                                      ContactQrCallbacks.packFlags(3, 3, 3, 3, 3, 3, 3, 0)};
    /**
     * stateTableB has 6 packed rows of eight values, 48 values in all, each between 0 and 5. Its
     * first row mixes 1, 0, 3 and 4, and its last row holds a single 1 among 0s.
     */
    public static final int[] stateTableB = new int[]{ContactQrCallbacks.packFlags(1, 1, 0, 3, 3, 3, 4, 1),
                                                      ContactQrCallbacks.packFlags(1, 1, 1, 1, 1, 1, 2, 2),
                                                      ContactQrCallbacks.packFlags(2, 2, 2, 2, 2, 1, 0, 1),
                                                      ContactQrCallbacks.packFlags(0, 0, 0, 1, 1, 1, 1, 1),
                                                      ContactQrCallbacks.packFlags(5, 1, 1, 1, 0, 1, 0, 0),
                                                      ContactQrCallbacks.packFlags(0, 1, 0, 0, 0, 0, 0, 0)};
    /**
     * This field is final yet set in the static block rather than at its declaration. Static
     * initialisers run in text order, so all three tables are filled before any instance exists.
     */
    public static final int[] prefixLengths;

    /**
     * The five arguments reach StateTable in the order they arrive, with no checks or copies made
     * here.
     */
    public ModeTable(ContactQrCallbacks bits, int modeIterationCount, ContactQrCallbacks ecStuffedBits, int[] modes, String result) {
        super(bits, modeIterationCount, ecStuffedBits, modes, result);
    }

    static {
        // There are seven entries, from index 0 to 6, with values 0, 0, 1, 2, 2, 2, 3. An index
        // above 6 throws ArrayIndexOutOfBoundsException.
        prefixLengths = new int[]{0, 0, 1, 2, 2, 2, 3};
    }
}
