/*
 * Receives camera autofocus-move events and records on the CameraBase whether focus is moving. It
 * then passes each event on to the camera's own move listener and manages a delayed focus timeout:
 * a start event posts the timeout once, and an end event cancels it.
 */
package unnamed;

import android.hardware.Camera;

import com.lanretix.android.cmail.media.camera.CameraBase;

public final class CameraFocusMoveCallback implements Camera.AutoFocusMoveCallback {
    public final CameraBase cameraBase;

    public CameraFocusMoveCallback(CameraBase camera) {
        this.cameraBase = camera;
    }

    @Override // android.hardware.Camera.AutoFocusMoveCallback
    public final void onAutoFocusMoving(boolean start, Camera camera) {
        CameraBase camera2 = this.cameraBase;
        LogHelper.debug(start, "Focus is moving | start=", camera2.logTag, "setAutoFocus.setAutoFocusMoveCallback");
        // The flag is set before the listener null check, so it tracks focus even when no listener
        // is registered.
        camera2.focusMoving = start;
        Camera.AutoFocusMoveCallback callback = camera2.autoFocusMoveCallback;
        if (callback != null) {
            callback.onAutoFocusMoving(start, camera);
            if (start) {
                // Locked on the camera so that check-then-post is one step; hasMessages(0) matches
                // runnables posted with postDelayed, so at most one timeout is queued from here.
                synchronized (camera2) {
                    if (!camera2.timeoutHandler.hasMessages(0)) {
                        UiLog.debug(camera2.logTag, "setAutoFocusMoveTimeout", "Handler has no messages");
                        camera2.timeoutHandler.postDelayed(camera2.timeoutRunnable, 1500L);
                    } else {
                        UiLog.debug(camera2.logTag, "setAutoFocusMoveTimeout", "Handler already has messages");
                    }
                }
                return;
            }
            camera2.cancelAutoFocusMoveTimeout();
        }
    }
}
