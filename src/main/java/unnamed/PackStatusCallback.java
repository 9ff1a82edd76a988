package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

/**
 * Reports how a pack operation ends; both methods run on a background thread.
 */
public interface PackStatusCallback {

  /**
   * Called when an error occurs.
   * This method is to be called in a background thread.
   */
  @WorkerThread
  void onError(@NonNull final String error);

  /**
   * Called on completion.
   * This method is to be called in a background thread.
   */
  @WorkerThread
  void onComplete();
}
