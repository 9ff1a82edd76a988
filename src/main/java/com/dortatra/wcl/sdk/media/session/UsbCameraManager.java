package com.dortatra.wcl.sdk.media.session;

import android.annotation.TargetApi;
import android.hardware.usb.UsbDevice;

import com.dortatra.wcl.jni.Native;
import com.dortatra.wcl.sdk.usb.UsbDeviceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a list of USB device names accepted by native code, fed by a UsbDeviceManager listener.
 * Every read and write of the list holds its lock.
 */
@TargetApi(21)
public final class UsbCameraManager extends Native {
    private final ArrayList<String> mCameras = new ArrayList<>();
    private UsbDeviceManager mManager = new UsbDeviceManager(new UsbDeviceManager.Listener() {
        @Override public void onDeviceAttached(UsbDevice device, String name, int index) {
            // A name is listed only if native onAttach returns true, so rejected devices never
            // show up in getDeviceList.
            if(!onAttach(device, name, index)) return;
            synchronized (mCameras) { mCameras.add(name); }
        }
        @Override public void onDeviceDetached(UsbDevice device, String name) {
            // remove drops the first matching name and does nothing if it is absent; onDetach is
            // still called either way.
            synchronized (mCameras) { mCameras.remove(name); }
            onDetach(name);
        }
    }, 14);

    public List<String> getDeviceList() {
        // Returns a copy taken under the lock, so callers can iterate while attach and detach
        // callbacks change the list.
        synchronized (mCameras) { return new ArrayList<>(mCameras); }
    }

    private native boolean onAttach(UsbDevice device, String name, int index);
    private native void onDetach(String name);
    @Override public native void jniDtor(long nativeIns);
    @Override public native long jniCtor();
}
