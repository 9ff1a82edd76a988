/*
 * Binder interface whose single callback delivers a MapDelegate and may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface ResultCallbackInterface extends IInterface {
  void onResult(MapDelegate mapDelegate) throws RemoteException;
}
