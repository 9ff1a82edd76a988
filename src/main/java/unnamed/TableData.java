/*
 * Holder for a short table, a byte table, a scale and a label. Both arrays are cloned on
 * construction, so later changes to the caller's arrays don't show here, and a null array throws
 * NullPointerException.
 */
package unnamed;

public abstract class TableData {
    public final short[] shorts;
    public final byte[] bytes;
    public final float scale;
    public final String label;

    public TableData(short[] shortArray, byte[] byteArray, float scaleValue, String stringValue) {
        this.shorts = shortArray.clone();
        this.bytes = byteArray.clone();
        this.scale = scaleValue;
        this.label = stringValue;
    }
}
