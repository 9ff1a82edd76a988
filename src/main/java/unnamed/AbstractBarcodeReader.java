/*
 * Reads one-dimensional barcodes by scanning horizontal rows outward from the image's middle and
 * handing each row to the subclass's decodeRow. decodeWithHints runs doDecode. If that fails while
 * TRY_HARDER is set and the source's c() is true, it retries on the source from d() and then
 * adjusts the orientation and points. doDecode tries each row forward, then reversed. The static
 * helpers measure runs of alternating pixels and score them against an expected bar-width pattern.
 */
package unnamed;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

public abstract class AbstractBarcodeReader implements BarcodeReader {

    @Override
    public DecodeResult decode(ux image)
            throws CachedException, yc2 {
        return decodeWithHints(image, null /*hints*/);
    }

    @Override
    public DecodeResult decodeWithHints(ux image,
                                        EnumMap hints) throws CachedException, yc2 {
        try {
            return doDecode(image, hints);
        } catch (CachedException re) {
            if (hints == null ||
                    !hints.containsKey(es1.TRY_HARDER) ||
                    !image.a.source.c()) {
                throw re;
            }
            xq3 rotatedSource = image.a.source.d();
            WrappedLuminanceSource target = new WrappedLuminanceSource(rotatedSource);
            ux bitmap = new ux(target);
            DecodeResult result = doDecode(bitmap, hints);
            Map<r15, ?> metadata = result.resultMetadata;
            // The retry's orientation is offset by 270 modulo 360: a prior 180 becomes (270 + 180)
            // % 360 = 90, and with no prior value it is 270.
            int orientation = 270;
            if (metadata != null) {
                r15 orientationKey = r15.ORIENTATION;
                if (metadata.containsKey(orientationKey)) {
                    orientation = (orientation + (((Integer) metadata.get(orientationKey)).intValue())) % 360;
                }
            }
            result.putMetadata(r15.ORIENTATION, orientation);
            Point2F[] points = result.resultPoints;
            if (points != null) {
                int height = rotatedSource.b;
                for (int i = 0; i < points.length; i++) {
                    Point2F p = points[i];
                    // Each point (x, y) becomes (b - y - 1, x), with b taken from the retried
                    // source; for b = 100, (10, 20) becomes (79, 10).
                    points[i] = new Point2F(height - p.y - 1, p.x);
                }
            }
            return result;
        }
    }

    @Override
    public void reset() {
    }

    public final DecodeResult doDecode(ux image,
                                       EnumMap hints) throws CachedException {
        xq3 source = image.a.source;
        int width = source.a;
        int height = source.b;
        BitRow row = new BitRow(width);

        int middle = height >> 1;
        boolean tryHarder = hints != null && hints.containsKey(es1.TRY_HARDER);
        // For height 480 the step is 480 >> 5 = 15 normally and 480 >> 8 = 1 with TRY_HARDER; the
        // max keeps it at least 1 on short images.
        int rowStep = Math.max(1, height >> (tryHarder ? 8 : 5));
        int maxLines;
        if (tryHarder) {
            maxLines = height; // Look at the whole image, not just the center
        } else {
            maxLines = 15; // 15 rows spaced 1/32 apart is roughly the middle half of the image
        }

        for (int x = 0; x < maxLines; x++) {
            int rowStepsAboveOrBelow = (x + 1) / 2;
            boolean isAbove = (x & 0x01) == 0; // i.e. is x even?
            // Rows alternate around the middle at growing distance: with middle 240 and step 15, x
            // = 0 to 4 gives 240, 225, 255, 210, 270, so 15 rows span 135 to 345.
            int rowNumber = middle + rowStep * (isAbove ? rowStepsAboveOrBelow : -rowStepsAboveOrBelow);
            if (rowNumber < 0 || rowNumber >= height) {
                // Oops, if we run off the top or bottom, stop
                break;
            }
            try {
                // One BitRow is refilled for every row; a row that cannot be fetched is skipped
                // rather than ending the scan.
                row = image.b(rowNumber, row);
            } catch (CachedException re) {
                continue;
            }
            for (int attempt = 0; attempt < 2; attempt++) {
                if (attempt == 1) {
                    row.reverse();

                    // The reversed pass uses a copy of the hints without
                    // NEED_RESULT_POINT_CALLBACK, leaving the caller's map intact. Because hints
                    // is replaced, every later row decodes without that key in both passes.
                    if (hints != null &&
                            hints.containsKey(es1.NEED_RESULT_POINT_CALLBACK)) {
                        EnumMap<es1, Object> newHints =
                                new EnumMap<>(es1.class);
                        newHints.putAll(hints);
                        newHints.remove(es1.NEED_RESULT_POINT_CALLBACK);
                        hints = newHints;
                    }
                }
                try {
                    DecodeResult result = decodeRow(rowNumber, row, hints);
                    if (attempt == 1) {
                        result.putMetadata(r15.ORIENTATION, 180);
                        Point2F[] points = result.resultPoints;
                        if (points != null) {
                            // Only the first two points are mirrored back to forward coordinates:
                            // with width 640, x = 5 becomes 640 - 5 - 1 = 634.
                            points[0] = new Point2F(width - points[0].x - 1, points[0].y);
                            points[1] = new Point2F(width - points[1].x - 1, points[1].y);
                        }
                    }
                    return result;
                } catch (MissingResultException ignored) {
                }
            }
        }

        throw CachedException.INSTANCE;
    }

    public abstract DecodeResult decodeRow(int rowNumber, BitRow row, Map<es1, ?> hints)
            throws CachedException, w81, yc2;

    /**
     * Returns the mean per-pixel deviation from the pattern scaled to the counters' total width.
     * It returns infinity when there is under one pixel per unit or when one counter deviates more
     * than maxIndividualVariance units. The pattern needs at least counters.length entries.
     */
    public static float patternMatchVariance(int[] counters, int[] pattern, float maxIndividualVariance) {
        int numCounters = counters.length;
        int total = 0;
        int patternLength = 0;
        for (int i = 0; i < numCounters; i++) {
            total += counters[i];
            patternLength += pattern[i];
        }
        if (total < patternLength) {
            // If we don't even have one pixel per unit of bar width, assume this is too small
            // to reliably match, so fail:
            return Float.POSITIVE_INFINITY;
        }

        float unitBarWidth = (float) total / (float) patternLength;
        maxIndividualVariance *= unitBarWidth;

        float totalVariance = 0.0f;
        for (int x = 0; x < numCounters; x++) {
            int counter = counters[x];
            float scaledPattern = pattern[x] * unitBarWidth;
            // Example: counters {3, 3, 2} and pattern {1, 2, 1} give total 8, unit 2, scaled {2,
            // 4, 2} and deviations {1, 1, 0}; with a limit of 0.5 units (1 pixel), the result is 2
            // / 8 = 0.25.
            float variance = counter > scaledPattern ? counter - scaledPattern : scaledPattern - counter;
            if (variance > maxIndividualVariance) {
                return Float.POSITIVE_INFINITY;
            }
            totalVariance += variance;
        }
        return totalVariance / total;
    }

    /**
     * Fills counters with the lengths of consecutive same-colour runs from start. It fails if
     * start is past the row or the row ends before the last counter begins.
     */
    public static void recordPattern(int start, BitRow row, int[] counters) throws CachedException {
        int numCounters = counters.length;
        Arrays.fill(counters, 0, numCounters, 0);
        int end = row.size;
        if (start >= end) {
            throw CachedException.INSTANCE;
        }
        // Example: bits 0 0 1 1 1 0 from start, three counters, row size 6. The counters become
        // {2, 3, 1}, and ending at the edge on the last counter is accepted.
        boolean isWhite = !row.getBit(start);
        int counterPosition = 0;
        int i = start;
        while (i < end) {
            if (row.getBit(i) ^ isWhite) { // that is, exactly one is true
                counters[counterPosition]++;
            } else {
                counterPosition++;
                if (counterPosition == numCounters) {
                    break;
                } else {
                    counters[counterPosition] = 1;
                    isWhite = !isWhite;
                }
            }
            i++;
        }
        // If we read fully the last section of pixels and filled up our counters -- or filled
        // the last counter but ran off the side of the image, OK. Otherwise, a problem.
        if (!(counterPosition == numCounters ||
                (counterPosition == numCounters - 1 && i == end))) {
            throw CachedException.INSTANCE;
        }
    }

    /**
     * Walks left until it has crossed counters.length + 1 colour changes, then records forward
     * from just after the last one. The first counter is therefore the run counters.length runs
     * left of the one holding start. Reaching column 0 first fails.
     */
    public static void recordPatternInReverse(int start, BitRow row, int[] counters) throws CachedException {
        int numTransitionsLeft = counters.length;
        boolean last = row.getBit(start);
        while (start > 0 && numTransitionsLeft >= 0) {
            if (row.getBit(--start) != last) {
                numTransitionsLeft--;
                last = !last;
            }
        }
        if (numTransitionsLeft >= 0) {
            throw CachedException.INSTANCE;
        }
        recordPattern(start + 1, row, counters);
    }

}
