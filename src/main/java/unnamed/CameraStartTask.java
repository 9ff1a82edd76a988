package unnamed;

import com.lanretix.android.cmail.media.camera.CameraVideoFragment;

/**
 * Starts the camera of the video fragment once the current resume pass has finished.
 */
public final class CameraStartTask implements Runnable {
    public final CameraVideoFragment fragment;
    public final int kind;

    public CameraStartTask(CameraVideoFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        UiLog.debug(this.fragment.logTag, "onResume.runnable", "Starting camera. kind=" + this.kind);
        this.fragment.initCamera();
    }
}
