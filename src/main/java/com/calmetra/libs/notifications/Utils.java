/*
 * Packs two ints into one long, with hi in the upper 32 bits, and splits it back. For example,
 * pack(1, -1) gives 0x1FFFFFFFF.
 */
package com.calmetra.libs.notifications;

final class Utils {

    private Utils() {
    }

    public static int getHigh(long value) {

        return (int) (value >> 32);
    }

    public static int getLow(long value) {

        return (int) value;
    }

    public static long pack(int hi, int lo) {

        return (((long) hi) << 32) | (lo & 0xffffffffL);
    }
}
