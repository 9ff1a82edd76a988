/*
 * Session for one USB camera, bound at construction to a UsbCameraManager. Native code handles
 * open, setup (width, height, frame rate) and start/stop, and draws frames into the Surface given
 * by setOutputSurface.
 */
package com.dortatra.wcl.sdk.media.session;

import android.annotation.TargetApi;
import android.view.Surface;

import com.dortatra.wcl.jni.Native;

@TargetApi(21)
public final class UsbCameraCaptureSession extends Native implements AutoCloseable {
    public native boolean open(String deviceName);
    public native void setOutputSurface(Surface surface);
    public native boolean setup(int width, int height, float frameRate);
    public native int width();
    public native int height();
    public native void start();
    public native void stop();
    @Override public void close() { release(); }

    /**
     * The native constructor needs the manager, and an instance method cannot run before super. A
     * static jniCtor therefore builds the handle that super stores.
     */
    public UsbCameraCaptureSession(UsbCameraManager manager) {
        super(jniCtor(manager));
    }
    private static native long jniCtor(UsbCameraManager manager);
    @Override public native void jniDtor(long nativeIns);
}
