/*
 * Decodes a MaxiCode from an image holding only the symbol: decodeWithHints takes the bounding box
 * of all set pixels, samples it as a 33 by 30 grid, gathers the samples into 6-bit codewords
 * through MaxiCodeBitTable, runs Reed-Solomon correction, then turns the mode-specific fields into
 * text. The one ReedSolomonDecoder is shared by every decode on this instance, and reset clears
 * nothing.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.EnumMap;

/**
 * This implementation can detect and decode a MaxiCode in an image.
 */
public final class MaxiCodeReader implements BarcodeReader {

  /**
   * Shared empty array, so every result reports no points without a new allocation.
   */
  public static final Point2F[] NO_POINTS = new Point2F[0];

  public final ReedSolomonDecoder decoder = new ReedSolomonDecoder();

  /**
   * Always fails; a MaxiCode is only decoded with the PURE_BARCODE hint.
   *
   * @throws CachedException always
   */
  @Override
  public final DecodeResult decode(BinaryBitmap image) throws CachedException, ChecksumException, FormatException {
    throw CachedException.INSTANCE;
  }

  /**
   * Locates and decodes a MaxiCode in an image.
   *
   * @return the decoded result
   * @throws CachedException if the PURE_BARCODE hint is missing or no set bits are found
   * @throws FormatException if a MaxiCode cannot be decoded
   * @throws ChecksumException if error correction fails
   */
  @Override
  public final DecodeResult decodeWithHints(BinaryBitmap image, EnumMap hints)
                                  throws CachedException, ChecksumException, FormatException {
    byte[] resultBytes;
    int mode;

    // Without PURE_BARCODE in the hints the image is not assumed to hold only the symbol, and
    // decoding gives up at once.
    if (hints == null || !hints.containsKey(DecodeHintType.PURE_BARCODE)) {
      throw CachedException.INSTANCE;
    }

    BitMatrix bits = image.getBlackMatrix();

    // Bounding box of all set bits
    int left = bits.width;
    int matrixHeight = bits.height;
    int bottom = -1;
    int right = -1;
    int top = matrixHeight;
    // Scans the packed matrix 32 pixels per int; bit i of word x32 is pixel x32 * 32 + i, so the
    // lowest set bit is the leftmost pixel and the highest set bit the rightmost.
    for (int y = 0; y < matrixHeight; y++) {
      for (int x32 = 0; x32 < bits.rowSize; x32++) {
        int theBits = bits.bits[bits.rowSize * y + x32];
        if (theBits != 0) {
          if (y < top) {
            top = y;
          }
          if (y > bottom) {
            bottom = y;
          }
          int x = x32 << 5;
          // Only scans when this word could move the left edge; shifting left by 31 - bit first
          // gives nonzero at the lowest set bit, e.g. the word at x 64 with value 0b1000 gives bit
          // 3 and left 67. The loop ends because the word is known to be nonzero.
          if (x < left) {
            int bit = 0;
            while ((theBits << (31 - bit)) == 0) {
              bit++;
            }
            if (x + bit < left) {
              left = x + bit;
            }
          }
          // The right edge comes from the highest set bit, found by unsigned right shifts counting
          // down from bit 31.
          if (x + 31 > right) {
            int bit = 31;
            while ((theBits >>> bit) == 0) {
              bit--;
            }
            if (x + bit > right) {
              right = x + bit;
            }
          }
        }
      }
    }

    int[] enclosingRectangle;
    // With no set bit, right and bottom stay at -1, so there is no rectangle and the image is
    // rejected.
    if (right >= left && bottom >= top) {
      enclosingRectangle = new int[] {left, top, right - left + 1, bottom - top + 1};
    } else {
      enclosingRectangle = null;
    }
    if (enclosingRectangle == null) {
      throw CachedException.INSTANCE;
    }
    int rectLeft = enclosingRectangle[0];
    int rectTop = enclosingRectangle[1];
    int width = enclosingRectangle[2];
    int height = enclosingRectangle[3];

    // Now just read off the bits: 33 rows of 30 columns, one int per row
    int[] matrix = new int[33];
    for (int y = 0; y < 33; y++) {
      // Samples the middle of each of the 33 row bands, e.g. height 99 puts row 0 at rectTop + 1
      // and row 1 at rectTop + 4.
      int iy = rectTop + (y * height + height / 2) / 33;
      for (int x = 0; x < 30; x++) {
        // Odd rows are shifted right by half a module because alternate rows are staggered; with
        // width 90, column 0 samples offset 1 on even rows and 3 on odd rows, and the min keeps
        // the last sample inside the box.
        int ix = rectLeft + Math.min((x * width + width / 2 + (y & 0x01) * width / 2) / 30, width - 1);
        if (bits.get(ix, iy)) {
          // x is below 32, so x / 32 is 0 and each row is one int with column x in bit x.
          matrix[x / 32 + y] |= 1 << (x & 0x1f);
        }
      }
    }

    byte[] datawords = new byte[144];

    for (int y = 0; y < 33; y++) {
      int[] bitNumbers = MaxiCodeBitTable.BIT_NUMBERS[y];
      for (int x = 0; x < 30; x++) {
        int offsetX = bitNumbers[x];
        // A negative table entry marks a cell carrying no data bit. Entry n sets bit n % 6,
        // counted from the top, of codeword n / 6, e.g. 13 sets 0x10 in codeword 2.
        if (offsetX >= 0 && (matrix[x / 32 + y] >>> (x & 0x1f) & 1) != 0) {
          datawords[offsetX / 6] |= (byte) (0x20 >> (offsetX % 6));
        }
      }
    }

    // This first pass must run before the mode is read, since the mode sits in the low four bits
    // of codeword 0.
    decoder.correct(datawords, 0, 10, 10, 0);

    mode = datawords[0] & 0x0F;
    // Modes 2 to 4 run two further passes with one set of arguments and keep 94 bytes; mode 5 uses
    // another set and keeps 78; any other mode is a format error.
    switch (mode) {
      case 2:
      case 3:
      case 4:
        decoder.correct(datawords, 20, 84, 40, 1);
        decoder.correct(datawords, 20, 84, 40, 2);
        resultBytes = new byte[94];
        break;
      case 5:
        decoder.correct(datawords, 20, 68, 56, 1);
        decoder.correct(datawords, 20, 68, 56, 2);
        resultBytes = new byte[78];
        break;
      default:
        throw FormatException.getFormatInstance();
    }

    // Result bytes are codewords 0 to 9 followed by codewords from 20 on, e.g. indices 20 to 103
    // in modes 2 to 4; codewords 10 to 19 are not copied.
    System.arraycopy(datawords, 0, resultBytes, 0, 10);
    System.arraycopy(datawords, 20, resultBytes, 10, resultBytes.length - 10);

    StringBuilder result = new StringBuilder(144);

    switch (mode) {
      case 2:
      case 3:
        String postcode;
        if (mode == 2) {
          int postcodeNum = MaxiCodeMessageParser.getInt(resultBytes,
                  new byte[] {33, 34, 35, 36, 25, 26, 27, 28, 29, 30, 19, 20, 21, 22, 23, 24, 13, 14, 15, 16, 17,
                  18, 7, 8, 9, 10, 11, 12, 1, 2});
          // Pads the numeric postcode with leading zeros to the length held in the six-bit field,
          // e.g. length 5 and number 1234 give 01234.
          DecimalFormat df = new DecimalFormat("0000000000".substring(0,
                  MaxiCodeMessageParser.getInt(resultBytes, new byte[] {39, 40, 41, 42, 31, 32})));
          postcode = df.format(postcodeNum);
        } else {
          // Mode 3 builds a six-character postcode, each character picked from the first character
          // set by a six-bit value.
          String[] sets = MaxiCodeMessageParser.SETS;
          postcode = String.valueOf(new char[] {
                  sets[0].charAt(MaxiCodeMessageParser.getInt(resultBytes, new byte[] {39, 40, 41, 42, 31, 32})),
                  sets[0].charAt(MaxiCodeMessageParser.getInt(resultBytes, new byte[] {33, 34, 35, 36, 25, 26})),
                  sets[0].charAt(MaxiCodeMessageParser.getInt(resultBytes, new byte[] {27, 28, 29, 30, 19, 20})),
                  sets[0].charAt(MaxiCodeMessageParser.getInt(resultBytes, new byte[] {21, 22, 23, 24, 13, 14})),
                  sets[0].charAt(MaxiCodeMessageParser.getInt(resultBytes, new byte[] {15, 16, 17, 18, 7, 8})),
                  sets[0].charAt(MaxiCodeMessageParser.getInt(resultBytes, new byte[] {9, 10, 11, 12, 1, 2}))});
        }
        // Country and service are ten-bit numbers shown as three digits, e.g. 7 becomes 007.
        NumberFormat threeDigits = new DecimalFormat("000");
        String country = threeDigits.format(
                MaxiCodeMessageParser.getInt(resultBytes, new byte[] {53, 54, 43, 44, 45, 46, 47, 48, 37, 38}));
        String service = threeDigits.format(
                MaxiCodeMessageParser.getInt(resultBytes, new byte[] {55, 56, 57, 58, 59, 60, 49, 50, 51, 52}));

        result.append(MaxiCodeMessageParser.getMessage(resultBytes, 10, 84));
        // When the message starts with the seven-character header shown, the fields go after its
        // first nine characters, the header plus the next two; otherwise they lead the text. Each
        // field is followed by a 0x1D separator.
        if (result.toString().startsWith("[)>\u001E01\u001D")) {
          result.insert(9, postcode + '\u001D' + country + '\u001D' + service + '\u001D');
        } else {
          result.insert(0, postcode + '\u001D' + country + '\u001D' + service + '\u001D');
        }
        break;
      case 4:
        result.append(MaxiCodeMessageParser.getMessage(resultBytes, 1, 93));
        break;
      case 5:
        result.append(MaxiCodeMessageParser.getMessage(resultBytes, 1, 77));
        break;
    }

    String text = result.toString();
    // The mode number is stored as the error-correction-level metadata.
    String ecLevel = String.valueOf(mode);
    DecodeResult decodeResult = new DecodeResult(text, resultBytes, MaxiCodeReader.NO_POINTS, BarcodeFormat.MAXICODE);
    if (ecLevel != null) {
      decodeResult.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }
    return decodeResult;
  }

  /**
   * Resets any internal state the implementation has after a decode, to prepare
   * for reuse.
   */
  @Override
  public final void reset() {
    // do nothing
  }
}
