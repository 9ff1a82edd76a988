/*
 * Pairs an id with a progress callback and reports that id to the callback when the action fires,
 * doing nothing if the callback is null.
 */
package unnamed;

public final class TimedCallbackTask implements ContactPhotosLoadedCallback {
    public final ProgressCallback callback;
    public final long id;

    public TimedCallbackTask(long j, ProgressCallback progressCallback) {
        this.callback = progressCallback;
        this.id = j;
    }

    @Override
    public final void onAction() {
        ProgressCallback callback = this.callback;
        if (callback != null) {
            callback.onProgress(this.id);
        }
    }
}
