/*
 * Debounces content change notifications into a single refresh. Each onChange removes any pending
 * refresh task and posts it again 2000 ms later on the main looper. A burst of changes therefore
 * gives one refresh, 2 seconds after the last change.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

public final class GalleryObserver extends ContentObserver {

    public final Handler handler = new Handler(Looper.getMainLooper());

    public final TaskRunnable18 refreshTask;

    public GalleryObserver(@NonNull RefreshListener listener) {
        super(null);
        this.refreshTask = new TaskRunnable18(listener, 3);
    }

    @Override
    public final void onChange(boolean selfChange) {
        UiLog.debug("GalleryContentObserver", "onChange", "");
        handler.removeCallbacks(refreshTask);
        // Removing before posting keeps at most one pending refresh, which also moves the refresh
        // onto the main thread.
        handler.postDelayed(refreshTask, 2000L);
    }

    public interface RefreshListener {

        void onRefresh();
    }
}
