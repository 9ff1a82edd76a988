/*
 * Session object for a native capture pipeline that opens a stream URI, with or without
 * credentials, and sends audio and video to MediaSink objects. It also exposes a MediaSource for
 * the video preview.
 */
package com.dortatra.wcl.sdk.media.session;

import com.dortatra.wcl.jni.Native;
import com.dortatra.wcl.sdk.media.MediaSink;
import com.dortatra.wcl.sdk.media.MediaSource;

public final class IPCameraCaptureSession extends Native implements AutoCloseable {
    public native boolean open(String uri, String username, String password);
    public native boolean open(String uri);
    /**
     * start and stop report success as a boolean from native code, so callers should check the
     * result.
     */
    public native boolean start();
    public native boolean stop();
    public native void setAudioSink(MediaSink sink);
    public native void setVideoSink(MediaSink sink);
    public native MediaSource getVideoPreview();
    @Override public native void jniDtor(long nativeIns);
    @Override public native long jniCtor();
    /**
     * Delegates to Native.release, so try-with-resources frees the native session.
     */
    @Override public void close() { release(); }
}
