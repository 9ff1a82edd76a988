/*
 * Loads the native library on class load and returns native string values by integer key.
 */
package com.calmetra.kryptonite;

public final class Kryptonite {
    static {
        System.loadLibrary("kryptonite-lib");
    }
    public static native String getValue(int key);
}
