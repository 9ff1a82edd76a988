/*
 * Builds, once at class load, a 2787-by-8 table of bit-run lengths taken from FileReader2.codes,
 * each length divided by 17.
 */
package unnamed;

public final class BitWeightTable {
    public static final float[][] weights = new float[2787][8];

    static {
        int counter;
        for (int i = 0; i < 2787; i++) {
            int code = FileReader2.codes[i];
            int rt = code & 1;

            for (int k = 0; k < 8; k++) {
                counter = 0;
                while ((code & 1) == rt) {
                    counter++;
                    code >>= 1;
                }
                // The run at the lowest bits fills column 7 and the next run fills column 6; for
                // example, a run of 3 equal bits stores 3/17.
                weights[i][7 - k] = (counter) / 17.0f;
                rt = code & 1;
            }
        }
    }
}
