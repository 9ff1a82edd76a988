/*
 * Finds alignment patterns in a BitMatrix2 image and estimates module size from the runs between
 * pattern centers. calculateModuleSizeOneWay measures the line between two patterns in both
 * directions through sizeOfBlackWhiteBlackRunBothWays. That method calls sizeOfBlackWhiteBlackRun
 * once toward the target and once toward the target's mirror image. findAlignmentInRegion crops a
 * window around an estimated position, hands it to AlignmentPatternFinder along with callback, and
 * scans its rows for a white-black-white profile.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Estimates module sizes and searches for alignment patterns in a bit matrix.
 */
public final class PatternDetector {
    public ResultPointCallback callback;
    public final BitMatrix2 image;

    public PatternDetector(BitMatrix2 image) {
        this.image = image;
    }

    public final float calculateModuleSizeOneWay(ResultPoint pattern, ResultPoint otherPattern) {
        int patternX = (int) pattern.x;
        float patternY = pattern.y;
        int otherPatternX = (int) otherPattern.x;
        float otherPatternY = otherPattern.y;
        // Each call returns a run length in pixels, or NaN when no black-white-black run was found
        // along that direction.
        float moduleSizeEst1 = sizeOfBlackWhiteBlackRunBothWays(patternX, (int) patternY, otherPatternX, (int) otherPatternY);
        float moduleSizeEst2 = sizeOfBlackWhiteBlackRunBothWays((int) otherPattern.x, (int) otherPatternY, (int) pattern.x, (int) patternY);
        if (Float.isNaN(moduleSizeEst1)) {
            return moduleSizeEst2 / 7.0F;
        }
        // Example: runs of 70 and 84 pixels give 154 / 14 = 11 pixels per module. With only the 70
        // run it would be 10. If both runs are NaN, the result is NaN.
        if (Float.isNaN(moduleSizeEst2)) {
            return moduleSizeEst1 / 7.0F;
        }
        // each run spans 7 modules; average both estimates
        return (moduleSizeEst1 + moduleSizeEst2) / 14.0F;
    }

    public final AlignmentPattern findAlignmentInRegion(float overallEstModuleSize, float allowanceFactor,
            int estAlignmentX, int estAlignmentY) throws NotFoundException {
        // The window reaches allowance pixels each side of the estimate, clamped to the image. For
        // example, module 4, factor 5 and estimate x 100 on a wide image give allowance 20,
        // areaLeft 80 and areaWidth 40, above the 12-pixel minimum of three modules.
        int allowance = (int) (allowanceFactor * overallEstModuleSize);
        int areaLeft = Math.max(0, estAlignmentX - allowance);
        BitMatrix2 image = this.image;
        int areaWidth = Math.min(image.width - 1, estAlignmentX + allowance) - areaLeft;
        float minAreaSize = 3.0F * overallEstModuleSize;
        // A window narrower than three modules, which clamping at an image edge can produce, fails
        // the search at once.
        if (areaWidth < minAreaSize) {
            throw NotFoundException.INSTANCE;
        }
        int areaTop = Math.max(0, estAlignmentY - allowance);
        int areaHeight = Math.min(image.height - 1, estAlignmentY + allowance) - areaTop;
        if (areaHeight < minAreaSize) {
            throw NotFoundException.INSTANCE;
        }
        AlignmentPatternFinder finder = new AlignmentPatternFinder(this.image, areaLeft, areaTop, areaWidth, areaHeight,
                overallEstModuleSize, this.callback);
        int finderWidth = finder.width;
        int startX = finder.startX;
        int maxJ = finderWidth + startX;
        int finderHeight = finder.height;
        // Rows are visited from the window's middle row, where the estimate lies, outward.
        int middleI = finderHeight / 2 + finder.startY;
        int[] stateCount = new int[3];
        AlignmentPattern confirmed;
        for (int iGen = 0; iGen < finderHeight; iGen++) {
            // scan rows outward from the middle, alternating below and above
            int i = ((iGen & 1) == 0 ? (iGen + 1) / 2 : -((iGen + 1) / 2)) + middleI;
            // Counts restart on each row: slot 0 holds white pixels before a candidate center,
            // slot 1 black pixels and slot 2 white pixels after it.
            stateCount[0] = 0;
            stateCount[1] = 0;
            stateCount[2] = 0;
            int j = startX;
            BitMatrix2 finderImage;
            // Leading white pixels are skipped, so counting on each row starts at its first black
            // pixel in the window.
            while (true) {
                finderImage = finder.image;
                if (j >= maxJ || finderImage.get(j, i)) {
                    break;
                }
                j++;
            }
            int currentState = 0;
            for (; j < maxJ; j++) {
                if (finderImage.get(j, i)) {
                    if (currentState == 1) {
                        stateCount[1]++;
                    } else if (currentState == 2) {
                        // A black pixel after the trailing white completes a white-black-white
                        // profile. If foundPatternCross accepts the counts, handlePossibleCenter
                        // is asked to confirm a center ending at column j.
                        if (finder.foundPatternCross(stateCount)) {
                            confirmed = finder.handlePossibleCenter(i, j, stateCount);
                            if (confirmed != null) {
                                return confirmed;
                            }
                        }
                        // Otherwise the trailing white becomes the leading white of the next
                        // candidate, and this pixel starts a new black run of length 1.
                        stateCount[0] = stateCount[2];
                        stateCount[1] = 1;
                        stateCount[2] = 0;
                        currentState = 1;
                    } else {
                        currentState++;
                        stateCount[currentState]++;
                    }
                } else {
                    if (currentState == 1) {
                        currentState++;
                    }
                    stateCount[currentState]++;
                }
            }
            // A profile that runs into the window's right edge is still checked, with maxJ as its
            // end column.
            if (finder.foundPatternCross(stateCount)) {
                confirmed = finder.handlePossibleCenter(i, maxJ, stateCount);
                if (confirmed != null) {
                    return confirmed;
                }
            }
        }
        // If no row confirmed a center, the first entry of the finder's possibleCenters list is
        // returned; an empty list means failure.
        ArrayList possibleCenters = finder.possibleCenters;
        if (possibleCenters.isEmpty()) {
            throw NotFoundException.INSTANCE;
        }
        confirmed = (AlignmentPattern) possibleCenters.get(0);
        return confirmed;
    }

    public final float sizeOfBlackWhiteBlackRun(int fromX, int fromY, int toX, int toY) {
        // Walks a Bresenham line from the start toward the end point. State 0 lasts until the
        // first white pixel and state 1 until the next black pixel. The first white pixel after
        // that ends the black-white-black run, and its Euclidean length from the start is
        // returned.
        boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
        // walk along the major axis; swap coordinates when the line is steep
        int startX;
        int startY;
        int endX;
        int endY;
        if (steep) {
            startX = fromY;
            startY = fromX;
            endX = toY;
            endY = toX;
        } else {
            startX = fromX;
            startY = fromY;
            endX = toX;
            endY = toY;
        }
        int dx = Math.abs(endX - startX);
        int dySigned = endY - startY;
        int dy = Math.abs(dySigned);
        // error starts at -dx/2 and gains dy per step. Each time it turns positive, the minor
        // coordinate moves one step and error loses dx, keeping the path within half a pixel of
        // the line.
        int error = -dx / 2;
        int ystep = -1;
        int xstep;
        if (startX < endX) {
            xstep = 1;
        } else {
            xstep = -1;
        }
        if (startY < endY) {
            ystep = 1;
        }
        // xLimit lies one step past endX, so the end pixel itself is examined.
        int xLimit = endX + xstep;
        int y = startY;
        int state = 0;
        for (int x = startX; x != xLimit; x += xstep) {
            int realX = steep ? y : x;
            int realY = steep ? x : y;
            boolean inWhiteRun = state == 1;
            if (inWhiteRun == image.get(realX, realY)) {
                if (state == 2) {
                    int diffX = x - startX;
                    int diffY = y - startY;
                    return (float) Math.sqrt(diffY * diffY + diffX * diffX);
                }
                state++;
            }
            error += dy;
            if (error > 0) {
                // The walk stops if the minor coordinate would move past its end value.
                if (y == endY) {
                    break;
                }
                y += ystep;
                error -= dx;
            }
        }
        // Ending in state 2 means the final black run reaches the end point, so its length is
        // measured to one step past it. In any other state the run was not found and NaN is
        // returned.
        if (state == 2) {
            int diffX = xLimit - startX;
            return (float) Math.sqrt(dySigned * dySigned + diffX * diffX);
        }
        return Float.NaN;
    }

    public final float sizeOfBlackWhiteBlackRunBothWays(int fromX, int fromY, int toX, int toY) {
        float result = sizeOfBlackWhiteBlackRun(fromX, fromY, toX, toY);
        // mirror the end point through the start, clamped to the image bounds
        int otherToX = fromX - (toX - fromX);
        BitMatrix2 image = this.image;
        // otherToY starts at 0, so the mirroredY < 0 case, which assigns no row, ends on the top
        // row.
        int otherToY = 0;
        float scale;
        if (otherToX < 0) {
            scale = (float) fromX / (fromX - otherToX);
            otherToX = 0;
        } else {
            int width = image.width;
            if (otherToX >= width) {
                scale = (float) (width - 1 - fromX) / (otherToX - fromX);
                width--;
                otherToX = width;
            } else {
                scale = 1.0F;
            }
        }
        float fromYFloat = fromY;
        int mirroredY = (int) (fromYFloat - (toY - fromY) * scale);
        float scaleY;
        if (mirroredY < 0) {
            scaleY = fromYFloat / (fromY - mirroredY);
        } else {
            int height = image.height;
            if (mirroredY >= height) {
                scaleY = (float) (height - 1 - fromY) / (mirroredY - fromY);
                otherToY = height - 1;
            } else {
                otherToY = mirroredY;
                scaleY = 1.0F;
            }
        }
        // When y was clamped, scaleY shortens the x offset so the end stays on the mirrored line.
        // The start pixel belongs to both runs, so 1 is subtracted from their sum.
        return sizeOfBlackWhiteBlackRun(fromX, fromY, (int) ((otherToX - fromX) * scaleY + fromX), otherToY) + result - 1.0F;
    }
}
