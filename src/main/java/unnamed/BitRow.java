package unnamed;

import java.util.Arrays;

/**
 * Growable array of bits, packed into ints.
 */
public final class BitRow implements Cloneable {

    /**
     * Logical length in bits. Bit i is stored in words[i / 32] at position i % 32, lowest bit
     * first. words may hold more bits than size.
     */
    public int size;
    public int[] words;

    public BitRow() {
        this.size = 0;
        this.words = new int[1];
    }

    public final void appendBit(boolean bit) {
        // Grow first, so that words[size / 32] exists before it is written.
        ensureCapacity(size + 1);

        if (bit) {
            // A false bit writes nothing, so it reads as zero only if that position was still
            // clear.
            words[size / 32] |= 1 << (size & 0x1f);
        }

        size++;
    }

    /**
     * Appends the least-significant bits, from value, in order from most-significant to
     * least-significant. For example, appending 6 bits from 0x000001E will append the bits
     * 0, 1, 1, 1, 1, 0 in that order.
     *
     * @param value int containing bits to append.
     * @param numBits number of bits to append
     */
    public final void appendBits(int value, int numBits) {
        if (numBits < 0 || numBits > 32) {
            throw new IllegalArgumentException("Num bits must be between 0 and 32");
        }

        ensureCapacity(size + numBits);

        for (int numBitsLeft = numBits; numBitsLeft > 0; numBitsLeft--) {
            appendBit(((value >> (numBitsLeft - 1)) & 0x01) == 1);
        }
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // The two-argument constructor allocates nothing, and both fields are set right after.
        BitRow copy = new BitRow(0, 0);
        copy.words = words.clone();
        copy.size = size;
        return copy;
    }

    public final void ensureCapacity(int newsize) {
        // words.length << 5 is the capacity in bits. Growth is exact: from 1 word, newsize 33
        // gives (33 + 31) / 32 = 2 words.
        if (newsize > (words.length << 5)) {
            int[] newBits = new int[(newsize + 31) / 32];
            System.arraycopy(words, 0, newBits, 0, words.length);
            words = newBits;
        }
    }

    public final boolean getBit(int i) {
        // This is not checked against size. An index past the stored words throws
        // ArrayIndexOutOfBoundsException.
        return (words[i / 32] & (1 << (i & 0x1f))) != 0;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof BitRow)) {
            return false;
        }

        BitRow other = (BitRow) o;

        // Arrays.equals also compares array length, so rows with the same size and bits but
        // different capacity are unequal.
        return size == other.size && Arrays.equals(words, other.words);
    }

    /**
     * Gets the next set bit at or above index i. If not found, this will default to size.
     *
     * @param index Returned position will be at or greater than this index.
     * @return position of next set bit
     */
    public final int nextSetBit(int index) {
        if (index >= size) {
            return size;
        }

        int i = index / 32;
        // This drops the bits below index in its word. For example, index 35 reads word 1 with
        // bits 0 to 2 masked off.
        int word = words[i] & ~((1 << (index & 0x1F)) - 1);

        while (word == 0) {
            if (++i == words.length) {
                return this.size;
            }

            word = words[i];
        }

        int ret = (i << 5) + Integer.numberOfTrailingZeros(word);

        // The result is clamped so that a set bit past size in the last word is not reported.
        return (ret > this.size) ? this.size : ret;
    }

    /**
     * Gets the next clear bit at or above index i. If not found, this will default to size.
     *
     * @param index Returned position will be at or greater than this index.
     * @return position of next clear bit
     */
    public final int nextClearBit(int index) {
        if (index >= size) {
            return size;
        }

        int i = index / 32;
        // Inverting turns clear bits into ones. Unused bits past size then read as clear, which is
        // why the result is clamped below.
        int word = ~words[i] & ~((1 << (index & 0x1F)) - 1);

        while (word == 0) {
            if (++i == words.length) {
                return this.size;
            }

            word = ~words[i];
        }

        int ret = (i << 5) + Integer.numberOfTrailingZeros(word);

        return (ret > this.size) ? this.size : ret;
    }

    /**
     * Returns the number of bytes needed to hold all bits of this row.
     *
     * @return size in bits, rounded up to whole bytes.
     */
    public final int sizeInBytes() {
        return (size + 7) / 8;
    }

    @Override
    public final int hashCode() {
        return size * 31 + Arrays.hashCode(words);
    }

    /**
     * Checks if all bits between start (inclusive) and end (exclusive) are set to 0.
     *
     * @param start inclusive start position
     * @param end exclusive end position
     * @return true if all bits are set to 0, false otherwise
     */
    public final boolean isRangeClear(int start, int end) {
        if (end < start || start < 0 || end > this.size) {
            throw new IllegalArgumentException();
        }

        if (end == start) {
            return true; // empty range
        }

        end--; // will be easier to treat this as the last actually set bit -- inclusive
        int firstInt = start / 32;
        int lastInt = end / 32;

        for (int i = firstInt; i <= lastInt; i++) {
            int firstBit = (i > firstInt) ? 0 : start & 0x1F;
            int lastBit = (i < lastInt) ? 31 : end & 0x1F;

            // Ones from firstBit to lastBit, inclusive
            int mask = (1 << lastBit) - (1 << firstBit) + (1 << lastBit);

            // The mask is 2 * (1 << lastBit) - (1 << firstBit). For example, bits 2 to 4 give 16 -
            // 4 + 16 = 28, binary 11100. For lastBit 31 the doubling wraps to 0 and still leaves
            // ones from firstBit up.
            if ((words[i] & mask) != 0) {
                return false;
            }
        }

        return true;
    }

    public final void reverse() {
        int[] newBits = new int[words.length];

        // reverse-or all the bits into newBits
        int len = (size - 1) / 32 + 1;
        for (int i = 0; i < len; i++) {
            long x = (long) words[i];
            // The masks discard the sign bits from the long cast. The steps swap single bits, then
            // pairs, nibbles, bytes and halves, and the words are stored in reverse order.
            x = ((x & 0x55555555L) << 1) | ((x >> 1) & 0x55555555L);
            x = ((x & 0x33333333L) << 2) | ((x >> 2) & 0x33333333L);
            x = ((x & 0x0f0f0f0fL) << 4) | ((x >> 4) & 0x0f0f0f0fL);
            x = ((x & 0x00ff00ffL) << 8) | ((x >> 8) & 0x00ff00ffL);
            x = (x << 16) | (x >> 16);
            newBits[len - i - 1] = (int) x;
        }

        // now correct the swap if we're not a multiple of 32
        if (size != len << 5) {
            // After reversal the bits sit leftOffset places too high, so every word shifts right
            // and takes low bits from the next. For example, size 40 gives len 2 and leftOffset
            // 24.
            int leftOffset = (len << 5) - size;
            int mask = newBits[0] >>> leftOffset;
            for (int i = 1; i < len; i++) {
                int oldBits = newBits[i];
                newBits[i - 1] = mask | (oldBits << (32 - leftOffset));
                mask = oldBits >>> leftOffset;
            }
            newBits[len - 1] = mask;
        }

        words = newBits;
    }

    /**
     * This neither grows words nor changes size.
     */
    public final void setBit(int i) {
        words[i / 32] |= 1 << (i & 0x1F);
    }

    /**
     * Returns a string representation of the bit row.
     *
     * @return String representative of the bit row.
     */
    @Override
    public final String toString() {
        StringBuilder result = new StringBuilder(this.size);
        for (int i = 0; i < this.size; i++) {
            if ((i & 0x07) == 0) {
                result.append(' ');
            }
            result.append(getBit(i) ? 'X' : '.');
        }
        return result.toString();
    }

    public BitRow(int newSize) {
        this.size = newSize;
        this.words = new int[(newSize + 31) / 32];
    }

    // Leaves size and words unset; clone() fills them in.
    public BitRow(int unusedValue, int unusedCount) {}
}
