/*
 * Typed key-value map whose storage lives in a native object reached through the Native base
 * class. Every setter, getter and query goes straight to native code, keyed by the integer KEY_
 * constants. jniCtor and jniDtor override the base class's native lifecycle hooks, and the pointer
 * constructor wraps an existing native map, as MediaConfig does.
 */
package com.dortatra.wcl.sdk.media;

import androidx.annotation.IntDef;

import com.dortatra.wcl.jni.Native;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MediaKeyValueMap extends Native {

    public MediaKeyValueMap() {
    }

    public MediaKeyValueMap(long ptr) {
        super(ptr);
    }

    @IntDef({
        KEY_MTU,
        KEY_WIDTH,
        KEY_HEIGHT,
        KEY_FRAME_RATE,
        KEY_IDR_INTERVAL,
        KEY_MIN_FRAME_RATE,
        KEY_MAX_FRAME_RATE,
        KEY_PACKETIZATION_MODE,
        KEY_AUDIO_CATEGORY,
        KEY_AUDIO_PROFILE,
        KEY_AUDIO_CHANNELS,
        KEY_BITS_PER_SAMPLE,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Key {
    }

    /**
     * @hide
     */
    public static final int
        KEY_MTU = 0,        // int
        KEY_MIME = 1,       // String
        KEY_BITRATE = 2,    // int
        KEY_DURATION = 3,   // int
        KEY_REAL_TIME = 4,
        KEY_SESSION_ID = 5, // long
        KEY_CLOCK_RATE = 6, // int
        KEY_SAMPLE_TIME = 7,// long
        KEY_SESSION_URI = 8,// String
        KEY_CODEC_CONFIG = 9,
        KEY_CONTAINER_TRACK_INFO = 10,

        KEY_WIDTH = 2048,   // int
        KEY_HEIGHT = 2049,  // int
        KEY_FRAME_RATE = 2050,      //int
        KEY_IDR_INTERVAL = 2051,    // int
        KEY_MIN_FRAME_RATE = 2052,  // int
        KEY_MAX_FRAME_RATE = 2053,  // int
        KEY_MEDIA_SURFACEIO = 2054, // MediaSurfaceIO
        KEY_DPI = 2055,             // int

        KEY_PACKETIZATION_MODE = 4096,

        KEY_AUDIO_OID = 1024,       // long (Java: int)
        KEY_AUDIO_PROFILE = 1025,   // int
        KEY_AUDIO_CATEGORY = 1026,  // int
        KEY_AUDIO_CHANNELS = 1027,  // int
        KEY_BITS_PER_SAMPLE = 1028, // int

        KEY_IMAGE_FILTER = 3072,
        KEY_IMAGE_ROTATION = 3073,
        KEY_IMAGE_AUTO_ROTATE = 3074;

    public native boolean isEmpty();

    /**
     * Each value type has a matching setter and getter, and the comment beside each constant gives
     * the type its key carries.
     */
    public native boolean contains(@Key int key);

    public native void erase(@Key int key);

    public native void setBoolean(@Key int key, boolean v);

    public native boolean getBoolean(@Key int key);

    public native void setInt(@Key int key, int v);

    public native int getInt(@Key int key);

    public native void setLong(@Key int key, long v);

    public native long getLong(@Key int key);

    public native void setDouble(@Key int key, double v);

    public native double getDouble(@Key int key);

    public native void setString(@Key int key, String v);

    public native String getString(@Key int key);

    /**
     * Objects have a setter but no getter here; KEY_MEDIA_SURFACEIO, for instance, carries a
     * MediaSurfaceIO.
     */
    public native void setObject(@Key int key, MediaObject v);

    @Override
    public native long jniCtor();

    @Override
    public native void jniDtor(long ptr);
}
