/*
 * Sends one Bundle to a remote binder and returns the Bundle read from its reply.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class BundleServiceProxy extends BaseBinderProxy implements BundleRemoteService {

  public BundleServiceProxy(IBinder iBinder, String s) {
    super(iBinder, s);
  }

  @Override
  public Bundle exchangeBundle(Bundle bundle) throws RemoteException {
    Parcel parcel = obtainData();
    ParcelHelper.writeParcelable(parcel, bundle);
    // Transaction code 1 picks the remote call. The reply is recycled only after the Bundle is
    // read from it, so the read must come first.
    Parcel parcel2 = transactAndGetReply(parcel, 1);
    Bundle bundle2 = ParcelHelper.readParcelable(parcel2, Bundle.CREATOR);
    parcel2.recycle();
    return bundle2;
  }

}
