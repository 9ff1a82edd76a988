/*
 * Worker-thread callbacks that start and later stop one unit of work.
 */
package unnamed;

import androidx.annotation.WorkerThread;

public interface AppUpgradeListener {
   @WorkerThread
   void startWork();

   @WorkerThread
   void stopWork();
}
