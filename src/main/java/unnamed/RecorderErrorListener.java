/*
 * Turns MediaRecorder errors into MediaManagerImpl calls: the recorder is released first, then
 * observers are notified; the what and extra codes are not used.
 */
package unnamed;

import android.media.MediaRecorder;

public final class RecorderErrorListener implements MediaRecorder.OnErrorListener {

    public final MediaManagerImpl controller;

    public RecorderErrorListener(MediaManagerImpl controller) {
        this.controller = controller;
    }

    @Override
    public final void onError(MediaRecorder mr, int what, int extra) {
        controller.releaseRecorder();
        controller.notifyObservers();
    }
}
