/*
 * Decodes standard Base64 text given as bytes. A static table maps each alphabet character to its
 * 6-bit value. decode first filters the input down to alphabet characters and '=', then turns each
 * group of four into up to three output bytes.
 */
package unnamed;

public final class Base64Decoder {
    // Mapping table from Base64 characters to 6-bit nibbles.
    public static final byte[] decodeTable = new byte[255];

    static {
        // Every slot starts at -1, which decode treats as "not a Base64 character". Only the 64
        // alphabet slots are overwritten below, so '=' keeps -1.
        for (int i = 0; i < 255; i ++) {
            decodeTable[i] = -1;
        }

        // Upper-case letters take 0-25, lower-case 26-51, digits 52-61, and '+' and '/' take 62
        // and 63. For example, 'T' maps to 19 and 'a' to 26.
        for (int i = 'Z'; i >= 'A'; i --) {
            decodeTable[i] = (byte)(i - 'A');
        }

        for (int i = 'z'; i >= 'a'; i --) {
            decodeTable[i] = (byte)(i - 'a' + 26);
        }

        for (int i = '9'; i >= '0'; i --) {
            decodeTable[i] = (byte)(i - '0' + 52);
        }

        decodeTable['+'] = 62;
        decodeTable['/'] = 63;
    }

    /**
     * decode the base 64 encoded input data.
     *
     * @return the decoded bytes.
     */
    public static byte[] decode(
            byte[]  data) {
        byte[] bytes;

        byte[] cleanedTemp = new byte[data.length];
        int cleanedLen = 0;
        
        for(int i=0; i<data.length; i++) {
            byte c = data[i];
            // Bytes are signed, so the c >= 0 test keeps negative values from indexing the table.
            // Characters such as spaces or line breaks map to -1 and are dropped.
            if (c == '=' || (c >= 0 && decodeTable[c] != -1)) {
                cleanedTemp[cleanedLen++] = c;
            }
        }
        byte[] cleaned = new byte[cleanedLen];
        System.arraycopy(cleanedTemp, 0, cleaned, 0, cleanedLen);
        
        if (cleaned.length == 0) {
            bytes = new byte[0];
        } else {
            // Characters left over beyond a multiple of four are ignored, and cleaned input
            // shorter than four characters gives an empty result.
            int numBlocks = cleaned.length / 4;
            
            int numEncodedBytes = numBlocks * 4;
            // Trailing '=' characters of the last whole block are counted off; input made only of
            // padding returns an empty array.
            while (numEncodedBytes > 0 && cleaned[numEncodedBytes - 1] == '=') {
                numEncodedBytes--;
                if (numEncodedBytes == 0) {
                    return new byte[0];
                }
            }
            
            // Each block of four characters yields three bytes, less one per padding character.
            // For "TWE=", numEncodedBytes is 3 and numBlocks is 1, so finalLength is 2.
            int finalLength = numEncodedBytes - numBlocks;
            
            bytes = new byte[finalLength];
            
            for (int i = 0; i < numBlocks; i++) {
                int outBytePos = 3 * i;
                int idx = 4 * i;
                byte b3 = cleaned[idx + 2];
                byte b4 = cleaned[idx + 3];
                byte b1 = decodeTable[cleaned[idx]];
                byte b2 = decodeTable[cleaned[idx + 1]];
                // A third-place '=' yields one byte and a fourth-place '=' yields two. If a block
                // would write past finalLength, decoding fails: in "QUJD====", trimming leaves
                // finalLength 2, but the first block needs 3.
                int needed = b3 == '=' ? 1 : (b4 == '=' ? 2 : 3);
                if (outBytePos + needed > finalLength) {
                    throw new IllegalArgumentException("invalid base64 data");
                }
                if (b3 == '=' || b4 == '=') {
                    if (b3 == '=') {
                        b1 = (byte) ((b1 << 2) | (b2 >> 4));
                        bytes[outBytePos++] = b1;
                    } else if (b4 == '=') {
                        b3 = decodeTable[b3];
                        // The 6-bit values are repacked into bytes. For 'T','W','E' (19, 22, 4),
                        // the first byte is 19<<2 | 22>>4 = 77 and the second is (22&0xf)<<4 |
                        // 4>>2 = 97.
                        b1 = (byte) ((b1 << 2) | (b2 >> 4));
                        b2 = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
                        bytes[outBytePos++] = b1;
                        bytes[outBytePos++] = b2;
                    }
                } else {
                    b3 = decodeTable[b3];
                    b4 = decodeTable[b4];
                    b1 = (byte) ((b1 << 2) | (b2 >> 4));
                    b2 = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
                    byte b =(byte)((b3 << 6) | b4);
                    bytes[outBytePos++] = b1;
                    bytes[outBytePos++] = b2;
                    bytes[outBytePos++] = b;
                }
            }

        }

        return bytes;
    }
}
