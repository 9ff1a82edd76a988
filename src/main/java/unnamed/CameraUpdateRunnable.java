package unnamed;

import com.lanretix.android.cmail.media.camera.CameraActivity;

/**
 * Recomputes the swipe directions and the mode labels of the camera activity after the camera
 * opened, closed or was asked to start.
 */
public final class CameraUpdateRunnable implements Runnable {
    public final CameraActivity activity;
    public final int kind;

    public CameraUpdateRunnable(CameraActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        UiLog.debug(this.activity.logTag, "onCameraUpdate.runnable", "kind=" + this.kind);
        this.activity.updateOverlayDirections();
        // Without a usable camera there is no mode to switch to, so the labels are hidden.
        if (this.activity.isCameraUnavailable()) {
            this.activity.hideOverlayLabels();
        } else {
            this.activity.updateSwitchLabels();
        }
    }
}
