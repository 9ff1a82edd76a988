package unnamed;

import androidx.annotation.WorkerThread;

/**
 * Start and stop hooks that must be called off the main thread.
 */
public interface BackgroundTask7 {
   @WorkerThread
   void startWork();

   @WorkerThread
   void stopWork();
}
