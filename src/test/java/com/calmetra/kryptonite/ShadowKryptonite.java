package com.calmetra.kryptonite;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test host only: the "kryptonite-lib" native library is not on these machines, so under
 * Robolectric loading Kryptonite skips System.loadLibrary.
 */
@Implements(Kryptonite.class)
public class ShadowKryptonite {
    @Implementation
    protected static void __staticInitializer__() {
    }
}
