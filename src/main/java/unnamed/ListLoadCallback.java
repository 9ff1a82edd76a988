/*
 * Callback handed a query string and the items loaded for it, annotated to run on a worker thread.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.util.List;

public interface ListLoadCallback<T extends GoogleImageData> {
  @WorkerThread
  void onItemsLoaded(@NonNull String query, @NonNull List<T> items);
}
