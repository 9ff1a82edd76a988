/*
 * Callback for recording state, called on a worker thread with whether recording is under way and
 * whether a recording exists.
 */
package unnamed;

import androidx.annotation.WorkerThread;

public interface StateChangeListener {

  @WorkerThread
  void onStateChanged(boolean recording, boolean recorded);
}
