/*
 * Binder interface whose one method sends a Bundle and returns a Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface BundleRemoteService extends IInterface
{
	Bundle exchangeBundle(Bundle paramBundle)
			throws RemoteException;
}
