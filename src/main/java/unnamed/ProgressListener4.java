package unnamed;

import androidx.annotation.UiThread;

/**
 * A listener that receives progress updates.
 */
public interface ProgressListener4 {

     /**
     * Called when the progress is updated.
     *
     * @param progress The current progress.
     */
    @UiThread
    void onProgress(float progress);

}
