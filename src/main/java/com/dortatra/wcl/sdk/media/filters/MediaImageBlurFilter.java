/*
 * Filter whose work is done in native code; jniCtor creates the native instance handle, jniDtor
 * frees it, and setEnable switches the effect with a radius.
 */
package com.dortatra.wcl.sdk.media.filters;

import com.dortatra.wcl.jni.Native;
import com.dortatra.wcl.sdk.media.MediaSurfaceIO;

public final class MediaImageBlurFilter extends Native implements MediaSurfaceIO.Filter {
    @Override public native long jniCtor();
    @Override public native void jniDtor(long nativeIns);
    /**
     * The flag and the radius always travel together, so turning the filter off still passes a
     * radius value.
     */
    public native void setEnable(boolean enable, float radius);
    @Override public void release() {}
}
