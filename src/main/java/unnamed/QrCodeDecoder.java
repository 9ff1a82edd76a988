/*
 * Locates and decodes a QR code in a binary image, then wraps the decoded content, corner points
 * and metadata in a result. With the PURE_BARCODE hint it assumes the image holds only the code
 * and samples it straight from its bounding box. Otherwise it scans rows for three finder
 * patterns, estimates the module size and version, searches for an alignment pattern, and warps
 * the image into a square module grid. Both paths pass the module matrix to the decoder field and
 * then build the result the same way. A missing code throws the shared CachedException instance;
 * an impossible size or version throws FormatException.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;

public final class QrCodeDecoder implements BarcodeReader {

    /**
     * Shared empty point array for the pure-barcode path, which reports no corner points.
     */
    public static final Point2F[] NO_POINTS = new Point2F[0];
    /**
     * One decoder per reader instance, reused by every decode call; reset leaves it untouched.
     */
    public final MeasurementJobService decoder = new MeasurementJobService();

    @Override
    public void reset() {
        // do nothing
    }

    @Override
    public DecodeResult decode(BinaryBitmap image) throws CachedException, ChecksumException, FormatException {
        // Delegates with null hints, which selects the finder-pattern path with no point callback
        // and no TRY_HARDER.
        return decode(image, null);
    }

    @Override
    public DecodeResult decode(BinaryBitmap image, EnumMap hints)
            throws CachedException, ChecksumException, FormatException {
        MessageData decoderResult;
        Point2F[] points;
        // Both branches leave decoderResult and points set; the pure path runs only when hints
        // exist and contain PURE_BARCODE.
        if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
            BitMatrix2 bits = image.buildMatrix();
            int[] leftTopOnBit = bits.getTopLeftOnBit();
            int[] rightBottomOnBit = bits.getBottomRightOnBit();
            // With no set pixel at either corner the image is blank, so there is nothing to
            // decode.
            if (leftTopOnBit == null || rightBottomOnBit == null) {
                throw CachedException.INSTANCE;
            }

            // Walk the diagonal from the top-left corner until five colour changes have been passed
            int width = bits.width;
            int height = bits.height;
            int cornerX = leftTopOnBit[0];
            int cornerY = leftTopOnBit[1];
            int transitions = 0;
            boolean inBlack = true;
            // Starting on the top-left black pixel, the changes go black to white, white to black,
            // and so on. The fifth change lands on the white just beyond the finder pattern; at 4
            // pixels per module the walk stops 28 pixels along.
            while (cornerX < width && cornerY < height) {
                if (inBlack != bits.get(cornerX, cornerY)) {
                    if (++transitions == 5) {
                        break;
                    }
                    inBlack ^= true;
                }
                cornerX++;
                cornerY++;
            }
            // Reaching an edge before the fifth change means no complete finder pattern lies on
            // the diagonal.
            if (cornerX == width || cornerY == height) {
                throw CachedException.INSTANCE;
            }
            // A finder pattern spans 7 modules and the diagonal moves one column per step, so 28
            // columns give a module size of 4.
            float moduleSize = (cornerX - leftTopOnBit[0]) / 7.0f;

            int top = leftTopOnBit[1];
            int bottom = rightBottomOnBit[1];
            int left = leftTopOnBit[0];
            int right = rightBottomOnBit[0];
            // An empty or inverted box cannot hold a code.
            if (left >= right || top >= bottom) {
                throw CachedException.INSTANCE;
            }
            if (bottom - top != right - left) {
                // Special case, where bottom-right module wasn't black so we found something else in the last row
                // Assume it's a square, so use height as the width
                right = left + (bottom - top);
                if (right >= width) {
                    // Abort if that would not make sense -- off image
                    throw CachedException.INSTANCE;
                }
            }

            // Pixel bounds are inclusive, hence the +1; for example, left 10 and right 93 at
            // module size 4 give round(84 / 4) = 21 modules.
            int matrixWidth = Math.round((right - left + 1) / moduleSize);
            int matrixHeight = Math.round((bottom - top + 1) / moduleSize);
            // A module size larger than the box rounds down to zero modules.
            if (matrixWidth <= 0 || matrixHeight <= 0) {
                throw CachedException.INSTANCE;
            }
            if (matrixHeight != matrixWidth) {
                // Only possibly decode square regions
                throw CachedException.INSTANCE;
            }

            // Push in the "border" by half the module width so that we start
            // sampling in the middle of the module. Just in case the image is a
            // little off, this will help recover.
            int nudge = (int) (moduleSize / 2.0f);
            // At module size 4 the nudge is 2 pixels, so in the example above sampling starts at
            // column 12.
            top += nudge;
            left += nudge;

            // But careful that this does not sample off the edge
            // "right" is the farthest-right valid pixel location -- right+1 is not necessarily
            // This is positive by how much the inner x loop below would be too large
            int nudgedTooFarRight = left + (int) ((matrixWidth - 1) * moduleSize) - right;
            // In the example, 12 + (int)(20 × 4) − 93 = −1, so no shift is needed. A positive
            // overshoot no larger than the nudge moves the start back by exactly that amount.
            if (nudgedTooFarRight > 0) {
                if (nudgedTooFarRight > nudge) {
                    // Neither way fits; abort
                    throw CachedException.INSTANCE;
                }
                left -= nudgedTooFarRight;
            }
            // See logic above
            int nudgedTooFarDown = top + (int) ((matrixHeight - 1) * moduleSize) - bottom;
            // The same bound applies to rows, measured against bottom.
            if (nudgedTooFarDown > 0) {
                if (nudgedTooFarDown > nudge) {
                    // Neither way fits; abort
                    throw CachedException.INSTANCE;
                }
                top -= nudgedTooFarDown;
            }

            // Now just read off the bits
            BitMatrix2 bitsNoBorder = new BitMatrix2(matrixWidth, matrixHeight);
            for (int y = 0; y < matrixHeight; y++) {
                // Each module is read at a single pixel, found by truncating index × moduleSize;
                // at size 4.5, module 3 is read at offset 13.
                int iOffset = top + (int) (y * moduleSize);
                for (int x = 0; x < matrixWidth; x++) {
                    if (bits.get(left + (int) (x * moduleSize), iOffset)) {
                        bitsNoBorder.set(x, y);
                    }
                }
            }
            decoderResult = decoder.decode(bitsNoBorder, hints);
            // No corner points are reported, so the point swap below never applies to this path.
            points = NO_POINTS;
        } else {
            BitMatrix2 image1 = image.buildMatrix();

            PatternDetector detector = new PatternDetector(image1);

            ResultPointCallback resultPointCallback = hints == null ? null :
                    (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
            // The detector and the finder get the same callback, so both report points through it.
            detector.callback = resultPointCallback;

            FinderPatternFinder finder = new FinderPatternFinder(image1, resultPointCallback);
            boolean tryHarder = hints != null && hints.containsKey(DecodeHintType.TRY_HARDER);
            boolean pureBarcode = hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE);
            // This is the finder's own list; it is filled by handlePossibleCenter and trimmed in
            // place below.
            ArrayList<FinderPattern> possibleCenters = finder.possibleCenters;
            int maxRow = image1.height;
            // Rows to step over between scans, unless trying harder
            int rowStep = maxRow * 3 / 228;
            // For example, 760 rows give 2280 / 228 = 10; a result under 3, or the TRY_HARDER
            // hint, scans every third row instead.
            if (rowStep < 3 || tryHarder) {
                rowStep = 3;
            }
            // Run lengths of the current candidate: even states count black runs and odd states
            // white runs, in the order black, white, black, white, black.
            int[] stateCount = new int[5];
            int currentState = 0;
            boolean done = false;
            // The first scanned row is one step below the top, for example row 2 for a step of 3.
            int row = rowStep - 1;
            while (row < maxRow && !done) {
                // The counts restart on each row, and the state is reset at the end of the loop.
                stateCount[0] = 0;
                stateCount[1] = 0;
                stateCount[2] = 0;
                stateCount[3] = 0;
                stateCount[4] = 0;
                int maxColumn = image1.width;
                // Each pixel either extends the current run or opens the next one; a white pixel
                // after the fifth run tests the five counts as a candidate.
                for (int column = 0; column < maxColumn; column++) {
                    if (image1.get(column, row)) {
                        // Black pixel: a white run just ended, move to the next black state
                        if ((currentState & 1) == 1) {
                            currentState++;
                        }
                        stateCount[currentState]++;
                    } else if ((currentState & 1) == 0) {
                        // White pixel after a black run
                        if (currentState == 4) {
                            // foundPatternCross checks the run lengths first, and only then does
                            // handlePossibleCenter place a center at this row and column.
                            if (FinderPatternFinder.foundPatternCross(stateCount)
                                    && finder.handlePossibleCenter(stateCount, row, column, pureBarcode)) {
                                if (finder.hasSkipped) {
                                    // Once a skip has been made, the scan ends as soon as the
                                    // finder reports enough confirmed centers.
                                    done = finder.haveMultiplyConfirmedCenters();
                                } else {
                                    int rowSkip = 0;
                                    // With two centers each seen at least twice, rowSkip is half
                                    // the difference of their |dx| and |dy|. Centers at (50,50)
                                    // and (150,60) give (100 − 10) / 2 = 45.
                                    if (possibleCenters.size() > 1) {
                                        Point2F firstConfirmedCenter = null;
                                        for (FinderPattern center : possibleCenters) {
                                            if (center.count >= 2) {
                                                if (firstConfirmedCenter != null) {
                                                    finder.hasSkipped = true;
                                                    rowSkip = (int) (Math.abs(firstConfirmedCenter.x - center.x)
                                                            - Math.abs(firstConfirmedCenter.y - center.y)) / 2;
                                                    break;
                                                }
                                                firstConfirmedCenter = center;
                                            }
                                        }
                                    }
                                    // The jump happens only when the estimate exceeds the middle
                                    // black run. It subtracts that run and two more rows, and
                                    // setting the column to the last one ends this row.
                                    if (rowSkip > stateCount[2]) {
                                        // Jump ahead and finish this row
                                        row += rowSkip - stateCount[2] - 2;
                                        column = maxColumn - 1;
                                    }
                                }
                                currentState = 0;
                                stateCount[0] = 0;
                                stateCount[1] = 0;
                                stateCount[2] = 0;
                                stateCount[3] = 0;
                                stateCount[4] = 0;
                                // From a hit on, rows step by 2 unless the end-of-row check below
                                // sets another step.
                                rowStep = 2;
                            } else {
                                // Drop the first two runs and keep scanning
                                stateCount[0] = stateCount[2];
                                stateCount[1] = stateCount[3];
                                stateCount[2] = stateCount[4];
                                // The white pixel just read becomes the first count of the fourth
                                // run, so state 3 continues it.
                                stateCount[3] = 1;
                                stateCount[4] = 0;
                                currentState = 3;
                            }
                        } else {
                            currentState++;
                            stateCount[currentState]++;
                        }
                    } else {
                        // Still inside a run of the current colour.
                        stateCount[currentState]++;
                    }
                }
                // A pattern touching the right edge has no closing white pixel, so the counts are
                // tested once more with the column set to the width.
                if (FinderPatternFinder.foundPatternCross(stateCount)
                        && finder.handlePossibleCenter(stateCount, row, maxColumn, pureBarcode)) {
                    // A hit here makes the next row step equal to the first black run's length.
                    rowStep = stateCount[0];
                    if (finder.hasSkipped) {
                        done = finder.haveMultiplyConfirmedCenters();
                    }
                }
                row += rowStep;
                currentState = 0;
            }

            int startSize = possibleCenters.size();
            // Fewer than three centers cannot define a code.
            if (startSize < 3) {
                throw CachedException.INSTANCE;
            }
            float totalModuleSize = 0.0f;
            if (startSize > 3) {
                // Drop centers whose module size is too far from the average
                float total = 0.0f;
                float square = 0.0f;
                for (FinderPattern center : possibleCenters) {
                    float size = center.estimatedModuleSize;
                    total += size;
                    square += size * size;
                }
                float count = startSize;
                float average = total / count;
                // Population standard deviation from the sums: sizes 4, 4, 4 and 8 give average 5
                // and √(112 / 4 − 25) ≈ 1.73.
                float stdDev = (float) Math.sqrt(square / count - average * average);
                Collections.sort(possibleCenters, new FinderPatternFinder.FurthestFromAverageComparator(average));
                // The limit is the larger of 20% of the average and the deviation. Here max(1.0,
                // 1.73) = 1.73, so the 8 (off by 3) is dropped and the 4s (off by 1) stay.
                float limit = Math.max(0.2f * average, stdDev);
                // Removal stops once three centers remain, so the sort order decides which
                // outliers survive. k-- revisits the index that a removal shifted down.
                for (int k = 0; k < possibleCenters.size() && possibleCenters.size() > 3; k++) {
                    if (Math.abs(possibleCenters.get(k).estimatedModuleSize - average) > limit) {
                        possibleCenters.remove(k);
                        k--;
                    }
                }
            }
            // If more than three remain, they are sorted with CenterComparator against the new
            // average and only the first three are kept.
            if (possibleCenters.size() > 3) {
                for (FinderPattern center : possibleCenters) {
                    totalModuleSize += center.estimatedModuleSize;
                }
                float average = totalModuleSize / possibleCenters.size();
                Collections.sort(possibleCenters, new FinderPatternFinder.CenterComparator(average));
                possibleCenters.subList(3, possibleCenters.size()).clear();
            }
            FinderPattern[] patternInfo = {possibleCenters.get(0), possibleCenters.get(1), possibleCenters.get(2)};
            // The three patterns are reordered in place, and the code below reads index 0, 1 and 2
            // as bottom-left, top-left and top-right.
            Point2F.orderBestPatterns(patternInfo);

            Point2F bottomLeft = patternInfo[0];
            Point2F topLeft = patternInfo[1];
            Point2F topRight = patternInfo[2];

            // Guess the size of the code and determine the version.
            float moduleSizeTopRight = detector.calculateModuleSize(topLeft, topRight);
            // The module size is averaged over the horizontal and vertical finder pairs; below one
            // pixel per module the code cannot be sampled.
            float moduleSize = (detector.calculateModuleSize(topLeft, bottomLeft) + moduleSizeTopRight) / 2.0f;
            if (moduleSize < 1.0f) {
                throw CachedException.INSTANCE;
            }

            int dimension1 = MathUtils.roundToInt(Point2F.distance(topLeft, topRight) / moduleSize);
            int dimension2 = MathUtils.roundToInt(Point2F.distance(topLeft, bottomLeft) / moduleSize);

            // Finder centers sit 3.5 modules in from each edge, so the center distance plus 7
            // gives the side length; distances of 22 and 22 modules give 29.
            int dimension = (dimension2 + dimension1) / 2 + 7;
            // QR sides are 17 + 4 × version, which is always 1 modulo 4. A remainder of 0 rounds
            // up and 2 rounds down, so 28 and 30 both become 29. A remainder of 3 is equally far
            // from both and fails.
            switch (dimension & 0x03) {
                case 0:
                    dimension++;
                    break;
                case 1:
                    break;
                case 2:
                    dimension--;
                    break;
                case 3:
                    throw CachedException.INSTANCE;
            }

            if (dimension % 4 != 1) {
                throw FormatException.getFormatInstance();
            }
            Version version1;
            try {
                // Side 29 gives version (29 − 17) / 4 = 3; a number outside the known versions
                // becomes a FormatException.
                version1 = Version.getVersionForNumber((dimension - 17) / 4);
            } catch (IllegalArgumentException e) {
                throw FormatException.getFormatInstance();
            }

            // Equals dimension − 7, the number of modules between finder centers; 22 for version
            // 3.
            int modulesBetweenFPCenters = version1.versionNumber * 4 + 10;

            Point2F alignmentPatternCenter = null;
            // Guess where a "bottom right" finder pattern would have been
            if (version1.alignmentPatternCenters.length > 0) {
                // The fourth corner is estimated as topRight + bottomLeft − topLeft, which
                // completes a parallelogram.
                float bottomRightX = topRight.x - topLeft.x + bottomLeft.x;
                float bottomRightY = topRight.y - topLeft.y + bottomLeft.y;

                // Estimate that alignment pattern is closer by 3 modules
                // from "bottom right" to known top left location
                float correctionToTopLeft = 1.0f - 3.0f / (float) modulesBetweenFPCenters;
                // For version 3 the factor is 1 − 3/22 ≈ 0.86; FloatUtils.scaleOffset combines it
                // with the corner estimate and the top-left coordinate.
                int estAlignmentX = (int) FloatUtils.scaleOffset(bottomRightX, topLeft.x, correctionToTopLeft, topLeft.x);
                int estAlignmentY = (int) FloatUtils.scaleOffset(bottomRightY, topLeft.y, correctionToTopLeft, topLeft.y);

                // Kind of arbitrary -- expand search radius before giving up
                for (int i = 4; i <= 16; i <<= 1) {
                    try {
                        alignmentPatternCenter = detector.findAlignment(moduleSize, (float) i, estAlignmentX, estAlignmentY);
                        break;
                    } catch (CachedException e) {
                        // not found in this radius, try a larger one
                    }
                }
            }

            // If we didn't find alignment pattern... well try anyway without it
            float dimMinusThree = dimension - 3.5f;
            // dimMinusThree is the module coordinate of the far finder centers, 3.5 modules from
            // the far edge. An alignment pattern sits 3 modules further in, for example 25.5 and
            // 22.5 for side 29.
            float sourceBottomRightX;
            float bottomRightX;
            float bottomRightY;
            if (alignmentPatternCenter != null) {
                bottomRightX = alignmentPatternCenter.x;
                bottomRightY = alignmentPatternCenter.y;
                sourceBottomRightX = dimMinusThree - 3.0f;
            } else {
                bottomRightX = topRight.x - topLeft.x + bottomLeft.x;
                bottomRightY = topRight.y - topLeft.y + bottomLeft.y;
                sourceBottomRightX = dimMinusThree;
            }
            // Maps the module coordinates of the top-left, top-right, bottom-right and bottom-left
            // points to image positions. The bottom-right source uses one value for both x and y
            // because the grid is square.
            PerspectiveTransform transform = PerspectiveTransform.quadrilateralToQuadrilateral(
                    3.5f, 3.5f, dimMinusThree, 3.5f, sourceBottomRightX, sourceBottomRightX, 3.5f, dimMinusThree,
                    topLeft.x, topLeft.y, topRight.x, topRight.y, bottomRightX, bottomRightY, bottomLeft.x, bottomLeft.y);

            // Builds the dimension × dimension module matrix from the image through the transform.
            BitMatrix2 bits1 = NavigationUtils.warpImage(image1, dimension, dimension, transform);

            // Three corner points are reported, plus the alignment center when one was found.
            if (alignmentPatternCenter == null) {
                points = new Point2F[]{bottomLeft, topLeft, topRight};
            } else {
                points = new Point2F[]{bottomLeft, topLeft, topRight, alignmentPatternCenter};
            }

            decoderResult = decoder.decode(bits1, hints);
        }
        Object customData = decoderResult.tag;
        // When the decoder's tag is an enabled DefaultEnabledFlag, the first and third points are
        // exchanged; at least three points are required.
        if (customData instanceof DefaultEnabledFlag &&
                ((DefaultEnabledFlag) customData).enabled &&
                points.length >= 3) {
            // Mirrored code: swap the first and third points
            Point2F temp = points[0];
            points[0] = points[2];
            points[2] = temp;
        }

        DecodeResult result = new DecodeResult(decoderResult.mimeType, decoderResult.payload, points, BarcodeFormat.QR_CODE);
        List byteSegments = decoderResult.parts;
        // Byte segments and the error correction level are added only when the decoder supplied
        // them.
        if (byteSegments != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = decoderResult.name;
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        // Structured append data is added only when both fields are non-negative; height is stored
        // as the sequence and width as the parity.
        if (decoderResult.width >= 0 && decoderResult.height >= 0) {
            result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE, decoderResult.height);
            result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_PARITY, decoderResult.width);
        }
        return result;
    }

}
