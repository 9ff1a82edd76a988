package com.calmetra.kryptonite;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in of the key store (native library "kryptonite-lib", not on these machines) for every run
 * of the app under Robolectric: loading Kryptonite skips System.loadLibrary, and no secret is held
 * here, so every key reads as empty, which the app takes as "none".
 */
@Implements(Kryptonite.class)
public class ShadowKryptonite {
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static String getValue(int key) {
        return "";
    }
}
