package com.dortatra.wcl.sdk.media.utils;

import java.util.List;

public final class Size {
    public int width, height;

    @Override public String toString() {
        return width + "x" + height;
    }

    public Size getBestMatch(List<Size> sizes, int bestWidth, int bestHeight) {
        // Any size at or above the request must lie closer than this; 640x480 gives a limit of
        // 307200.
        double bestScore = bestWidth * bestHeight; // initial distance limit
        Size best = null;
        for(Size size : sizes) {
            int wdiff = size.width - bestWidth, hdiff = size.height - bestHeight;
            if(wdiff < 0 || hdiff < 0) {
                // size smaller than requested in width or height: keep the largest such one
                if(best == null || (size.width >= best.width && size.height >= best.height)) {
                    best = size; // set new best
                }
                continue;
            }
            // if want exact return this size
            if(wdiff == 0 && hdiff == 0) {
                best = size;
                break;
            }
            // keep track of the closest size that is not smaller than requested
            double score = Math.sqrt(wdiff * wdiff + hdiff * hdiff);
            if (score < bestScore) {
                bestScore = score;
                best = size;
            }
        }
        // Null only when the list is empty; a smaller size can still win over a larger one that
        // comes earlier.
        return best;
    }

    public static Size make(int width, int height) {
        Size r = new Size();
        r.width = width;
        r.height = height;
        return r;
    }
}
