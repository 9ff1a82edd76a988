/*
 * Native-backed media settings object: the constructor creates the native peer from a COMLibCore
 * and stores its handle in the inherited m_native. The other methods are native calls that
 * register device factories, set video quality and image ratio per network type, and set capture
 * availability.
 */
package com.dortatra.wcl.api;

import com.dortatra.wcl.jni.NativeRef;
import com.dortatra.wcl.sdk.media.MediaDeviceFactory;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class MediaConfigCore extends NativeRef {

    @Retention(RetentionPolicy.SOURCE)
    public @interface CaptureOptions {
        public static final int NONE = 0;
        public static final int VOIP = 1;
        public static final int SHARE = 2;
        /**
         * Equals VOIP (1) plus SHARE (2).
         */
        public static final int VOIPANDSHARE = 3;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface NetworkType {
        public static final int CELLULAR = 1;
        public static final int WIDEBAND = 2;
    }

    public native boolean registerDeviceFactory(int type, String description, MediaDeviceFactory factory,
                                                int priority);

    public native void setMinVideoCallQuality(int networkType, int quality);

    public native void setVideoCallImageRatio(int networkType, int ratio);

    public MediaConfigCore(COMLibCore core) {
        m_core = core;
        m_native = jniCtor(m_core);
    }

    private COMLibCore m_core;

    private native long jniCtor(COMLibCore core);

    public native void setVideoCaptureAvailability(int capture);
}
