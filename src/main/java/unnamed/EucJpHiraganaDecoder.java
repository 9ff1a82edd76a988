/*
 * When byte i is 164 and byte i+1 lies in 161–243, returns that byte minus 161 (164,163 gives 2);
 * otherwise returns -1.
 */
package unnamed;

public final class EucJpHiraganaDecoder extends ContextAnalyzer {

    @Override
    public final int getHiraganaIndex(int i, byte[] bArr) {
        if ((bArr[i] & 255) == 164) {
            i++;
            int i2 = bArr[i] & 255;
            if (i2 >= 161 && i2 <= 243) {
                return i2 - 161;
            }
        }
        return -1;
    }
}
