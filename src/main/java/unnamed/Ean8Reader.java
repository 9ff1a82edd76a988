/*
 * EAN-8 decoder for the data part of a barcode row: it reads four digits, locates the middle
 * guard, reads four more, and returns the offset just past the last digit.
 */
package unnamed;

public final class Ean8Reader extends UpcEanReader {

  /**
   * Scratch counters reused on every call, so one reader instance should not decode two rows at
   * once.
   */
  public final int[] decodeMiddleCounters = new int[4];

  @Override
  public final int decodeMiddle(BitRow row, int[] startRange, StringBuilder result) throws CachedException {
    int[] counters = decodeMiddleCounters;
    counters[0] = 0;
    counters[1] = 0;
    counters[2] = 0;
    counters[3] = 0;
    int end = row.size;
    int rowOffset = startRange[1];

    // Each digit's four bar and space widths are summed to step to the next digit; the loop also
    // stops early at the row end.
    for (int x = 0; x < 4 && rowOffset < end; x++) {
      int bestMatch = UpcEanReader.decodeDigit(row, counters, rowOffset, UpcEanReader.DIGIT_PATTERNS);
      result.append((char) ('0' + bestMatch));
      for (int counter : counters) {
        rowOffset += counter;
      }
    }

    // The search starts where the first half ended, and the guard's end offset is where the second
    // half begins.
    int[] middleRange = UpcEanReader.findGuardPattern(row, rowOffset, true, UpcEanReader.MIDDLE_PATTERN, new int[5]);
    rowOffset = middleRange[1];

    for (int x = 0; x < 4 && rowOffset < end; x++) {
      int bestMatch = UpcEanReader.decodeDigit(row, counters, rowOffset, UpcEanReader.DIGIT_PATTERNS);
      result.append((char) ('0' + bestMatch));
      for (int counter : counters) {
        rowOffset += counter;
      }
    }

    return rowOffset;
  }

  @Override
  public final BarcodeFormat getBarcodeFormat() {
    return BarcodeFormat.EAN_8;
  }

}
