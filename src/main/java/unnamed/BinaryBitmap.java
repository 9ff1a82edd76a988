/*
 * Turns the binarizer's luminance data into a black-and-white BitMatrix2 and into single BitRow
 * lines. buildMatrix computes the matrix once and caches it both here and on the ImageBinarizer,
 * so every BinaryBitmap built on that binarizer reuses it. Images under 40 pixels in either
 * dimension get one histogram threshold. Larger ones get a threshold per 8x8 block, averaged over
 * a 5x5 block neighbourhood. getBlackRow thresholds one row with its own histogram and a
 * sharpening step, and both methods use the binarizer's luminances and buckets arrays as scratch
 * space, clearing the 32 buckets before each use.
 */
package unnamed;

import java.lang.reflect.Array;

public final class BinaryBitmap {
    /**
     * Holds the luminance source, the shared cached matrix and the scratch arrays used below.
     */
    public final ImageBinarizer source;
    /**
     * Null until buildMatrix first runs; after that it is returned as is, so later changes to the
     * source are not seen.
     */
    public BitMatrix2 matrix;

    public BinaryBitmap(ImageBinarizer source) {
        this.source = source;
    }

    /**
     * Two-level cache: this bitmap's field is checked first, then the binarizer's, and the matrix
     * is computed and stored on the binarizer only when both are null.
     */
    public BitMatrix2 buildMatrix() throws CachedException {
        if (matrix == null) {
            ImageBinarizer binarizer = this.source;
            BitMatrix2 cached = binarizer.matrix;
            if (cached == null) {
                LuminanceData luminanceData = binarizer.source;
                int width = luminanceData.width;
                int height = luminanceData.height;
                // The block branch reads a 5x5 neighbourhood of 8-pixel blocks, so it needs at
                // least five blocks each way, which 40 pixels guarantee.
                if (width < 40 || height < 40) {
                    // small images: one threshold from a histogram of sampled rows
                    BitMatrix2 result = new BitMatrix2(width, height);
                    // The scratch row buffer is grown when it is too short and never shrunk.
                    if (binarizer.luminances.length < width) {
                        binarizer.luminances = new byte[width];
                    }
                    int bucket = 0;
                    int[] buckets;
                    while (true) {
                        buckets = binarizer.buckets;
                        if (bucket >= 32) {
                            break;
                        }
                        buckets[bucket] = 0;
                        bucket++;
                    }
                    // Samples the rows at 1/5, 2/5, 3/5 and 4/5 of the height (rows 6, 12, 18 and
                    // 24 for height 30), and only the columns from width/5 up to 4*width/5.
                    for (int sample = 1; sample < 5; sample++) {
                        byte[] row = luminanceData.getRow(height * sample / 5, binarizer.luminances);
                        int right = (width << 2) / 5;
                        for (int x = width / 5; x < right; x++) {
                            // Each of the 32 buckets covers 8 luminance levels; for example, 200
                            // >> 3 puts a pixel in bucket 25.
                            buckets[(row[x] & 0xff) >> 3]++;
                        }
                    }
                    int blackPoint = ImageBinarizer.estimateBlackPoint(buckets);
                    byte[] pixels = luminanceData.getMatrix();
                    for (int y = 0; y < height; y++) {
                        int rowOffset = y * width;
                        for (int x = 0; x < width; x++) {
                            // Only pixels strictly darker than the black point turn black.
                            if ((pixels[rowOffset + x] & 0xff) < blackPoint) {
                                result.set(x, y);
                            }
                        }
                    }
                    binarizer.matrix = result;
                } else {
                    // larger images: a local threshold per 8x8 block
                    byte[] pixels = luminanceData.getMatrix();
                    // Block counts round up: width 50 gives 6 full blocks plus one partial one, so
                    // 7.
                    int blocksWide = width >> 3;
                    if ((width & 7) != 0) {
                        blocksWide++;
                    }
                    int blocksHigh = height >> 3;
                    if ((height & 7) != 0) {
                        blocksHigh++;
                    }
                    int[] dimensions = new int[2];
                    dimensions[1] = blocksWide;
                    dimensions[0] = blocksHigh;
                    // Builds an int[blocksHigh][blocksWide] grid holding one black point per
                    // block.
                    int[][] blackPoints = (int[][]) Array.newInstance(int.class, dimensions);
                    for (int blockY = 0; blockY < blocksHigh; blockY++) {
                        int yOffset = blockY << 3;
                        int maxYOffset = height - 8;
                        // The last block is pulled back to start 8 pixels before the edge, so it
                        // overlaps its neighbour instead of reading past the image; for width 50,
                        // block 6 starts at 42, not 48.
                        if (yOffset > maxYOffset) {
                            yOffset = maxYOffset;
                        }
                        for (int blockX = 0; blockX < blocksWide; blockX++) {
                            int xOffset = blockX << 3;
                            int maxXOffset = width - 8;
                            if (xOffset > maxXOffset) {
                                xOffset = maxXOffset;
                            }
                            int offset = yOffset * width + xOffset;
                            int yy = 0;
                            int sum = 0;
                            int max = 0;
                            int min = 255;
                            while (yy < 8) {
                                for (int xx = 0; xx < 8; xx++) {
                                    int pixel = pixels[offset + xx] & 0xff;
                                    sum += pixel;
                                    if (pixel < min) {
                                        min = pixel;
                                    }
                                    if (pixel > max) {
                                        max = pixel;
                                    }
                                }
                                // Once a row shows a spread above 24, the remaining rows only add
                                // to the sum and min and max stop updating. The final yy++ leaves
                                // yy at 9, which ends the outer loop.
                                if (max - min > 24) {
                                    while (true) {
                                        yy++;
                                        offset += width;
                                        if (yy >= 8) {
                                            break;
                                        }
                                        for (int xx = 0; xx < 8; xx++) {
                                            sum += pixels[offset + xx] & 0xff;
                                        }
                                    }
                                }
                                yy++;
                                offset += width;
                            }
                            // Mean of the 64 pixels (sum / 64).
                            int average = sum >> 6;
                            // A flat block gets half its minimum, unless it has both an upper and
                            // a left neighbour whose weighted black point (left counted twice)
                            // exceeds that minimum. Example: min 100, left 80, above 90 and
                            // upper-left 70 give (160+90+70)/4 = 80; 100 is not below 80, so the
                            // value stays 50.
                            if (max - min <= 24) {
                                average = min / 2;
                                // Row blockY-1 and the left entry of this row are already filled,
                                // because blocks are visited in row order.
                                if (blockY > 0 && blockX > 0) {
                                    int[] previousRow = blackPoints[blockY - 1];
                                    int above = previousRow[blockX];
                                    int[] currentRow = blackPoints[blockY];
                                    int leftX = blockX - 1;
                                    int neighborAverage = (currentRow[leftX] * 2 + above + previousRow[leftX]) / 4;
                                    if (min < neighborAverage) {
                                        average = neighborAverage;
                                    }
                                }
                            }
                            blackPoints[blockY][blockX] = average;
                        }
                    }
                    BitMatrix2 result = new BitMatrix2(width, height);
                    for (int blockY = 0; blockY < blocksHigh; blockY++) {
                        int yOffset = blockY << 3;
                        int maxYOffset = height - 8;
                        if (yOffset > maxYOffset) {
                            yOffset = maxYOffset;
                        }
                        for (int blockX = 0; blockX < blocksWide; blockX++) {
                            int xOffset = blockX << 3;
                            int maxXOffset = width - 8;
                            if (xOffset > maxXOffset) {
                                xOffset = maxXOffset;
                            }
                            // The centre of the 5x5 window is clamped to [2, count-3] so all 25
                            // reads stay in range; with 7 blocks across, block 0 uses centre 2 and
                            // block 6 uses centre 4.
                            int left = blocksWide - 3;
                            if (blockX < 2) {
                                left = 2;
                            } else if (blockX <= left) {
                                left = blockX;
                            }
                            int top = blocksHigh - 3;
                            if (blockY < 2) {
                                top = 2;
                            } else if (blockY <= top) {
                                top = blockY;
                            }
                            int sum = 0;
                            for (int dy = -2; dy <= 2; dy++) {
                                int[] row = blackPoints[top + dy];
                                sum = row[left - 2] + row[left - 1] + row[left] + row[left + 1] + row[left + 2] + sum;
                            }
                            // The threshold is the mean of the 25 block values; here a pixel equal
                            // to it also turns black, unlike in the small-image branch.
                            int threshold = sum / 25;
                            int offset = yOffset * width + xOffset;
                            int yy = 0;
                            while (yy < 8) {
                                for (int xx = 0; xx < 8; xx++) {
                                    if ((pixels[offset + xx] & 0xff) <= threshold) {
                                        result.set(xOffset + xx, yOffset + yy);
                                    }
                                }
                                yy++;
                                offset += width;
                            }
                        }
                    }
                    binarizer.matrix = result;
                }
                // Reads back the matrix just stored, so both branches reach the same assignment.
                cached = binarizer.matrix;
            }
            matrix = cached;
        }
        return matrix;
    }

    /**
     * The passed row is reused only when it is at least as wide as the image; otherwise a new one
     * is made, so callers must use the returned row.
     */
    public BitRow getBlackRow(int y, BitRow row) throws CachedException {
        ImageBinarizer binarizer = this.source;
        LuminanceData luminanceData = binarizer.source;
        int width = luminanceData.width;
        int size = row.size;
        int x = 0;
        if (size < width) {
            row = new BitRow(width);
        } else {
            int length = row.bits.length;
            for (int i = 0; i < length; i++) {
                row.bits[i] = 0;
            }
        }
        if (binarizer.luminances.length < width) {
            binarizer.luminances = new byte[width];
        }
        int bucket = 0;
        int[] buckets;
        while (true) {
            buckets = binarizer.buckets;
            if (bucket >= 32) {
                break;
            }
            buckets[bucket] = 0;
            bucket++;
        }
        byte[] luminances = luminanceData.getRow(y, binarizer.luminances);
        // The histogram covers the full row width, not the middle part sampled by buildMatrix.
        for (int i = 0; i < width; i++) {
            buckets[(luminances[i] & 0xff) >> 3]++;
        }
        int blackPoint = ImageBinarizer.estimateBlackPoint(buckets);
        // Rows under 3 pixels have no inner pixel to sharpen, so they are compared directly.
        if (width < 3) {
            for (; x < width; x++) {
                if ((luminances[x] & 0xff) < blackPoint) {
                    row.set(x);
                }
            }
        } else {
            // sharpen with a [-1 4 -1] kernel before thresholding
            int left = luminances[0] & 0xff;
            int center = luminances[1] & 0xff;
            int i = 1;
            // Only pixels 1 to width-2 are tested, so the first and last pixels are never set
            // black. Example: left 100, centre 60 and right 100 give (240-200)/2 = 20, which is
            // dark against most black points, while a flat run of 60 gives (240-120)/2 = 60.
            while (i < width - 1) {
                int next = i + 1;
                int right = luminances[next] & 0xff;
                if (((center << 2) - left - right) / 2 < blackPoint) {
                    row.set(i);
                }
                left = center;
                i = next;
                center = right;
            }
        }
        return row;
    }

    @Override
    public String toString() {
        // A CachedException while building gives an empty string instead of propagating.
        try {
            return buildMatrix().toString();
        } catch (CachedException ignored) {
            return "";
        }
    }
}
