/*
 * Holds one cell's identifiers and its radio technology as a mutable value object. Every numeric
 * field starts at INVALID_ID until a setter fills it.
 */
package com.dortatra.wcl.sdk.platform;

public class CellIdInfo {
    public enum CellTech {
        CELLTECH_LTE,
        CELLTECH_GSM,
        CELLTECH_WCDMA,
        CELLTECH_UNKNOWN;

        /**
         * Maps 0 to 3 onto the constants in declaration order and returns null for any other
         * value.
         */
        private static CellTech fromInt(int val) {
            switch (val) {
                case 0: return CELLTECH_LTE;
                case 1: return CELLTECH_GSM;
                case 2: return CELLTECH_WCDMA;
                case 3: return CELLTECH_UNKNOWN;
            }
            return null;
        }
    }

    /**
     * Marks an identifier that was never set; the setters store any int, including this one,
     * without checks.
     */
    public final static int INVALID_ID = -1;

    private int mLac = INVALID_ID;
    private int mMcc = INVALID_ID;
    private int mMnc = INVALID_ID;
    private int mTac = INVALID_ID;
    private int mCellId = INVALID_ID;
    /**
     * Starts as unknown rather than null, though setCellTech can still store null.
     */
    private CellTech mCellTech = CellTech.CELLTECH_UNKNOWN;

    public int getCellId() {
        return mCellId;
    }

    public CellTech getCellTech() {
        return mCellTech;
    }

    public int getLac() {
        return mLac;
    }

    public int getMcc() {
        return mMcc;
    }

    public int getMnc() {
        return mMnc;
    }

    public int getTac() {
        return mTac;
    }

    public void setCellId(int cellId) {
        mCellId = cellId;
    }

    public void setCellTech(CellTech cellTech) {
        mCellTech = cellTech;
    }

    public void setLac(int lac) {
        mLac = lac;
    }

    public void setMcc(int mcc) {
        mMcc = mcc;
    }

    public void setMnc(int mnc) {
        mMnc = mnc;
    }

    public void setTac(int tac) {
        mTac = tac;
    }
}
