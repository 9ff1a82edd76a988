/*
 * Handle to a native audio or video sample whose type, flags, data and timing are read through
 * native methods. Samples are created by the native make, makeAudio and makeVideo factories or by
 * wrapping an existing pointer. Java-side helpers test flag bits and exchange native handles
 * between two samples.
 */
package com.dortatra.wcl.sdk.media;

import androidx.annotation.IntDef;

import com.dortatra.wcl.jni.Native;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.ByteBuffer;

public class MediaSample extends Native {
    public MediaSample(long ptr) {
        super(ptr);
    }

    public static final int
        TYPE_NONE = 0,
        TYPE_AUDIO = 1,
        TYPE_VIDEO = 2;

    @IntDef({
        TYPE_NONE,
        TYPE_AUDIO,
        TYPE_VIDEO,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    /**
     * Each flag is a distinct bit so flags combine: a key frame that ends the stream has flags 1 |
     * 2 = 3.
     */
    public static final int
        FLAG_NONE = 0,
        FLAG_KEY_FRAME = 1,
        FLAG_END_OF_STREAM = 1 << 1,
        FLAG_CONFIG_CHANGE = 1 << 2,
        FLAG_MORE_DATA = 1 << 3;

    /**
     * flag = true tells lint that OR-ed combinations of these values are valid.
     */
    @IntDef(flag = true, value = {
        FLAG_NONE,
        FLAG_KEY_FRAME,
        FLAG_END_OF_STREAM,
        FLAG_CONFIG_CHANGE,
        FLAG_MORE_DATA,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Flags {
    }

    /**
     * Flags 3 make both isKeyFrame and isEOS true, while FLAG_MORE_DATA alone (8) makes both
     * false.
     */
    public boolean isKeyFrame() {
        return (flags() & FLAG_KEY_FRAME) != 0;
    }

    public boolean isEOS() {
        return (flags() & FLAG_END_OF_STREAM) != 0;
    }

    /**
     * Only the native pointers are exchanged, so the two Java objects trade samples without any
     * data copy.
     */
    public void swap(MediaSample other) {
        long tmp = m_native;
        m_native = other.m_native;
        other.m_native = tmp;
    }

    public static native MediaSample make(@Type int type);

    public static native MediaSample makeAudio(@Flags int flags, int channels,
        ByteBuffer data, long timestamp, int duration, int ptOffset);

    public static native MediaSample makeVideo(@Flags int flags, int width,
        int height, int stride, ByteBuffer data,
        long timestamp, int duration, int ptOffset);

    public native @Type int type();

    public native @Flags int flags();

    public native void addFlag(@Flags int flag);

    public native void removeFlag(@Flags int flag);

    public native ByteBuffer data();

    public native long timestamp();

    public native int duration();

    public native int ptOffset();

    @Override
    public native void jniDtor(long ptr);
}
