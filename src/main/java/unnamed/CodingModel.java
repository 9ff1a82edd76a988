/*
 * Holds lookup tables for a coding model and passes its constructor arguments straight to
 * CodingModelBase. Each table entry comes from one ContactQrCallbacks.packFlags call over eight
 * values, so every STATE_TABLE entry stands for eight values, and CHAR_LEN_TABLE's two entries
 * stand for sixteen. The constructor never reads the static arrays itself; a caller wraps them in
 * ContactQrCallbacks instances and passes those in.
 */
package unnamed;

public final class CodingModel extends CodingModelBase {
    public static final int[] STATE_TABLE = new int[]{ContactQrCallbacks.packFlags(1, 1, 1, 1, 1, 1, 1, 1), ContactQrCallbacks.packFlags(1, 1, 1, 1, 1, 1, 0, 0), ContactQrCallbacks.packFlags(1, 1, 1, 1, 1, 1, 1, 1), ContactQrCallbacks.packFlags(1, 1, 1, 0, 1, 1, 1, 1), ContactQrCallbacks.packFlags(1, 1, 1, 1, 1, 1, 1, 1), ContactQrCallbacks.packFlags(1, 1, 1, 1, 1, 1, 1, 1), ContactQrCallbacks.packFlags(1, 1, 1, 1, 1, 1, 1, 1), ContactQrCallbacks.packFlags(1, 1, 1, 1, 1, 1, 1, 1), ContactQrCallbacks.packFlags(1, 1, 1, 1, 1, 1, 1, 1), ContactQrCallbacks.packFlags(1, 1, 1, 1, 1, 1, 1, 1), ContactQrCallbacks.packFlags(1, 1, 1, 1, 1, 1, 1, 1), ContactQrCallbacks.packFlags(1, 1, 1, 1, 1, 1, 1, 1), ContactQrCallbacks.packFlags(1, 1, 1, 1, 1, 1, 1, 1), ContactQrCallbacks.packFlags(1, 1, 1, 1, 1, 1, 1, 1), ContactQrCallbacks.packFlags(1, 1, 1, 1, 1, 1, 1, 1), ContactQrCallbacks.packFlags(1, 1, 1, 1, 1, 1, 1, 1), ContactQrCallbacks.packFlags(0, 0, 0, 0, 0, 0, 0, 0), ContactQrCallbacks.packFlags(0, 0, 0, 0, 0, 0, 0, 0), ContactQrCallbacks.packFlags(0, 0, 0, 0, 0, 0, 0, 0), ContactQrCallbacks.packFlags(0, 0, 0, 0, 0, 0, 0, 0), ContactQrCallbacks.packFlags(0, 2, 2, 2, 2, 2, 2, 2), ContactQrCallbacks.packFlags(2, 2, 2, 2, 2, 3, 3, 3), ContactQrCallbacks.packFlags(2, 2, 2, 2, 2, 2, 2, 2), ContactQrCallbacks.packFlags(2, 2, 2, 2, 2, 2, 2, 2), ContactQrCallbacks.packFlags(2, 2, 2, 2, 2, 2, 2, 2), ContactQrCallbacks.packFlags(2, 3, 2, 2, 2, 2, 2, 2), ContactQrCallbacks.packFlags(2, 2, 2, 2, 2, 2, 2, 2), ContactQrCallbacks.packFlags(2, 2, 2, 2, 2, 2, 2, 2), ContactQrCallbacks.packFlags(2, 2, 2, 2, 2, 2, 2, 2), ContactQrCallbacks.packFlags(2, 2, 2, 2, 2, 2, 2, 2), ContactQrCallbacks.packFlags(2, 2, 2, 2, 2, 2, 2, 2), ContactQrCallbacks.packFlags(2, 2, 2, 2, 2, 2, 2, 0)};
    /**
     * Four plain values, not packed, unlike the two tables around it.
     */
    public static final int[] CLASS_MAP = new int[]{0, 1, 2, 0};
    public static final int[] CHAR_LEN_TABLE = new int[]{ContactQrCallbacks.packFlags(1, 0, 3, 1, 1, 1, 1, 1), ContactQrCallbacks.packFlags(2, 2, 2, 2, 1, 1, 0, 0)};

    /**
     * All five arguments go to CodingModelBase unchanged; this class adds no state or logic beyond
     * its static tables.
     */
    public CodingModel(ContactQrCallbacks primaryTable, int classCount, ContactQrCallbacks secondaryTable, int[] lengths, String charsetName) {
        super(primaryTable, classCount, secondaryTable, lengths, charsetName);
    }
}
