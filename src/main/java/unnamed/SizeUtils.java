package unnamed;

/**
 * Sizes of encoded values, as the serialized messages lay them out.
 */
public final class SizeUtils {

    private SizeUtils() {
    }

    /**
     * Bytes taken by value written as a base-128 varint (7 bits per byte, unsigned): 1 to 5.
     */
    public static int sizeOf(int value) {
        if ((value & (~0 << 7)) == 0) {
            return 1;
        }
        if ((value & (~0 << 14)) == 0) {
            return 2;
        }
        if ((value & (~0 << 21)) == 0) {
            return 3;
        }
        if ((value & (~0 << 28)) == 0) {
            return 4;
        }
        return 5;
    }
}
