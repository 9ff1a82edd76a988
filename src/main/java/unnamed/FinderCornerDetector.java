/*
 * Finds four corner points of a black region in a BitMatrix2, starting from a small square around
 * a center point, which is the matrix center by default. The constructor fixes that start square
 * and rejects one that touches the matrix edge. findCorners grows the square border by border
 * until no border holds black, then sweeps a diagonal inward from each corner of the grown box
 * with findBlackPointOnSegment. Every failure throws the shared CachedException.INSTANCE.
 */
package unnamed;

/**
 * Finds the corners of the region around a center point of a bit matrix.
 */
public final class FinderCornerDetector {
    public final int top;
    public final int bottom;
    public final int left;
    public final int right;
    public final BitMatrix2 matrix;
    public final int height;
    public final int width;

    /**
     * half uses integer division, so moduleSize 10 centred at (50, 40) gives left 45, right 55,
     * top 35 and bottom 45. The square must lie strictly inside the matrix, with bottom below
     * height and right below width.
     */
    public FinderCornerDetector(BitMatrix2 matrix, int moduleSize, int x, int y) throws CachedException {
        this.matrix = matrix;
        height = matrix.height;
        width = matrix.width;
        final int half = moduleSize/2;
        left = x - half;
        right = x + half;
        top = y - half;
        bottom = y + half;
        if (top < 0 || left < 0 || bottom >= height || right >= width) {
            throw CachedException.INSTANCE;
        }
    }

    /**
     * Checks the inclusive run from start to limit along one line. With varX, x varies at y =
     * constant; otherwise y varies at x = constant. It returns true at the first set bit, and
     * returns false when start is greater than limit.
     */
    public boolean hasBlackInRange(int start, int limit, int constant, boolean varX) {
        int iter = start;
        if (varX) {
            while (iter <= limit) {
                if (matrix.isSet(iter, constant)) {
                    return true;
                }
                iter++;
            }
        } else {
            while (iter <= limit) {
                if (matrix.isSet(constant, iter)) {
                    return true;
                }
                iter++;
            }
        }
        return false;
    }

    /**
     * Expands a rectangle from the center until its borders hold no black point, then finds its four corners.
     * @return an array of 4 points, each corner
     * @throws CachedException If the rectangle leaves the matrix or a corner is not found
     */
    public Point2F[] findCorners() throws CachedException {
        // Working copies keep the start square in the fields unchanged, so findCorners can be
        // called again from the same start.
        int testTop = top;
        int testLeft = left;
        int testBottom = bottom;
        int testRight = right;
        // Each scanned flag turns true when its border first meets black. Until then, the border
        // keeps moving outward even over white. This lets the box first reach the region and
        // afterwards grow only while black stays on that border.
        boolean sizeExceeded = false;
        boolean scannedTop = false;
        boolean scannedLeft = false;
        boolean scannedBottom = false;
        boolean scannedRight = false;
        boolean atLeastOneBlackFound = false;
        boolean foundBlackInSet;
        do {
            foundBlackInSet = false;
            // move the right border outward while it holds black points
            boolean blackOnBorder = true;
            // Example: with columns 55 to 59 white, 60 and 61 black and 62 white, the right border
            // walks 55 to 60, grows to 62 and stops there. On later passes the flag is already
            // set, so a white border column stops the loop without moving.
            while ((blackOnBorder || !scannedRight) && testRight < width) {
                blackOnBorder = hasBlackInRange(testTop, testBottom, testRight, false);
                if (blackOnBorder) {
                    testRight++;
                    foundBlackInSet = true;
                    scannedRight = true;
                } else if (!scannedRight) {
                    // no black point met yet on this border, keep moving
                    testRight++;
                }
            }
            // Reaching the width means the region runs into the matrix edge, so the whole search
            // stops and findCorners throws.
            if (testRight >= width) {
                sizeExceeded = true;
                break;
            }
            // test bottom subscan
            blackOnBorder = true;
            while ((blackOnBorder || !scannedBottom) && testBottom < height) {
                blackOnBorder = hasBlackInRange(testLeft, testRight, testBottom, true);
                if (blackOnBorder) {
                    testBottom++;
                    foundBlackInSet = true;
                    scannedBottom = true;
                } else if (!scannedBottom) {
                    testBottom++;
                }
            }
            if (testBottom >= height) {
                sizeExceeded = true;
                break;
            }
            // test left subscan
            blackOnBorder = true;
            while ((blackOnBorder || !scannedLeft) && testLeft >= 0) {
                blackOnBorder = hasBlackInRange(testTop, testBottom, testLeft, false);
                if (blackOnBorder) {
                    testLeft--;
                    foundBlackInSet = true;
                    scannedLeft = true;
                } else if (!scannedLeft) {
                    testLeft--;
                }
            }
            if (testLeft < 0) {
                sizeExceeded = true;
                break;
            }
            // test top subscan
            blackOnBorder = true;
            while ((blackOnBorder || !scannedTop) && testTop >= 0) {
                blackOnBorder = hasBlackInRange(testLeft, testRight, testTop, true);
                if (blackOnBorder) {
                    testTop--;
                    foundBlackInSet = true;
                    scannedTop = true;
                } else if (!scannedTop) {
                    testTop--;
                }
            }
            if (testTop < 0) {
                sizeExceeded = true;
                break;
            }
            // The do-while repeats all four borders while any border grew, because growing one
            // side lengthens the ranges the other sides scan and can bring new black onto them.
            if (foundBlackInSet) {
                atLeastOneBlackFound = true;
            }
        } while (foundBlackInSet);
        // atLeastOneBlackFound is set only after a complete pass in which some border grew, so a
        // start square in an all-white area ends here.
        if (sizeExceeded || !atLeastOneBlackFound) {
            // the region ran off the matrix or held no black point, so give up
            throw CachedException.INSTANCE;
        }
        // shift to find the edge cases
        final int maxSize = testRight - testLeft;
        Point2F bottomLeft = null;
        for (int shift = 1 ; bottomLeft == null && shift < maxSize ; shift++) {
            // Each shift tests the segment from (left, bottom - shift) to (left + shift, bottom),
            // which cuts off the box corner. Growing the shift sweeps that cut inward until it
            // touches black, giving the region point nearest that corner. The three loops below do
            // the same for the other corners.
            bottomLeft = findBlackPointOnSegment(testLeft, testBottom - shift, testLeft + shift, testBottom);
        }
        if (bottomLeft == null) {
            throw CachedException.INSTANCE;
        }
        Point2F topLeft = null;
        for (int shift = 1 ; topLeft == null && shift < maxSize ; shift++) {
            topLeft = findBlackPointOnSegment(testLeft, testTop + shift, testLeft + shift, testTop);
        }
        if (topLeft == null) {
            throw CachedException.INSTANCE;
        }
        Point2F topRight = null;
        for (int shift = 1 ; topRight == null && shift < maxSize ; shift++) {
            topRight = findBlackPointOnSegment(testRight, testTop + shift, testRight - shift, testTop);
        }
        if (topRight == null) {
            throw CachedException.INSTANCE;
        }
        Point2F bottomRight = null;
        for (int shift = 1 ; bottomRight == null && shift < maxSize ; shift++) {
            bottomRight = findBlackPointOnSegment(testRight, testBottom - shift, testRight - shift, testBottom);
        }
        if (bottomRight == null) {
            throw CachedException.INSTANCE;
        }

        float bottomRightX = bottomRight.x;
        float bottomLeftX = bottomLeft.x;
        float topRightX = topRight.x;
        float topLeftX = topLeft.x;

        float bottomRightY = bottomRight.y;
        float bottomLeftY = bottomLeft.y;
        float topRightY = topRight.y;
        float topLeftY = topLeft.y;

        // Each corner is moved by one pixel. The direction of each move depends on whether the
        // bottom-right point lies in the left half of the matrix. The array order is top-left,
        // bottom-left, top-right, bottom-right.
        return bottomRightX < width / 2.0f ?
                new Point2F[]{
                        new Point2F(topLeftX-1, topLeftY+1),
                        new Point2F(bottomLeftX+1, bottomLeftY+1),
                        new Point2F(topRightX-1, topRightY-1),
                        new Point2F(bottomRightX+1, bottomRightY-1),
                }
                : new Point2F[]{
                        new Point2F(topLeftX+1, topLeftY+1),
                        new Point2F(bottomLeftX+1, bottomLeftY-1),
                        new Point2F(topRightX-1, topRightY+1),
                        new Point2F(bottomRightX-1, bottomRightY-1),
                };
    }

    /**
     * Steps along a segment and returns the first black point on it, or null if there is none.
     */
    public Point2F findBlackPointOnSegment(float fromX, float fromY, float toX, float toY) {
        final float differenceX = fromX-toX;
        final float differenceY = fromY-toY;
        // The sample count is the segment length rounded to an int. The from point is sampled
        // first and the to point is never reached. For example, (40, 56) to (44, 60) has length
        // about 5.66, giving 6 samples at steps of about 0.67. A zero-length segment gives no
        // samples and returns null.
        final int pointsOnSegment = MathUtil.roundToInt((float) Math.sqrt(differenceX*differenceX + differenceY*differenceY));
        final float dx = (toX - fromX)/pointsOnSegment;
        final float dy = (toY - fromY)/pointsOnSegment;
        for (int n = 0 ; n < pointsOnSegment ; n++) {
            final int x = MathUtil.roundToInt(fromX + n*dx);
            final int y = MathUtil.roundToInt(fromY + n*dy);
            if (matrix.isSet(x, y)) {
                // found a black pixel
                return new Point2F(x, y);
            }
        }
        return null;
    }

    public FinderCornerDetector(BitMatrix2 matrix) throws CachedException {
        // Starts from a 10-wide square (half 5) around the integer centre of the matrix.
        this(matrix, 10, matrix.width / 2, matrix.height / 2);
    }
}
