/*
 * Fixed int resource ids for the barcode scanner and capture views.
 */
package unnamed;

public final class ZxingResourceIds {
    public static final int zxing_barcode_scanner;
    public static final int zxing_capture;

    static {
        zxing_barcode_scanner = 2131558984;
        zxing_capture = 2131558985;
    }
}
