/*
 * Receives, on a worker thread, loaded items, their offset and a count-limit flag.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.util.ArrayList;

public interface ItemsLoadedCallback
{
    @WorkerThread
    void onItemsLoaded(int offset, @NonNull ArrayList items, boolean countLimitReached);
}
