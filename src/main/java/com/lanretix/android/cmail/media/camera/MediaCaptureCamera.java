/*
 * Camera variant that always asks for continuous video focus and has no container mode: the setter
 * ignores its input and the getter returns 0. enableFocus applies continuous focus to such a
 * camera when the device supports it.
 */
package com.lanretix.android.cmail.media.camera;

import android.hardware.Camera;

import com.lanretix.android.cmail.WmcApplication;
import com.dortatra.wcl.COMLibApp;

import androidx.annotation.NonNull;
import unnamed.UiLog;

public final class MediaCaptureCamera extends CameraBase {

    @NonNull
    @Override
    public String getFocusMode() {
        return Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
    }

    /**
     * The value is dropped, so getContainerMode keeps returning 0.
     */
    @Override
    public void setContainerMode(final int mode) {
        // no-op
    }

    @Override
    public int getContainerMode() {
        return 0;
    }

    /**
     * Does nothing without parameters. Continuous video focus is set only when focus and this mode
     * are both supported, a runtime failure is logged, and the parameters are applied either way.
     */
    public static void enableFocus(final MediaCaptureCamera camera) {
        final Camera.Parameters params = camera.getParameters();
        if (params == null) {
            return;
        }
        final boolean debuggable = WmcApplication.debuggable;
        if (camera.isFocusSupported(COMLibApp.getContext())) {
            try {
                if (camera.isFocusModeSupported(camera.getParameters())) {
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                }
            } catch (final RuntimeException e) {
                UiLog.error(camera.logTag,
                        "enableFocus", "Failed to load focus mode");
            }
        }
        camera.applyParameters(params);
    }
}
