package unnamed;

import com.lanretix.android.cmail.db.WmcDatabase;

import java.util.EnumMap;

public final class DbFileDao {
    /**
     * Guard widths in modules that start a UPC/EAN extension.
     */
    public static final int[] EXTENSION_START_PATTERN = {1, 1, 2};
    public final Object rowPattern;
    public final Object upcReader;

    /**
     * Tries a five-digit extension first and falls back to two digits. The casts only hold on an
     * instance built with the no-argument constructor.
     */
    public DecodeResult decodeRow(int i, int startOffset, BitRow row) throws CachedException {
        int[] extensionStartRange = UpcEanPatterns.findGuardPattern(row, startOffset, false, EXTENSION_START_PATTERN, new int[3]);
        try {
            return ((FiveDigitExtensionReader) this.upcReader).decodeRow(i, row, extensionStartRange);
        } catch (PatternNotFoundException unused) {
            // not a five-digit extension, decode it as a two-digit one
            ReusableBuffers textBuilder = (ReusableBuffers) this.rowPattern;
            StringBuilder textBuilder2 = textBuilder.textBuilder;
            // The shared buffers are reused on every call, so one instance must not decode rows on
            // two threads at once.
            textBuilder2.setLength(0);
            int[] margins = textBuilder.margins;
            margins[0] = 0;
            margins[1] = 0;
            margins[2] = 0;
            margins[3] = 0;
            int size = row.size;
            int i2 = extensionStartRange[1];
            int i3 = 0;
            for (int i4 = 0; i4 < 2 && i2 < size; i4++) {
                int i5 = UpcEanPatterns.decodeDigit(row, margins, i2, UpcEanPatterns.DIGIT_PATTERNS);
                // A decoded value of 10 or more gives digit value % 10 and sets a parity bit: bit
                // 1 for the first digit, bit 0 for the second.
                textBuilder2.append((char) ((i5 % 10) + 48));
                for (int i6 : margins) {
                    i2 += i6;
                }
                if (i5 >= 10) {
                    i3 |= 1 << (1 - i4);
                }
                if (i4 != 1) {
                    // Only between the two digits: moves past the separator to the start of the
                    // next digit.
                    i2 = row.nextClearBit(row.nextSetBit(i2));
                }
            }
            if (textBuilder2.length() != 2) {
                throw CachedException.INSTANCE;
            } else if (Integer.parseInt(textBuilder2.toString()) % 4 != i3) {
                throw CachedException.INSTANCE;
            } else {
                String textBuilder3 = textBuilder2.toString();
                EnumMap map = null;
                if (textBuilder3.length() == 2) {
                    EnumMap enumMap = new EnumMap(MetadataKey.class);
                    enumMap.put((Object) MetadataKey.ISSUE_NUMBER, (Object) Integer.valueOf(textBuilder3));
                    map = enumMap;
                }
                Point2F[] pointArr = new Point2F[2];
                float f = (float) i;
                // The result points are the middle of the start guard and the end of the last
                // digit, both on row i.
                pointArr[0] = new Point2F((extensionStartRange[0] + extensionStartRange[1]) / 2.0f, f);
                pointArr[1] = new Point2F((float) i2, f);
                DecodeResult result = new DecodeResult(textBuilder3, null, pointArr, BarcodeFormat.UPC_EAN_EXTENSION);
                if (map != null) {
                    result.resultMetadata = map;
                }
                return result;
            }
        }
    }

    public DbFileDao() {
        this.rowPattern = new ReusableBuffers();
        this.upcReader = new FiveDigitExtensionReader();
    }

    public DbFileDao(WmcDatabase database) {
        this.rowPattern = database;
        this.upcReader = new FavIconInsertionAdapter(database);
    }
}
