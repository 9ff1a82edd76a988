/*
 * Int codes for audio sample formats, grouped by an annotation that is discarded after
 * compilation.
 */
package com.dortatra.wcl.sdk.media.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Audio {
    @Retention(RetentionPolicy.SOURCE)
    public @interface Format {
        /**
         * 0 marks a format that is not known.
         */
        int UNKNOWN = 0;
        int INT8 = 1;
        int INT16 = 2;
        int FLOAT32 = 4;
    }
}
