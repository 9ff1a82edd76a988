/*
 * Finds a square symbol made of concentric rings in a binary image, reads its orientation and mode
 * bits, and returns the symbol resampled onto a square grid. detect first gets four corner points
 * from FinderCornerDetector, falling back to diagonal searchEdge walks around the image centre,
 * and re-centres on their centroid twice. It then walks outward ring by ring with searchEdge,
 * checking each new ring with checkTimingLine, and accepts only 5 or 7 rings. readLineBits samples
 * the ring sides; the corner bits choose a rotation and the remaining bits are Reed-Solomon
 * decoded into layers and dataBlocks. detect writes the instance fields as it goes, and
 * getDimension reads isCompact and layers, so getDimension is only meaningful once detect has set
 * them.
 */
package unnamed;

public final class AztecDetector {
    /**
     * Four 12-bit patterns. detect takes the first entry within Hamming distance 2 of the corner
     * orientation bits, and that entry's index becomes rotation.
     */
    public static final int[] FORMAT_INFO_TABLE = {3808, 476, 2107, 1799};
    /**
     * True when the ring walk stopped at 5 rings and false at 7; it selects the bit layout, the
     * codeword counts and the getDimension formula.
     */
    public boolean isCompact;
    public int layers;
    public int dataBlocks;
    /**
     * Ring counter for the outward walk; after a successful walk it is 5 or 7, and twice its value
     * is the number of samples read per side.
     */
    public int currentLayer;
    /**
     * Index 0..3 of the corner where canonical reading starts; it rotates both formatInfo and
     * resultPoints.
     */
    public int rotation;
    public final BitMatrix2 image;

    public AztecDetector(BitMatrix2 image) {
        this.image = image;
    }

    /**
     * Scales a quadrilateral by newSize/currentSize about the midpoints of its two diagonals, with
     * corners 0 and 2 on one diagonal and 1 and 3 on the other. Example: corners 0=(0,0) and
     * 2=(10,10) with sizes 7 to 10 give offset 10/14≈0.714, centre (5,5) and inc −7.14, so the new
     * corners are (−2.14,−2.14) and (12.14,12.14) and the diagonal grows by exactly 10/7.
     */
    public static Point2F[] expandCorners(Point2F[] corners, float currentSize, float newSize) {
        Point2F[] newCorners = new Point2F[4];
        // The increment is measured from the centre, so scaling half a diagonal by
        // newSize/currentSize equals the full difference times newSize/(2·currentSize).
        float offset = (newSize / (2 * currentSize));
        Point2F topLeft = corners[0];
        float topLeftX = topLeft.x;
        Point2F bottomRight = corners[2];
        float bottomRightX = bottomRight.x;
        float topLeftY = topLeft.y;
        float bottomRightY = bottomRight.y;
        float centerX = (topLeftX + bottomRightX) / 2.0f;
        float centerY = (topLeftY + bottomRightY) / 2.0f;
        float incX = offset * (topLeftX - bottomRightX);
        float incY = offset * (topLeftY - bottomRightY);
        newCorners[0] = new Point2F(centerX + incX, centerY + incY);
        newCorners[2] = new Point2F(centerX - incX, centerY - incY);
        Point2F rightP = corners[1];
        float rightPX = rightP.x;
        Point2F bottomL = corners[3];
        float bottomLX = bottomL.x;
        float rightPY = rightP.y;
        float bottomLY = bottomL.y;
        centerX = (rightPX + bottomLX) / 2.0f;
        centerY = (rightPY + bottomLY) / 2.0f;
        incX = offset * (rightPX - bottomLX);
        incY = offset * (rightPY - bottomLY);
        newCorners[1] = new Point2F(centerX + incX, centerY + incY);
        newCorners[3] = new Point2F(centerX - incX, centerY - incY);
        return newCorners;
    }

    /**
     * Every failure surfaces as the shared CachedException.INSTANCE: a failed fallback, a ring
     * count other than 5 or 7, a corner outside the image, no matching orientation or an
     * uncorrectable mode message. isMirror swaps corners 0 and 2 before any bits are read.
     */
    public AztecResult detect(boolean isMirror) throws CachedException {
        Point2F pZero, pOne, pTwo, pThree;
        try {
            Point2F[] firstCorners = new FinderCornerDetector(this.image).findCorners();
            pZero = firstCorners[0];
            pOne = firstCorners[1];
            pTwo = firstCorners[2];
            pThree = firstCorners[3];
        } catch (CachedException e) {
            // Fallback: from points 7 pixels off the image centre along each diagonal, walk
            // outward while pixels are unset to get rough corners.
            int cx = this.image.width / 2;
            int cy = this.image.height / 2;
            pZero = searchEdge(
                            new IntPoint(cx + 7, cy - 7), false, 1, -1)
                    .toResultPoint();
            pOne = searchEdge(
                            new IntPoint(cx + 7, cy + 7), false, 1, 1)
                    .toResultPoint();
            pTwo = searchEdge(
                            new IntPoint(cx - 7, cy + 7), false, -1, 1)
                    .toResultPoint();
            pThree = searchEdge(
                            new IntPoint(cx - 7, cy - 7), false, -1, -1)
                    .toResultPoint();
        }

        // The rounded centroid of the rough corners seeds a second, localized corner search, so
        // the later ring walk starts nearer the true centre.
        int cx = SketchParser.roundToInt((pZero.x + pThree.x + pOne.x + pTwo.x) / 4.0f);
        int cy = SketchParser.roundToInt((pZero.y + pThree.y + pOne.y + pTwo.y) / 4.0f);

        try {
            Point2F[] next = new FinderCornerDetector(this.image, 15, cx, cy).findCorners();
            pZero = next[0];
            pOne = next[1];
            pTwo = next[2];
            pThree = next[3];
        } catch (CachedException e) {
            pZero = searchEdge(
                            new IntPoint(cx + 7, cy - 7), false, 1, -1)
                    .toResultPoint();
            pOne = searchEdge(
                            new IntPoint(cx + 7, cy + 7), false, 1, 1)
                    .toResultPoint();
            pTwo = searchEdge(
                            new IntPoint(cx - 7, cy + 7), false, -1, 1)
                    .toResultPoint();
            pThree = searchEdge(
                            new IntPoint(cx - 7, cy - 7), false, -1, -1)
                    .toResultPoint();
        }

        // The refined centroid becomes the start point for all four ring trackers.
        cx = SketchParser.roundToInt((pZero.x + pThree.x + pOne.x + pTwo.x) / 4.0f);
        cy = SketchParser.roundToInt((pZero.y + pThree.y + pOne.y + pTwo.y) / 4.0f);
        IntPoint pCenter = new IntPoint(cx, cy);

        this.currentLayer = 1;
        boolean color = true;
        IntPoint pOutLeft = pCenter;
        // The chained assignments make all four trackers start at pCenter; color true means the
        // first sweep crosses set pixels.
        IntPoint pCenterRight = pOutLeft;
        IntPoint pCenterLeft = pCenterRight;
        IntPoint pOutRight = pCenterLeft;
        int outRightY, outRightX, outLeftY, outLeftX;

        // Each pass pushes one tracker per diagonal direction to the far edge of the current
        // colour ring, then flips the colour and counts the ring.
        while (true) {
            // Corners of the previous layer
            outRightY = pOutRight.y;
            outRightX = pOutRight.x;
            outLeftY = pOutLeft.y;
            outLeftX = pOutLeft.x;
            // Capping at 9 limits the walk to 8 rings; a count of 9 then falls into the rejecting
            // else branch.
            if (this.currentLayer >= 9) {
                break;
            }

            // Keep going outward and checking to see if colors match up.
            pOutLeft = searchEdge(pOutLeft, color, 1, -1);
            IntPoint nextCenterRight = searchEdge(pCenterRight, color, 1, 1);
            IntPoint nextCenterLeft = searchEdge(pCenterLeft, color, -1, 1);
            pOutRight = searchEdge(pOutRight, color, -1, -1);

            // From ring 3 on, the new diagonal times n must be within 25% of the previous diagonal
            // times (n+2). Example at n=3 with a previous diagonal of 30: a new diagonal of 50
            // gives 150/150=1 and is kept, while 70 gives 210/150=1.4 and stops the walk.
            if (this.currentLayer > 2) {
                int dx = pOutRight.x - pOutLeft.x;
                int dy = pOutRight.y - pOutLeft.y;
                float distance1 = (float) Math.sqrt(dy * dy + dx * dx) * this.currentLayer;
                int previousDx = outRightX - outLeftX;
                int previousDy = outRightY - outLeftY;
                double ratio = distance1
                        / ((float) Math.sqrt(previousDy * previousDy + previousDx * previousDx) * (this.currentLayer + 2));
                if (ratio < 0.75d || ratio > 1.25D) {
                    break;
                }

                // Each probe point steps 3 pixels back toward the centre from its fresh corner, so
                // the timing lines between them run inside the ring just reached.
                IntPoint p3ToP0 = new IntPoint(pOutLeft.x - 3, pOutLeft.y + 3);
                IntPoint p0ToP1 = new IntPoint(nextCenterRight.x - 3, nextCenterRight.y - 3);
                IntPoint p1ToP2 = new IntPoint(nextCenterLeft.x + 3, nextCenterLeft.y - 3);
                IntPoint p2ToP3 = new IntPoint(pOutRight.x + 3, pOutRight.y + 3);

                // Every side of the ring must be nearly uniform (non-zero result) and all four
                // sides must have the same colour, or the walk ends.
                int currColor = checkTimingLine(p2ToP3, p3ToP0);
                if (currColor == 0 || checkTimingLine(p3ToP0, p0ToP1) != currColor ||
                        checkTimingLine(p0ToP1, p1ToP2) != currColor ||
                        checkTimingLine(p1ToP2, p2ToP3) != currColor) {
                    break;
                }
            }
            color = !color;
            this.currentLayer++;
            // The centre trackers advance only after the checks pass, unlike the outer ones, which
            // were already reassigned above.
            pCenterRight = nextCenterRight;
            pCenterLeft = nextCenterLeft;
        }

        int calculatedLayers = this.currentLayer;
        // Any other ring count, including 9 from the cap, is rejected.
        if (calculatedLayers == 5 || calculatedLayers == 7) {
            this.isCompact = calculatedLayers == 5;
            // The last accepted ring's corners, nudged half a pixel outward along their own
            // diagonal directions.
            Point2F[] resultPoints = {
                    new Point2F(outLeftX + 0.5f, outLeftY - 0.5f),
                    new Point2F(pCenterRight.x + 0.5f, pCenterRight.y + 0.5f),
                    new Point2F(pCenterLeft.x - 0.5f, pCenterLeft.y + 0.5f),
                    new Point2F(outRightX - 0.5f, outRightY - 0.5f)
            };

            // Scales the corner square from ring size 2n−3 to 2n: 7 to 10 for compact, 11 to 14
            // otherwise.
            resultPoints = expandCorners(resultPoints, calculatedLayers * 2 - 3, calculatedLayers * 2);

            // Swapping corners 0 and 2 reverses the winding order, reflecting the quadrilateral
            // across its 1–3 diagonal.
            if (isMirror) {
                Point2F temp = resultPoints[0];
                resultPoints[0] = resultPoints[2];
                resultPoints[2] = temp;
            }

            // All four corners must round to positions inside the image before the sides are
            // sampled.
            if (!isValidPoint(resultPoints[0])
                    || !isValidPoint(resultPoints[1])
                    || !isValidPoint(resultPoints[2])
                    || !isValidPoint(resultPoints[3])) {
                throw CachedException.INSTANCE;
            }

            // Bits per side: 10 for compact, 14 otherwise.
            int lres = this.currentLayer * 2;
            int[] formatInfo = new int[4];
            formatInfo[0] = readLineBits(resultPoints[0], resultPoints[1], lres);
            formatInfo[1] = readLineBits(resultPoints[1], resultPoints[2], lres);
            formatInfo[2] = readLineBits(resultPoints[2], resultPoints[3], lres);
            formatInfo[3] = readLineBits(resultPoints[3], resultPoints[0], lres);

            int cornerBits = 0;
            for (int side = 0; side < 4; side++) {
                int formatLine = formatInfo[side];
                // Packs three bits per side, the first two samples and the last one, into a 12-bit
                // value.
                cornerBits = (cornerBits << 3) + ((formatLine >> (lres - 2) << 1) + (formatLine & 1));
            }

            // Rotates the 12 bits right by one, so each 3-bit group spans a corner: the last
            // sample of one side followed by the first two of the next. For example, 1 becomes
            // 2048 and 2 becomes 1.
            int orientation = ((cornerBits & 1) << 11) + (cornerBits >> 1);

            for (int shift = 0; shift < 4; shift++) {
                if (Integer.bitCount(FORMAT_INFO_TABLE[shift] ^ orientation) <= 2) {
                    this.rotation = shift;
                    long parsedBits = 0;

                    // Reading starts at side rotation, so parsedBits follows canonical order
                    // whatever the symbol's orientation.
                    for (int side = 0; side < 4; side++) {
                        int rule = formatInfo[(this.rotation + side) % 4];
                        if (this.isCompact) {
                            // Compact: the 7 samples between the first two and the last one per
                            // side, 28 bits in total.
                            parsedBits = (parsedBits << 7) + ((rule >> 1) & 0x7F);
                        } else {
                            // Full: per side, the 10 samples left after dropping the first two,
                            // the middle one (bit 6) and the last, 40 bits in total.
                            parsedBits = (parsedBits << 10) + (((rule >> 2) & 0x3E0) + ((rule >> 1) & 0x1F));
                        }
                    }

                    int numCodewords = this.isCompact ? 7 : 10;
                    int numDataCodewords = this.isCompact ? 2 : 4;
                    int numCorrectionCodewords = numCodewords - numDataCodewords;
                    int[] finalArray = new int[numCodewords];

                    // Unpacking from the low end leaves finalArray[0] as the most significant
                    // nibble.
                    for (int i = numCodewords - 1; i >= 0; --i) {
                        finalArray[i] = (int) parsedBits & 0xF;
                        parsedBits >>= 4;
                    }

                    try {
                        // Corrects the nibbles in place with 5 (compact) or 6 check codewords; an
                        // uncorrectable message means the symbol is not accepted.
                        new ReedSolomonDecoder(GaloisField.FIELD_16).decode(finalArray, numCorrectionCodewords);
                    } catch (ReedSolomonException e) {
                        throw CachedException.INSTANCE;
                    }

                    // Joins the data nibbles: 8 bits for compact, 16 otherwise.
                    int modeMessage = 0;
                    for (int i = 0; i < numDataCodewords; i++) {
                        modeMessage = (modeMessage << 4) + finalArray[i];
                    }

                    if (this.isCompact) {
                        // Compact: the top 2 bits hold layers−1 and the low 6 hold dataBlocks−1.
                        // For example, 133 (0b10000101) gives 3 layers and 6 data blocks.
                        this.layers = (modeMessage >> 6) + 1;
                        this.dataBlocks = (modeMessage & 63) + 1;
                    } else {
                        this.layers = (modeMessage >> 11) + 1;
                        this.dataBlocks = (modeMessage & 2047) + 1;
                    }

                    // Reorders the corners so p0 is the corner where reading began.
                    Point2F p0 = resultPoints[this.rotation % 4];
                    Point2F p1 = resultPoints[(this.rotation + 1) % 4];
                    Point2F p2 = resultPoints[(this.rotation + 2) % 4];
                    Point2F p3 = resultPoints[(this.rotation + 3) % 4];
                    // The source square runs from half−n to half+n in grid units. For compact with
                    // 1 layer: dimension 15, half 7.5 and n=5 give 2.5..12.5, a side of 10,
                    // matching the 2n-wide corner square.
                    int actualImageSize = getDimension();
                    float halfDimentionSize = actualImageSize / 2.0f;
                    float initialRatio = halfDimentionSize - (float) this.currentLayer;
                    float gridSize = halfDimentionSize + (float) this.currentLayer;
                    float p0x = p0.x, p0y = p0.y;
                    float p1x = p1.x, p1y = p1.y;
                    float p2x = p2.x, p2y = p2.y;
                    float p3x = p3.x, p3y = p3.y;
                    PerspectiveTransform transform = PerspectiveTransform.quadrilateralToQuadrilateral(
                            initialRatio,
                            initialRatio,
                            gridSize,
                            initialRatio,
                            gridSize,
                            gridSize,
                            initialRatio,
                            gridSize,
                            p0x, p0y,
                            p1x, p1y,
                            p2x, p2y,
                            p3x, p3y);

                    BitMatrix2 entire = NavigationUtils.warpImage(this.image, actualImageSize, actualImageSize, transform);

                    // Grows the unrotated corners from 2n to the full grid size, giving the outer
                    // corners of the whole symbol.
                    Point2F[] calculatedPoints = expandCorners(resultPoints, this.currentLayer * 2, getDimension());

                    return new AztecResult(entire, calculatedPoints, this.isCompact, this.dataBlocks, this.layers);
                }
            }
            // No table entry lies within 2 bits of the orientation.
            throw CachedException.INSTANCE;
        } else {
            throw CachedException.INSTANCE;
        }
    }

    /**
     * Samples ceil(len) points a pixel apart from a toward b and counts those unlike a's pixel. It
     * returns 0 for a mixed line (10%–90% different), 1 if the line is mostly set and −1 if mostly
     * unset. Example: 1 of 20 samples different gives 0.05 and a uniform line, while 5 of 20 gives
     * 0.25 and 0.
     */
    public int checkTimingLine(IntPoint a, IntPoint b) {
        int dx = a.x - b.x;
        int dy = a.y - b.y;

        float len = (float) Math.sqrt(dx * dx + dy * dy);

        float xInc = (float) (b.x - a.x) / len;
        float yInc = (float) (b.y - a.y) / len;

        float valX = a.x;
        float valY = a.y;
        BitMatrix2 image2 = this.image;

        boolean startValue = image2.get(a.x, a.y);
        int len2 = (int) Math.ceil(len);

        int differentCount = 0;

        for (int i = 0; i < len2; i++) {
            valX += xInc;
            valY += yInc;

            if (image2.get(SketchParser.roundToInt(valX), SketchParser.roundToInt(valY)) != startValue) {
                differentCount++;
            }
        }

        float proportional = differentCount / len;
        if (proportional > 0.1f && proportional < 0.9f) {
            return 0;
        }

        // With startValue true, a mostly-same line returns 1; with startValue false, a
        // mostly-different line also returns 1. Both mean the line is mostly set.
        boolean isTrue = proportional <= 0.1f;
        return (isTrue == startValue) ? 1 : -1;
    }

    /**
     * Compact: 4L+11. Otherwise: 4L+15, plus 2·((L−4)/8+1) when L>4. Examples: compact L=1 gives
     * 15, L=4 gives 31, L=5 gives 37 and L=12 gives 67.
     */
    public int getDimension() {
        if (this.isCompact) {
            return (this.layers * 4) + 11;
        } else if (this.layers <= 4) {
            return (this.layers * 4) + 15;
        } else {
            return (this.layers * 4) + 15 + (2 * ((this.layers - 4) / 8 + 1));
        }
    }

    /**
     * Walks diagonally while pixels match the colour and backs off one step, then slides along x
     * and then along y in the same way, backing off each time. If even the start pixel fails the
     * test, the result lands one step behind it on both axes.
     */
    public IntPoint searchEdge(IntPoint point, boolean colorForSearch, int incrementX, int incrementY) {
        int posX = point.x + incrementX;
        int posY = point.y;

        while (isInside(posX, posY += incrementY) && image.get(posX, posY) == colorForSearch) {
            posX += incrementX;
        }

        posX -= incrementX;
        posY -= incrementY;

        while (isInside(posX, posY) && image.get(posX, posY) == colorForSearch) {
            posX += incrementX;
        }

        posX -= incrementX;

        while (isInside(posX, posY) && image.get(posX, posY) == colorForSearch) {
            posY += incrementY;
        }

        posY -= incrementY;

        return new IntPoint(posX, posY);
    }

    public boolean isInside(int x, int y) {
        // Accepts x from 0 to width−1 and y from 1 to height−1.
        return x >= 0 && x < image.width && y > 0 && y < image.height;
    }

    public boolean isValidPoint(Point2F point) {
        return isInside(SketchParser.roundToInt(point.x), SketchParser.roundToInt(point.y));
    }

    /**
     * Samples size points from source toward destination in steps of 1/size of the line, so the
     * last sample falls one step short of destination. The first sample becomes the most
     * significant bit; for example, with size 10 the samples sit at fractions 0, 0.1, …, 0.9.
     */
    public int readLineBits(Point2F source, Point2F destination, int size) {

        float dx = source.x - destination.x;
        float dy = source.y - destination.y;
        float len = (float) Math.sqrt(dx * dx + dy * dy);

        float partLen = len / size;

        // Take into account the direction of the line.
        float xIncPart = partLen * (destination.x - source.x) / len;
        float yIncPart = partLen * (destination.y - source.y) / len;

        int finalValue = 0;

        for (int currIndex = 0; currIndex < size; currIndex++) {
            int x = SketchParser.roundToInt(source.x + (float) currIndex * xIncPart);
            int y = SketchParser.roundToInt(source.y + (float) currIndex * yIncPart);

            if (image.get(x, y)) {
                finalValue |= 1 << (size - currIndex - 1);
            }
        }

        return finalValue;
    }

    public static final class IntPoint {
        public final int x;
        public final int y;

        public IntPoint(int posX, int posY) {
            this.x = posX;
            this.y = posY;
        }

        public Point2F toResultPoint() {
            return new Point2F(this.x, this.y);
        }

        @Override
        public String toString() {
            return StringFormatter3.buildKey(new StringBuilder("<").append(this.x)
                    .append(' '), this.y, '>');
        }
    }
}
