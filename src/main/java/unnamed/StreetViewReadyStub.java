/*
 * Binder stub for the Street View panorama ready callback. Transaction 1 reads the delegate
 * binder, uses the local interface when one exists or wraps the binder in a proxy, requires a
 * non-null delegate, then calls onReady and writes an empty reply. Any other code returns false.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class StreetViewReadyStub extends BinderStub
{
	public final ReadyCallback readyCallback;

	public StreetViewReadyStub(ReadyCallback readyCallback)
	{
		super("com.google.android.gms.maps.internal.IOnStreetViewPanoramaReadyCallback");
		this.readyCallback = readyCallback;
	}

	@Override
	public final boolean onTransact(int code, Parcel in, Parcel reply) throws RemoteException
	{
		if (code == 1)
		{
			IBinder streetViewPanoramaDelegateBinder = in.readStrongBinder();

			IStreetViewPanoramaDelegate delegate;
			if (streetViewPanoramaDelegateBinder == null)
			{
				delegate = null;
			}
			else
			{
				// A local interface exists only when caller and callee share a process; otherwise
				// calls go through the proxy.
				IInterface iInterface = streetViewPanoramaDelegateBinder.queryLocalInterface(
						"com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");

				if (iInterface instanceof IStreetViewPanoramaDelegate)
				{
					delegate = (IStreetViewPanoramaDelegate) iInterface;
				}
				else
				{
					delegate = new BinderProxy(streetViewPanoramaDelegateBinder,
					                           "com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
				}
			}
			ParcelUtils.finishReading(in);

			// A null binder throws here, so onReady runs only with a delegate present.
			RequireNonNull.checkNotNull(delegate, "delegate");

			readyCallback.onReady();

			reply.writeNoException();

			return true;
		}

		return false;
	}
}
