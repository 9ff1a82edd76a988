/*
 * Client side of a Binder interface that forwards a remote view's lifecycle plus its listener,
 * bundle and service calls across processes. Every method starts from obtainRequestParcel, writes
 * any argument, and sends the parcel with a fixed transaction code: 2 create, 3 resume, 4 pause, 5
 * destroy, 6 low memory, 7 bundle read, 8 service, 9 listener, 10 start, 11 stop. These codes must
 * match the receiving side, so changing one changes which remote method runs.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteServiceProxy5 extends ServiceProxy implements RemoteViewDelegate
{

	@Override
	public final void readBundle(final Bundle bundle) throws RemoteException
	{
		final Parcel obtainAndWriteInterfaceToken = this.obtainRequestParcel();
		ParcelWriter3.writeParcelable(obtainAndWriteInterfaceToken, bundle);
		final Parcel transactAndRead = this.transactAndRead(obtainAndWriteInterfaceToken, 7);
		// A nonzero int in the reply means the remote side returned bundle data, which is read
		// back into the caller's own bundle; zero leaves the bundle as it was written.
		if (transactAndRead.readInt() != 0)
		{
			bundle.readFromParcel(transactAndRead);
		}
		transactAndRead.recycle();
	}

	@Override
	public final void onDestroy() throws RemoteException
	{
		this.transactVoid(this.obtainRequestParcel(), 5);
	}

	@Override
	public final void onStop() throws RemoteException
	{
		this.transactVoid(this.obtainRequestParcel(), 11);
	}

	@Override
	public final void onCreate(final Bundle bundle) throws RemoteException
	{
		final Parcel obtainAndWriteInterfaceToken = this.obtainRequestParcel();
		ParcelWriter3.writeParcelable(obtainAndWriteInterfaceToken, bundle);
		this.transactVoid(obtainAndWriteInterfaceToken, 2);
	}

	@Override
	public final void setListener(final StreetViewReadyStub streetViewReadyStub) throws RemoteException
	{
		final Parcel obtainAndWriteInterfaceToken = this.obtainRequestParcel();
		ParcelWriter3.writeInterface(obtainAndWriteInterfaceToken, streetViewReadyStub);
		this.transactVoid(obtainAndWriteInterfaceToken, 9);
	}

	@Override
	public final RemoteObjectWrapper getService() throws RemoteException
	{
		final Parcel transactAndRead = this.transactAndRead(this.obtainRequestParcel(), 8);
		// The returned binder is wrapped before the reply parcel is recycled, since the parcel
		// can't be read after that.
		final RemoteObjectWrapper asInterface = RemoteObjectWrapper.Binding.fromBinder(transactAndRead.readStrongBinder());
		transactAndRead.recycle();
		return asInterface;
	}

	@Override
	public final void onLowMemory() throws RemoteException
	{
		this.transactVoid(this.obtainRequestParcel(), 6);
	}

	@Override
	public final void onPause() throws RemoteException
	{
		this.transactVoid(this.obtainRequestParcel(), 4);
	}

	@Override
	public final void onResume() throws RemoteException
	{
		this.transactVoid(this.obtainRequestParcel(), 3);
	}

	@Override
	public final void onStart() throws RemoteException
	{
		this.transactVoid(this.obtainRequestParcel(), 10);
	}

	public RemoteServiceProxy5(final IBinder binder, final String s)
	{
		super(binder, s);
	}
}
