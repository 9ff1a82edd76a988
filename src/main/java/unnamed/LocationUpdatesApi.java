/*
 * Requests location updates delivered through an executor to a listener, and removes them by key.
 */
package unnamed;

import java.util.concurrent.Executor;

public interface LocationUpdatesApi {
  void requestLocationUpdates(Executor executor, ResultListener listener);

  void removeLocationUpdates(LocationRemovalKey locationRemovalKey);
}
