/*
 * Turns the two-byte code at offset into a dense index. It returns -1 when the first byte is
 * outside both accepted lead ranges.
 */
package unnamed;

public final class DoubleByteCharIndexer extends DoubleByteDecoder {
    @Override
    public final int getCharIndex(int offset, byte[] data) {
        int temp = data[offset] & 0xff;
        int firstCode = temp;
        if (firstCode >= 0x81 && firstCode <= 0x9F) {
            temp -= 0x81;
        } else {
            // Lead 0xE0 maps to row 31, directly after row 30 for 0x9F, so the two lead ranges
            // form one continuous run of rows.
            if (firstCode < 0xE0 || firstCode > 0xEF) return -1;
            temp -= 0xC1;
        }

        // Each row is 0xBC (188) wide. For example, bytes 0x82,0x50 give (0x82-0x81)*188 + 0x50 -
        // 0x40 = 204.
        temp *= 0xBC;
        int secondCode = data[offset + 1] & 0xff;
        temp += secondCode;
        temp -= 0x40;
        // Trail bytes at or above 0x80 are shifted down by one.
        if (secondCode >= 0x80) {
            --temp;
        }

        return temp;
    }
}
