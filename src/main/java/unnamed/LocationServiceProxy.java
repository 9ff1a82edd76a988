/*
 * Client-side Binder proxy for a location service. Each method writes the interface token from
 * descriptor into a fresh Parcel, adds its arguments in the order the remote side reads them, and
 * sends a numbered transaction. Calls with no return value go through the inherited
 * transactAndRead. getLastLocation does its own transact so it can read a Location from the reply.
 * The transaction codes must match the ones the service expects.
 */
package unnamed;

import android.location.Location;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class LocationServiceProxy extends ParcelableBinderProxy implements LocationService2 {
	@Override
	public final void registerCallback(CallbackRegistration callback) throws RemoteException {
		Parcel _data = Parcel.obtain();
		_data.writeInterfaceToken(this.descriptor);
		// A 1 marks a parcelable as present. callback is written unconditionally, so it must not
		// be null.
		_data.writeInt(1);
		callback.writeToParcel(_data, 0);
		transactAndRead(_data, 75);
	}

	@Override
	public final Location getLastLocation(String s) throws RemoteException {
		Parcel _data = Parcel.obtain();
		_data.writeInterfaceToken(this.descriptor);
		_data.writeString(s);
		Parcel _retval = Parcel.obtain();
		try {
			// Flags 0 make a blocking two-way call. readException rethrows any exception the
			// remote side reported.
			this.remote.transact(21, _data, _retval, 0);
			_retval.readException();
		} catch (RuntimeException rte) {
			_retval.recycle();
			throw rte;
		} finally {
			_data.recycle();
		}
		Location location = ParcelHelper.createTypedObject(_retval, Location.CREATOR);
		_retval.recycle();
		return location;
	}

	@Override
	public final void unregisterCallback(ParcelableStatus event) throws RemoteException {
		Parcel _data = Parcel.obtain();
		_data.writeInterfaceToken(this.descriptor);
		_data.writeInt(1);
		event.writeToParcel(_data, 0);
		transactAndRead(_data, 59);
	}

	@Override
	public final void requestLocationUpdates(LocationSettingsRequest request, LocationCallbackBinder callback) throws RemoteException {
		Parcel _data = Parcel.obtain();
		_data.writeInterfaceToken(this.descriptor);
		// A null request is written as a 0 marker with no body after it.
		if (request == null) {
			_data.writeInt(0);
		} else {
			_data.writeInt(1);
			request.writeToParcel(_data, 0);
		}
		_data.writeStrongBinder(callback);
		// A null string is always sent as the last argument.
		_data.writeString(null);
		transactAndRead(_data, 63);
	}

	@Override
	public final void flushLocations() throws RemoteException {
		Parcel _data = Parcel.obtain();
		_data.writeInterfaceToken(this.descriptor);
		_data.writeInt(0);
		transactAndRead(_data, 12);
	}

	public LocationServiceProxy(IBinder remote, String descriptor) {
		super(remote, descriptor);
	}
}
