/*
 * Empty marker whose @WorkerThread annotation places its methods on worker threads.
 */
package unnamed;

import androidx.annotation.WorkerThread;

@WorkerThread
public interface WorkerThreadMarker {}
