/*
 * Decodes one row of pixels as a Codabar barcode. decodeRow turns the row into alternating white
 * and black run lengths in counters, with counters[0] being white. It then tries each bar-starting
 * odd offset as a start character A–D and reads seven-run characters, each followed by one gap
 * run, until a second A–D or the end of the runs. It checks the quiet zones and the bar widths
 * before building the result. decodeDigit classifies the seven runs at an offset as narrow or wide
 * and looks the pattern up in CHAR_ENCODINGS. Each call resets counters, counterLength and
 * decodeRowResult, so calls on one instance cannot overlap.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;

public final class CodabarReader extends AbstractBarcodeReader {
    /**
     * Maps a decoded index to its character; indices 16–19 are the start/stop characters A–D.
     */
    public static final char[] ALPHABET = "0123456789-$:/.+ABCD".toCharArray();
    /**
     * A candidate start must decode to one of these, and the final text must begin and end with
     * one.
     */
    public static final char[] CHARS_WHICH_ARE_TEN_LENGTH_EACH_AFTER_DECODED = new char[]{'A', 'B', 'C', 'D'};
    public final StringBuilder decodeRowResult = new StringBuilder(20);
    /**
     * Run lengths of the current row; doubled in size whenever full, with counterLength runs in
     * use.
     */
    public int[] counters = new int[80];
    public int counterLength = 0;
    /**
     * Each entry is a seven-bit narrow(0)/wide(1) pattern whose highest bit is the first run, at
     * the same index as its character in ALPHABET; e.g. 3 = 0000011 means only the last two runs
     * are wide, giving ALPHABET[0].
     */
    public static final int[] CHAR_ENCODINGS = new int[]{3, 6, 9, 96, 18, 66, 33, 36, 48, 72, 12, 24, 69, 81, 84, 21, 26, 41, 11, 14};

    /**
     * Linear search; a null array gives false.
     */
    public static boolean arrayContains(char[] array, char key) {
        if (array != null) {
            for (char c : array) {
                if (c == key) {
                    return true;
                }
            }
        }

        return false;
    }

    public CodabarReader() {
    }

    @Override
    public final DecodeResult decodeRow(int rowNumber, BitRow row, Map<DecodeHintType, ?> hints) throws CachedException {
        Arrays.fill(this.counters, 0);
        this.counterLength = 0;
        // Starts at the first white pixel; if none lies before row.size there are no runs and the
        // row fails.
        int position = row.nextClearBit(0);
        int end = row.size;
        if (position >= end) {
            throw CachedException.INSTANCE;
        }

        boolean desiredPixel = true;
        int count = 0;
        // A run ends when the colour changes. It is stored, and counting restarts at 1 for the new
        // pixel; e.g. white, white, black stores 2, then counts black from 1.
        for (; position < end; ++position) {
            if (row.getBit(position) ^ desiredPixel) {
                ++count;
            } else {
                this.counters[this.counterLength] = count;
                ++this.counterLength;
                // Grows before the next store, so counters[counterLength] is always writable,
                // including for the final run after the loop.
                if (this.counterLength >= this.counters.length) {
                    int[] temp = new int[this.counterLength << 1];
                    System.arraycopy(this.counters, 0, temp, 0, this.counterLength);
                    this.counters = temp;
                }

                desiredPixel = !desiredPixel;
                count = 1;
            }
        }

        // Stores the last run, which no colour change closed.
        this.counters[this.counterLength] = count;
        ++this.counterLength;
        if (this.counterLength >= this.counters.length) {
            int[] temp = new int[this.counterLength << 1];
            System.arraycopy(this.counters, 0, temp, 0, this.counterLength);
            this.counters = temp;
        }

        // Odd offsets are black runs, where a character begins.
        for (int startOffset = 1; startOffset < this.counterLength; startOffset += 2) {
            int charOffset = decodeDigit(startOffset);
            if (charOffset == -1 || !arrayContains(CHARS_WHICH_ARE_TEN_LENGTH_EACH_AFTER_DECODED, ALPHABET[charOffset])) {
                continue;
            }

            // Total width of the start character's seven runs, used by the quiet-zone test below.
            int patternSize = 0;
            for (int j = startOffset; j < startOffset + 7; ++j) {
                patternSize += this.counters[j];
            }

            // a start pattern needs whitespace of at least half its width before it
            if (startOffset != 1 && this.counters[startOffset - 1] < patternSize / 2) {
                continue;
            }

            // Clears text from a rejected earlier candidate; until the mapping loop below it holds
            // ALPHABET indices stored as chars.
            this.decodeRowResult.setLength(0);
            int nextStart = startOffset;
            while (true) {
                // Once a start is accepted, any undecodable character fails the whole row instead
                // of trying another start.
                int charIndex = decodeDigit(nextStart);
                if (charIndex == -1) {
                    throw CachedException.INSTANCE;
                }

                this.decodeRowResult.append((char) charIndex);
                // Seven runs per character plus one gap run, so the next character begins 8 runs
                // later.
                int following = nextStart + 8;
                // Ends at the second start/stop character, or when no further full character fits
                // in the remaining runs.
                if ((this.decodeRowResult.length() > 1 && arrayContains(CHARS_WHICH_ARE_TEN_LENGTH_EACH_AFTER_DECODED, ALPHABET[charIndex]))
                        || following >= this.counterLength) {
                    // nextStart now points at the white run after the last character.
                    nextStart += 7;
                    int trailingWhitespace = this.counters[nextStart];
                    int lastPatternSize = 0;
                    // Adds runs following-8 through following-2, which are the seven runs of the
                    // last character.
                    for (int k = -8; k < -1; ++k) {
                        lastPatternSize += this.counters[following + k];
                    }

                    // The trailing white must be at least half the last character's width, unless
                    // the row ran out.
                    if (following < this.counterLength && trailingWhitespace < lastPatternSize / 2) {
                        throw CachedException.INSTANCE;
                    }

                    // sum up narrow/wide bar and space widths per category
                    int[] counts = new int[]{0, 0, 0, 0};
                    // Counts and granularities hold the total width and the number of runs per
                    // category: 0 narrow bar, 1 narrow space, 2 wide bar, 3 wide space (even j is
                    // a bar, odd j a space).
                    int[] granularities = new int[]{0, 0, 0, 0};
                    int length = this.decodeRowResult.length() - 1;
                    int pos = startOffset;
                    int index = 0;
                    while (true) {
                        int pattern = CHAR_ENCODINGS[this.decodeRowResult.charAt(index)];
                        for (int j = 6; j >= 0; --j) {
                            int category = (j & 1) + ((pattern & 1) << 1);
                            counts[category] += this.counters[pos + j];
                            ++granularities[category];
                            pattern >>= 1;
                        }
                        if (index >= length) {
                            break;
                        }
                        pos += 8;
                        ++index;
                    }

                    // For bars (k=0) and spaces (k=1), narrow runs may be 0 up to the midpoint of
                    // the narrow and wide averages, and wide runs that midpoint up to (2·wide
                    // total + 1.5)/wide count; e.g. narrow average 2 and three wide runs totaling
                    // 15 give a midpoint of 3.5 and a wide maximum of 10.5.
                    float[] maxes = new float[4];
                    float[] mins = new float[4];
                    for (int k = 0; k < 2; ++k) {
                        mins[k] = 0.0F;
                        int wide = k + 2;
                        float narrowAverage = (float) counts[k] / granularities[k];
                        float wideSize = counts[wide];
                        float wideCount = granularities[wide];
                        maxes[k] = mins[wide] = (wideSize / wideCount + narrowAverage) / 2.0F;
                        maxes[wide] = (wideSize * 2.0F + 1.5F) / wideCount;
                    }

                    // Second pass over the same runs rejects the row if any width falls outside
                    // its category's limits.
                    pos = startOffset;
                    index = 0;
                    while (true) {
                        int pattern = CHAR_ENCODINGS[this.decodeRowResult.charAt(index)];
                        for (int j = 6; j >= 0; --j) {
                            int category = (j & 1) + ((pattern & 1) << 1);
                            float size = this.counters[pos + j];
                            if (size < mins[category] || size > maxes[category]) {
                                throw CachedException.INSTANCE;
                            }
                            pattern >>= 1;
                        }
                        if (index >= length) {
                            break;
                        }
                        pos += 8;
                        ++index;
                    }

                    // Converts the stored indices into ALPHABET characters.
                    for (int k = 0; k < this.decodeRowResult.length(); ++k) {
                        this.decodeRowResult.setCharAt(k, ALPHABET[this.decodeRowResult.charAt(k)]);
                    }

                    if (!arrayContains(CHARS_WHICH_ARE_TEN_LENGTH_EACH_AFTER_DECODED, this.decodeRowResult.charAt(0))) {
                        throw CachedException.INSTANCE;
                    }
                    if (!arrayContains(CHARS_WHICH_ARE_TEN_LENGTH_EACH_AFTER_DECODED, this.decodeRowResult.charAt(this.decodeRowResult.length() - 1))) {
                        throw CachedException.INSTANCE;
                    }
                    // At least four characters are required: start, stop and two or more in
                    // between.
                    if (this.decodeRowResult.length() <= 3) {
                        throw CachedException.INSTANCE;
                    }

                    int runningCount;
                    // Start and stop characters are stripped unless RETURN_CODABAR_START_END is
                    // present as a key; its value is not read.
                    if (hints != null && hints.containsKey(DecodeHintType.RETURN_CODABAR_START_END)) {
                        runningCount = 0;
                    } else {
                        this.decodeRowResult.deleteCharAt(this.decodeRowResult.length() - 1);
                        runningCount = 0;
                        this.decodeRowResult.deleteCharAt(0);
                    }

                    // Adding run widths gives x positions counted from the first white pixel found
                    // at the start, with left where the start character begins.
                    for (int k = 0; k < startOffset; ++k) {
                        runningCount += this.counters[k];
                    }
                    float left = runningCount;
                    // The end point covers up to the last character, excluding its trailing white
                    // run.
                    for (int k = startOffset; k < nextStart; ++k) {
                        runningCount += this.counters[k];
                    }

                    Point2F[] resultPoints = new Point2F[2];
                    String text = this.decodeRowResult.toString();
                    float y = rowNumber;
                    resultPoints[0] = new Point2F(left, y);
                    resultPoints[1] = new Point2F(runningCount, y);
                    return new DecodeResult(text, null, resultPoints, BarcodeFormat.CODABAR);
                }

                nextStart = following;
            }
        }

        // Reached only when no odd offset decoded as a start character passing the quiet-zone
        // check.
        throw CachedException.INSTANCE;
    }

    /**
     * Returns the ALPHABET index of the character whose seven runs begin at counterStart, or -1 if
     * fewer than eight runs remain or no pattern matches.
     */
    public final int decodeDigit(int counterStart) {
        int numModules = 7;
        if (counterStart + numModules >= this.counterLength) {
            return -1;
        } else {
            int maxNarrowCounter = 0;
            int minNarrowCounter = Integer.MAX_VALUE;

            int elementWidth;
            // The bar threshold is the midpoint of the narrowest and widest of the four bars.
            for (int j = counterStart; j < counterStart + numModules; j += 2) {
                elementWidth = this.counters[j];
                if (elementWidth < minNarrowCounter) {
                    minNarrowCounter = elementWidth;
                }

                if (elementWidth > maxNarrowCounter) {
                    maxNarrowCounter = elementWidth;
                }
            }

            int refWidth = (minNarrowCounter + maxNarrowCounter) / 2;
            minNarrowCounter = 0;
            maxNarrowCounter = Integer.MAX_VALUE;

            int j;
            int bitMask;
            // Same for the three spaces; the two variables are reused with swapped roles as
            // minimum and maximum.
            for (j = counterStart + 1; j < counterStart + numModules; j += 2) {
                bitMask = this.counters[j];
                if (bitMask < maxNarrowCounter) {
                    maxNarrowCounter = bitMask;
                }

                if (bitMask > minNarrowCounter) {
                    minNarrowCounter = bitMask;
                }
            }

            int refMaxWidth = (maxNarrowCounter + minNarrowCounter) / 2;
            // j is now a shifting bit, and maxNarrowCounter the pattern; e.g. runs 1,1,1,1,1,3,3
            // give thresholds 2 and 2, so runs 5 and 6 set bits 2 and 1, pattern 3, index 0.
            j = 128;
            maxNarrowCounter = 0;

            for (int i = 0; i < numModules; ++i) {
                bitMask = (i & 1) == 0 ? refWidth : refMaxWidth;
                j >>= 1;
                if (this.counters[counterStart + i] > bitMask) {
                    maxNarrowCounter |= j;
                }
            }

            for (int k = 0; k < CHAR_ENCODINGS.length; ++k) {
                if (CHAR_ENCODINGS[k] == maxNarrowCounter) {
                    return k;
                }
            }

            return -1;
        }
    }
}
