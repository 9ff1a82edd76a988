package unnamed;

import java.util.Map;

/**
 * <p>Implements decoding of the ITF format, or Interleaved Two of Five.</p>
 *
 * <p>This Reader will scan ITF barcodes of certain lengths only.
 * By default it reads lengths 6, 8, 10, 12 and 14, and any length longer than the longest
 * allowed one. Not all lengths are scanned, especially shorter ones, to avoid false positives.
 * This in turn is due to a lack of required checksum function.</p>
 *
 * <p>The checksum is optional and is not applied by this Reader. The consumer of the decoded
 * value will have to apply a checksum if required.</p>
 */
public final class ITFReader extends AbstractBarcodeReader {

  public static final int[] DEFAULT_ALLOWED_LENGTHS = {6, 8, 10, 12, 14};

  /**
   * Start/end guard pattern.
   *
   * Note: The end pattern is reversed because the row is reversed before
   * searching for the END_PATTERN
   */
  public static final int[] START_PATTERN = {1, 1, 1, 1};
  public static final int[] END_PATTERN_REVERSED = {1, 1, 3};

  /**
   * Patterns of Wide (3) / Narrow (1) lines to indicate each digit
   */
  public static final int[][] PATTERNS = {
      {1, 1, 3, 3, 1}, // 0
      {3, 1, 1, 1, 3}, // 1
      {1, 3, 1, 1, 3}, // 2
      {3, 3, 1, 1, 1}, // 3
      {1, 1, 3, 1, 3}, // 4
      {3, 1, 3, 1, 1}, // 5
      {1, 3, 3, 1, 1}, // 6
      {1, 1, 1, 3, 3}, // 7
      {3, 1, 1, 3, 1}, // 8
      {1, 3, 1, 3, 1}  // 9
  };

  /**
   * Pixel width of a 1x START_PATTERN line
   */
  public int narrowWidth = -1;


  /**
   * Decodes an ITF barcode in the given row. If no {@link DecodeHintType#ALLOWED_LENGTHS}
   * hint is given, the default allowed lengths are used.
   */
  @Override
  public final DecodeResult decodeRow(int rowNumber, BitRow row, Map<DecodeHintType, ?> hints) throws FormatException, CachedException {

    // Skip all whitespace until we get to the first black line
    int width = row.size;
    // nextSetBit returns the row size when no black pixel exists, and the row is rejected.
    int endStart = row.nextSetBit(0);
    if (endStart == width) {
      throw CachedException.INSTANCE;
    }
    int[] startRange = findGuardPattern(endStart, row, START_PATTERN);

    // Determine the width of a narrow line in pixels. We can do this by
    // getting the width of the start pattern and dividing by 4 because its
    // made up of 4 narrow lines.
    narrowWidth = (startRange[1] - startRange[0]) / 4;

    // For example, a start pattern 20 pixels wide gives narrowWidth 5, so 50 quiet pixels are
    // expected before it.
    validateQuietZone(startRange[0], row);

    // For convenience, reverse the row and then
    // search from 'the start' for the end block
    row.reverse();
    int[] endRange;
    // The finally block restores the row's orientation even when no end guard is found, so the
    // caller gets the row back unreversed.
    try {
      int reversedWidth = row.size;
      int reversedStart = row.nextSetBit(0);
      if (reversedStart == reversedWidth) {
        throw CachedException.INSTANCE;
      }
      endRange = findGuardPattern(reversedStart, row, END_PATTERN_REVERSED);

      // The start & end patterns must be pre/post fixed by a quiet zone. This
      // zone must be at least 10 times the width of a narrow line.
      validateQuietZone(endRange[0], row);

      // Now recalculate the indices of where the 'endblock' starts & stops to
      // accommodate
      // the reversed nature of the search
      int temp = endRange[0];
      // For example, with size 100 and a reversed range [2, 7], the end block is [93, 98] in
      // forward coordinates.
      endRange[0] = row.size - endRange[1];
      endRange[1] = row.size - temp;
    } finally {
      row.reverse();
    }

    StringBuilder result = new StringBuilder(20);
    int payloadStart = startRange[1];
    int payloadEnd = endRange[0];

    // Digits are interleaved in pairs - 5 black lines for one digit, and the
    // 5
    // interleaved white lines for the second digit.
    // Therefore, need to scan 10 lines and then
    // split these into two arrays
    int[] counterDigitPair = new int[10];
    int[] counterBlack = new int[5];
    int[] counterWhite = new int[5];

    // Each pass reads ten runs and appends two digits, so every result has an even length.
    while (payloadStart < payloadEnd) {

      // Get 10 runs of black/white.
      recordPattern(payloadStart, row, counterDigitPair);
      // Split them into each array
      for (int k = 0; k < 5; k++) {
        int twoK = 2 * k;
        counterBlack[k] = counterDigitPair[twoK];
        counterWhite[k] = counterDigitPair[twoK + 1];
      }

      int bestMatch = decodeDigit(counterBlack);
      result.append((char) ('0' + bestMatch));
      bestMatch = decodeDigit(counterWhite);
      result.append((char) ('0' + bestMatch));

      // Moves past the full width of the ten runs just decoded.
      for (int counterDigit : counterDigitPair) {
        payloadStart += counterDigit;
      }
    }
    String resultString = result.toString();

    // Any lengths hint replaces the defaults entirely.
    int[] allowedLengths = hints == null ? null : (int[]) hints.get(DecodeHintType.ALLOWED_LENGTHS);
    if (allowedLengths == null) {
      allowedLengths = DEFAULT_ALLOWED_LENGTHS;
    }

    // To avoid false positives with 2D barcodes (and other patterns), make
    // an assumption that the decoded string must be a 'standard' length if it's short
    int length = resultString.length();
    boolean lengthOK = false;
    int maxAllowedLength = 0;
    // With the defaults, lengths 14 and 16 pass, while 4 and 7 fail: they are neither listed nor
    // longer than 14.
    for (int allowedLength : allowedLengths) {
      if (length == allowedLength) {
        lengthOK = true;
        break;
      }
      if (allowedLength > maxAllowedLength) maxAllowedLength = allowedLength;
    }
    if (!lengthOK && length > maxAllowedLength) lengthOK = true;
    if (!lengthOK) throw FormatException.getInstance();

    return new DecodeResult(
        resultString,
        null,
        new ResultPoint[]{new ResultPoint(startRange[1], rowNumber),
                              new ResultPoint(endRange[0], rowNumber)},
        BarcodeFormat.ITF);
  }

  public final void validateQuietZone(int quietZonePosition, BitRow row) throws CachedException {
    // For example, narrowWidth 5 needs 50 white pixels. Near the row edge only the pixels that
    // exist are required, so a position of 0 always passes.
    int quietCount = this.narrowWidth * 10; // expect to find this many pixels of quiet zone

    // if there are not so many pixel at all let's try as many as possible
    quietCount = quietCount < quietZonePosition ? quietCount : quietZonePosition;

    for (int i = quietZonePosition - 1; quietCount > 0 && i >= 0; i--) {
      if (row.getBit(i)) {
        break;
      }
      quietCount--;
    }
    if (quietCount != 0) {
      // Unable to find the necessary number of quiet zone pixels.
      throw CachedException.INSTANCE;
    }
  }

  /**
   * @param row       row of black/white values to search
   * @param rowOffset position to start search
   * @param pattern   pattern of counts of number of black and white pixels that are
   *                  being searched for as a pattern
   * @return start/end horizontal offset of guard pattern, as an array of two
   * ints
   * @throws CachedException if pattern is not found
   */
  public static int[] findGuardPattern(int rowOffset, BitRow row, int[] pattern) throws CachedException {
    // Slides a window of pattern.length runs along the row. On a mismatch it drops the first two
    // runs, one black and one white, so the window still starts on a black run.
    int patternLength = pattern.length;
    int[] counters = new int[patternLength];
    int width = row.size;
    boolean isWhite = false;
    int counterPosition = 0;
    int patternStart = rowOffset;

    for (int x = rowOffset; x < width; x++) {
      boolean pixel = row.getBit(x);
      // True while the pixel keeps the colour of the current run.
      if (pixel ^ isWhite) {
        counters[counterPosition]++;
      } else {
        if (counterPosition == patternLength - 1) {
          // Uses the same variance limits as decodeDigit.
          if (patternMatchVariance(counters, pattern, 0.78f) < 0.38f) {
            return new int[]{patternStart, x};
          }
          patternStart += counters[0] + counters[1];

          System.arraycopy(counters, 2, counters, 0, patternLength - 2);

          counters[patternLength - 2] = 0;
          counters[patternLength - 1] = 0;
          counterPosition--;
        } else {
          counterPosition++;
        }
        counters[counterPosition] = 1;
        isWhite = !isWhite;
      }
    }
    // Reached when the row ends without a match.
    throw CachedException.INSTANCE;
  }

  /**
   * Attempts to decode a sequence of ITF black/white lines into single
   * digit.
   *
   * @param counters the counts of runs of observed black/white/black/... values
   * @return The decoded digit
   * @throws CachedException if digit cannot be decoded
   */
  public static int decodeDigit(int[] counters) throws CachedException {
    // Returns the pattern with the lowest variance below 0.38. Only a strictly lower variance
    // replaces the best, so on a tie the smaller digit wins.
    float bestVariance = 0.38f; // worst variance we'll accept
    int bestMatch = -1;
    int max = PATTERNS.length;
    for (int i = 0; i < max; i++) {
      int[] pattern = PATTERNS[i];
      float variance = patternMatchVariance(counters, pattern, 0.78f);
      if (variance < bestVariance) {
        bestVariance = variance;
        bestMatch = i;
      }
    }
    if (bestMatch >= 0) {
      return bestMatch;
    } else {
      throw CachedException.INSTANCE;
    }
  }

}
