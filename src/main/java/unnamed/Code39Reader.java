/*
 * Decodes a Code 39 barcode from one row of pixels. decodeRow measures alternating black and white
 * runs into nine counters and slides them along until they form the asterisk start pattern. It
 * then decodes one nine-element pattern per character until another asterisk ends the code. The
 * counters and the result buffer are reused across calls, so one reader must not decode two rows
 * at once.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;

public final class Code39Reader extends LinearBarcodeReader {
    /**
     * Pattern of the asterisk, index 39 of ALPHABET, which both starts and ends every code.
     */
    public static final int ASTERISK_ENCODING;
    private static final char[] ALPHABET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. *$/+%".toCharArray();

    /**
     * Each entry sits at the same index as its character in ALPHABET. Bit 8 - i is set when
     * element i of the nine is wide.
     */
    public static final int[] CHARACTER_ENCODINGS = {0x034, 0x121, 0x061, 0x160, 0x031, 0x130, 0x070, 0x025, 0x124, 0x064, 0x109, 0x049, 0x148, 0x019, 0x118, 0x058, 0x00D, 0x10C, 0x04C, 0x01C, 0x103, 0x043, 0x142, 0x013, 0x112, 0x052, 0x007, 0x106, 0x046, 0x016, 0x181, 0x0C1, 0x1C0, 0x091, 0x190, 0x0D0, 0x085, 0x184, 0x0C4, 0x094, 0x0A8, 0x0A2, 0x08A, 0x02A};

    public final boolean usingCheckDigit;
    public final StringBuilder decodeRowResult;
    /**
     * Widths of the nine elements being examined, with bars and spaces alternating.
     */
    public final int[] counters;

    static {
        ASTERISK_ENCODING = CHARACTER_ENCODINGS[39];
    }

    public Code39Reader(boolean usingCheckDigit) {
        this.usingCheckDigit = usingCheckDigit;
        this.decodeRowResult = new StringBuilder(20);
        this.counters = new int[9];
    }

    /**
     * Raises a narrow/wide threshold to each next-larger width in turn, and elements above it
     * count as wide. A pattern is accepted only with exactly three wide elements, none of them at
     * least half their combined width. Example: {1,1,3,1,3,1,1,3,1} gives threshold 1 and wide
     * elements 2, 4 and 7 with total 9. Each doubled width is 6 < 9, so the result has bits 6, 4
     * and 1 set, 0x52.
     */
    public static int toNarrowWidePattern(int[] counters) {
        int length = counters.length;
        int maxNarrowCounter = 0;
        int wideCounters;
        do {
            int minCounter = Integer.MAX_VALUE;
            for (int counter : counters) {
                if (counter < minCounter && counter > maxNarrowCounter) {
                    minCounter = counter;
                }
            }
            maxNarrowCounter = minCounter;
            wideCounters = 0;
            int totalWideCountersWidth = 0;
            int pattern = 0;
            for (int i = 0; i < length; i++) {
                int counter = counters[i];
                if (counter > maxNarrowCounter) {
                    pattern |= 1 << ((length - 1) - i);
                    wideCounters++;
                    totalWideCountersWidth += counter;
                }
            }
            if (wideCounters == 3) {
                // No wide bar may take half or more of the total wide width
                for (int i = 0; i < length && wideCounters > 0; i++) {
                    int counter = counters[i];
                    if (counter > maxNarrowCounter) {
                        wideCounters--;
                        if ((counter << 1) >= totalWideCountersWidth) {
                            return -1;
                        }
                    }
                }
                return pattern;
            }
        } while (wideCounters > 3);
        return -1;
    }

    @Override
    public final DecodeResult decodeRow(int rowNumber, BitRow row, Map<DecodeHintKey, ?> hints) throws CachedException, ChecksumException, FormatException {
        int[] counters = this.counters;
        Arrays.fill(counters, 0);
        StringBuilder result = this.decodeRowResult;
        result.setLength(0);
        int width = row.size;
        // Scanning starts at the first black pixel, so counter 0 measures a bar.
        int rowOffset = row.getNextSet(0);
        int patternStart = rowOffset;
        int patternLength = counters.length;
        int counterPosition = 0;
        boolean isWhite = false;
        while (rowOffset < width) {
            // True while the pixel has the colour of the current run, which extends that run.
            if (row.get(rowOffset) ^ isWhite) {
                counters[counterPosition] = counters[counterPosition] + 1;
            } else {
                if (counterPosition == patternLength - 1) {
                    // isRange covers a stretch before the pattern that is half the pattern's
                    // width, clamped at 0. For a pattern from 100 to 140 it covers 80 to 100.
                    if (toNarrowWidePattern(counters) == ASTERISK_ENCODING && row.isRange(Math.max(0, patternStart - ((rowOffset - patternStart) / 2)), patternStart)) {
                        int[] startEnd = {patternStart, rowOffset};
                        int nextStart = row.getNextSet(startEnd[1]);
                        int end = row.size;
                        while (true) {
                            LinearBarcodeReader.recordPattern(nextStart, row, counters);
                            int pattern = toNarrowWidePattern(counters);
                            if (pattern < 0) {
                                throw CachedException.INSTANCE;
                            }
                            char decodedChar = 0;
                            int i = 0;
                            while (true) {
                                if (i >= CHARACTER_ENCODINGS.length) {
                                    throw CachedException.INSTANCE;
                                } else if (CHARACTER_ENCODINGS[i] == pattern) {
                                    decodedChar = ALPHABET[i];
                                    break;
                                } else {
                                    i++;
                                }
                            }
                            result.append(decodedChar);
                            int nextPatternStart = nextStart;
                            for (int counter : counters) {
                                nextPatternStart += counter;
                            }
                            // Skips the gap between characters, so the next pattern starts on a
                            // bar.
                            int nextSet = row.getNextSet(nextPatternStart);
                            if (decodedChar == '*') {
                                result.setLength(result.length() - 1);
                                int lastPatternSize = 0;
                                for (int counter : counters) {
                                    lastPatternSize += counter;
                                }
                                // Unless the row ends here, the white space after the stop pattern
                                // must be at least half that pattern's width. A 40-wide pattern
                                // needs 20 white pixels after it.
                                if (nextSet != end && ((nextSet - nextStart) - lastPatternSize) << 1 < lastPatternSize) {
                                    throw CachedException.INSTANCE;
                                } else if (this.usingCheckDigit) {
                                    // The last character is a check digit: the sum of the other
                                    // characters' indices, modulo 43, in the alphabet without the
                                    // asterisk. For "ABL", 10 + 11 = 21 and index 21 is L, so the
                                    // check passes and the result becomes "AB".
                                    int max = result.length() - 1;
                                    int total = 0;
                                    for (int j = 0; j < max; j++) {
                                        total += "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%".indexOf(result.charAt(j));
                                    }
                                    if (result.charAt(max) != "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%".charAt(total % 43)) {
                                        throw ChecksumException.getChecksumInstance();
                                    }
                                    result.setLength(max);
                                }
                                if (result.length() != 0) {
                                    String resultString = result.toString();
                                    // The result points are the middle of the start pattern and
                                    // the middle of the stop pattern on this row.
                                    float left = ((float)(startEnd[1] + startEnd[0])) / 2.0F;
                                    float y = rowNumber;
                                    Point2F[] points = {new Point2F(left, y), new Point2F(((float)lastPatternSize) / 2.0F + ((float)nextStart), y)};
                                    return new DecodeResult(resultString, null, points, BarcodeFormat.CODE_39);
                                }
                                throw CachedException.INSTANCE;
                            }
                            nextStart = nextSet;
                        }
                    }
                    else {
                        // Not a start pattern: drop the first bar and space, move the start past
                        // them and keep the last seven widths. The search then moves on by one
                        // bar-space pair.
                        patternStart += counters[0] + counters[1];
                        System.arraycopy(counters, 2, counters, 0, patternLength - 2);
                        counters[patternLength - 2] = 0;
                        counters[patternLength - 1] = 0;
                        counterPosition--;
                    }
                } else {
                    counterPosition++;
                }
                counters[counterPosition] = 1;
                isWhite = !isWhite;
            }
            rowOffset++;
        }
        throw CachedException.INSTANCE;
    }
}
