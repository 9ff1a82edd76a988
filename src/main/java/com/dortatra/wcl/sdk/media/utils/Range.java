package com.dortatra.wcl.sdk.media.utils;

import java.util.List;

public final class Range {
    public double min, max;

    @Override public String toString() {
        return min + "-" + max;
    }

    /* Compute the range from list that best approximates the exact number.
     * a range whose min and max both equal the value is preferred
     * otherwise the last range containing the value is used
     * if there aren't any the first range in the list is used
     */
    public static Range getBestMatch(List<Range> list, double exact) {
        Range best = null;
        for (Range r : list) { // find exact first
            if (r.min == r.max && r.min == exact) {
                best = r; // instant best
                break;
            }
        }

        if (best == null) { // next best is in between
            for (Range r : list) {
                if (r.min <= exact && r.max >= exact) {
                    best = r;
                    // not breaking here, so the last containing range wins
                }
            }
        }

        if (best == null) { // next best is first in list
            // Throws IndexOutOfBoundsException on an empty list; there is no null result.
            best = list.get(0);
        }

        return best;
    }

    public static Range make(int min, int max) {
        Range r = new Range();
        r.min = min;
        r.max = max;
        return r;
    }
}
