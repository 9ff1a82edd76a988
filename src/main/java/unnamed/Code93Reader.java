/*
 * Decodes one row of pixels as a Code 93 barcode. It slides a window of six bar and space run
 * widths along the row until the window scales to the start asterisk. It then reads one character
 * per six runs by matching the scaled 9-module pattern against CHARACTER_ENCODINGS, until a
 * closing asterisk. The two trailing check characters are verified with weighted mod-47 sums and
 * dropped, and the a-d shift pairs are expanded into full ASCII. The counters and decodedText
 * fields are buffers that each decodeRow call resets and reuses, so two concurrent calls on one
 * instance would overwrite each other.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;

/**
 * Decodes Code 93 barcodes.
 */
public final class Code93Reader extends AbstractBarcodeReader {

  // Note that 'abcd' are dummy characters in place of control characters.
  private static final String ALPHABET_STRING = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%abcd*";
  /**
   * ALPHABET[i] is the character whose bar pattern is CHARACTER_ENCODINGS[i]; both hold 48
   * entries, and index 47 is '*'.
   */
  public static final char[] ALPHABET = ALPHABET_STRING.toCharArray();

  /**
   * These represent the encodings of characters as 9-module patterns of bars and spaces.
   * The 1 bits are bar modules. The 0 bits are space modules.
   */
  public static final int[] CHARACTER_ENCODINGS = {
      0x114, 0x148, 0x144, 0x142, 0x128, 0x124, 0x122, 0x150, 0x112, 0x10A,       // 0-9
      0x1A8, 0x1A4, 0x1A2, 0x194, 0x192, 0x18A, 0x168, 0x164, 0x162, 0x134,       // A-J
      0x11A, 0x158, 0x14C, 0x146, 0x12C, 0x116, 0x1B4, 0x1B2, 0x1AC, 0x1A6,       // K-T
      0x196, 0x19A, 0x16C, 0x166, 0x136, 0x13A, 0x12E, 0x1D4, 0x1D2, 0x1CA,       // U-$
      0x16E, 0x176, 0x1AE, 0x126, 0x1DA, 0x1D6, 0x132, 0x15E,                     // /-*
  };

  /**
   * Index 47 is '*', which serves as both the start and the stop pattern.
   */
  public static final int ASTERISK_ENCODING = CHARACTER_ENCODINGS[47];

  public final StringBuilder decodedText = new StringBuilder(20);
  /**
   * Six runs, alternating bar and space, make up one Code 93 character.
   */
  public final int[] counters = new int[6];

  /**
   * @throws ChecksumException          if the check character does not match the weighted sum of the preceding characters
   */
  public static void checkChecksum(CharSequence text, int check, int modPoint) throws ChecksumException {
    // Weights start at 1 on the character just before check and rise by one per step backwards.
    // Example: text "12" followed by a check at index 2 gives '2' (index 2) times 1 plus '1'
    // (index 1) times 2, which is 4, so the check symbol must be '4'.
    int sum = 0;
    for (int i = check - 1, multiplier = 1; i >= 0; i--) {
      // Every character here was appended from ALPHABET by decodeRow, so indexOf finds each one.
      int weight = ALPHABET_STRING.indexOf(text.charAt(i)) * multiplier;
      sum += weight;
      // With modPoint 20, the 21st character back gets weight 1 again.
      if (++multiplier > modPoint) {
        multiplier = 1;
      }
    }
    char checkSymbol = text.charAt(check);
    int checkIndex = sum % 47;
    if (checkSymbol != ALPHABET[checkIndex]) {
      throw ChecksumException.a();
    }
  }

  public static int computeSymbolPattern(int[] counters) {
    int total = 0;
    for (int counter : counters) {
      total += counter;
    }
    int pattern = 0;
    int length = counters.length;
    for (int i = 0; i < length; i++) {
      // Each run is scaled to modules out of a total of 9. Example: runs {2,2,2,2,2,8} total 18
      // and scale to 1,1,1,1,1,4, which builds 101010000, that is 0x150, the pattern for '7'.
      int scaled = Math.round(counters[i] * 9.0f / total);
      // A run of zero or more than four modules cannot belong to any character; -1 matches no
      // encoding.
      if (scaled <= 0 || scaled > 4) {
        return -1;
      }
      // Even positions are bars and add 1 bits; odd positions are spaces and shift in 0 bits.
      if ((i & 0x01) == 0) {
        for (int j = 0; j < scaled; j++) {
          pattern = (pattern << 1) | 0x01;
        }
      } else {
        pattern <<= scaled;
      }
    }
    return pattern;
  }


  @Override
  public final DecodeResult decodeRow(
      int rowNumber,
      BitRow row,
      Map<DecodeHintType, ?> hints) throws CachedException, ChecksumException, FormatException {
    int width = row.size;
    // The search starts on the first bar, so counter 0 always holds a bar run.
    int rowOffset = row.nextSetBit(0);

    int[] theCounters = counters;
    Arrays.fill(theCounters, 0);
    int patternLength = theCounters.length;
    boolean isWhite = false;
    int counterPosition = 0;
    int patternStart = rowOffset;

    // Look for the start asterisk pattern
    for (int pos = rowOffset; pos < width; pos++) {
      // The XOR is true while the pixel has the same colour as the run being counted, so that run
      // grows.
      if (row.getBit(pos) ^ isWhite) {
        theCounters[counterPosition]++;
      } else {
        // All six runs are full, so the window is tested for the start asterisk.
        if (counterPosition == patternLength - 1) {
          if (computeSymbolPattern(theCounters) == ASTERISK_ENCODING) {
            // start holds the pixel range of the start asterisk; its midpoint becomes the left
            // result point.
            int[] start = {patternStart, pos};
            // Read off white space
            int nextStart = row.nextSetBit(start[1]);
            // The stop check below treats nextStart equal to row.size as no further bar.
            int end = row.size;

            Arrays.fill(theCounters, 0);
            StringBuilder result = decodedText;
            result.setLength(0);

            while (true) {
              pattern_matched:
              {
                // The six runs read at nextStart give one character; a negative pattern means some
                // run was out of range.
                AbstractBarcodeReader.recordPattern(nextStart, row, theCounters);
                int pattern = computeSymbolPattern(theCounters);
                if (pattern < 0) {
                  throw CachedException.INSTANCE;
                }
                // This is a linear search, and the matching index also selects the character in
                // ALPHABET.
                for (int i = 0; i < CHARACTER_ENCODINGS.length; i++) {
                  if (CHARACTER_ENCODINGS[i] == pattern) {
                    char c = ALPHABET[i];
                    result.append(c);
                    int lastStart = nextStart;
                    int bestStart = nextStart;
                    // The next character begins after the full width of this one, plus any
                    // whitespace skipped below.
                    for (int counter : theCounters) {
                      bestStart += counter;
                    }
                    // Read off white space
                    nextStart = row.nextSetBit(bestStart);
                    if (c == '*') {
                      // The closing '*' is not part of the text, and the start asterisk was never
                      // appended.
                      result.deleteCharAt(result.length() - 1);
                      // The stop pattern's width places the right result point at its midpoint.
                      int lastPatternSize = 0;
                      for (int counter : theCounters) {
                        lastPatternSize += counter;
                      }
                      // Should be at least one more black module
                      if (nextStart == end || !row.getBit(nextStart)) {
                        throw CachedException.INSTANCE;
                      }
                      if (result.length() < 2) {
                        // false positive -- need at least 2 checksum digits
                        throw CachedException.INSTANCE;
                      }
                      // Verify and remove checksum digits
                      int length = result.length();
                      // The first check character covers the data with weights cycling up to 20;
                      // the second covers the data plus the first check with weights cycling up to
                      // 15.
                      checkChecksum(result, length - 2, 20);
                      checkChecksum(result, length - 1, 15);
                      // Both check characters are stripped before the shift pairs are expanded.
                      result.setLength(result.length() - 2);
                      length = result.length();
                      StringBuilder resultString = new StringBuilder(length);
                      int i1 = 0;
                      while (i1 < length) {
                        char c1 = result.charAt(i1);
                        // The characters a to d are shift markers, and each one consumes the
                        // following character as a pair.
                        if (c1 >= 'a' && c1 <= 'd') {
                          // A shift in the last position has no partner character.
                          if (i1 >= length - 1) {
                            throw FormatException.a();
                          }
                          char next = result.charAt(++i1);
                          char decodedChar;
                          switch (c1) {
                            case 'a':
                              // Control characters 0x01-0x1A
                              if (next < 'A' || next > 'Z') {
                                throw FormatException.a();
                              }
                              // Example: 'a' followed by 'A' gives 65 - 64 = 1.
                              decodedChar = (char) (next - 64);
                              break;
                            case 'b':
                              // Examples: 'A' - 38 = 27, 'F' - 11 = ';', 'K' + 16 = '[', and 'P' +
                              // 43 = '{'.
                              if (next >= 'A' && next <= 'E') {
                                // Control characters 0x1B-0x1F
                                decodedChar = (char) (next - 38);
                              } else if (next >= 'F' && next <= 'J') {
                                // ';' to '?'
                                decodedChar = (char) (next - 11);
                              } else if (next >= 'K' && next <= 'O') {
                                // '[' to '_'
                                decodedChar = (char) (next + 16);
                              } else if (next >= 'P' && next <= 'S') {
                                // '{' to '~'
                                decodedChar = (char) (next + 43);
                              } else if (next >= 'T' && next <= 'Z') {
                                // DEL
                                decodedChar = 127;
                              } else {
                                throw FormatException.a();
                              }
                              break;
                            case 'c':
                              // '!' to '/', or ':'
                              if (next >= 'A' && next <= 'O') {
                                // Example: 'A' - 32 = '!'.
                                decodedChar = (char) (next - 32);
                              } else if (next == 'Z') {
                                decodedChar = ':';
                              } else {
                                throw FormatException.a();
                              }
                              break;
                            case 'd':
                              // Lower case letters
                              if (next < 'A' || next > 'Z') {
                                throw FormatException.a();
                              }
                              // Example: 'A' + 32 = 'a'.
                              decodedChar = (char) (next + 32);
                              break;
                            default:
                              // Unreachable: c1 is always 'a' to 'd' here
                              decodedChar = '\0';
                              break;
                          }
                          resultString.append(decodedChar);
                        } else {
                          resultString.append(c1);
                        }
                        // This steps past a plain character or past the second character of a
                        // pair, since i1 was already advanced for a pair.
                        i1++;
                      }
                      String resultAsString = resultString.toString();
                      // Both points lie on rowNumber: one at the middle of the start pattern, the
                      // other at the middle of the stop pattern.
                      float left = (start[1] + start[0]) / 2.0f;
                      float right = lastPatternSize / 2.0f + lastStart;
                      return new DecodeResult(resultAsString, null,
                          new ResultPoint[]{new ResultPoint(left, (float) rowNumber), new ResultPoint(right, rowNumber)},
                          BarcodeFormat.CODE_93);
                    }
                    // Leaving the labelled block returns to the while loop to read the next
                    // character.
                    break pattern_matched;
                  }
                }
                // The pattern is well formed but matches no Code 93 character.
                throw CachedException.INSTANCE;
              }
            }
          }
          // The window drops its first bar and space and keeps the last four runs in positions 0
          // to 3, so it still begins on a bar.
          patternStart += theCounters[0] + theCounters[1];
          System.arraycopy(theCounters, 2, theCounters, 0, patternLength - 2);
          theCounters[patternLength - 2] = 0;
          theCounters[patternLength - 1] = 0;
          counterPosition--;
        } else {
          counterPosition++;
        }
        // The current pixel opens a new run of the opposite colour, in position 4 after a slide.
        theCounters[counterPosition] = 1;
        isWhite = !isWhite;
      }
    }
    // The end of the row was reached without finding a start asterisk.
    throw CachedException.INSTANCE;
  }
}
