/*
 * Binder stub that decodes location callbacks: transaction 1 carries a LocationResult and
 * transaction 2 a LocationAvailability. Each payload is wrapped in a callback object and handed to
 * the holder's queue executor inside a ResultDispatcher.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

public abstract class LocationCallbackStub2 extends DispatchingBinderStub implements LocationCallbackBinder {
	public static final int descriptorVersion;
	
	public LocationCallbackStub2(String descriptor) {
		super(descriptor);
	}
	
	static {
		descriptorVersion = 0;
	}
	
	@Override
	public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) throws RemoteException {
		// Any other code returns false, reporting the transaction as not handled here.
		if (code != 1) {
			if (code != 2) {
				return false;
			}
			
			LocationAvailability availability = ParcelHelper.readTypedObject(data, LocationAvailability.CREATOR);
			// The stub must be a LocationCallbackStub with a non-null callback holder, or dispatch
			// fails with a ClassCastException or a NullPointerException.
			LocationCallbackStub stub = (LocationCallbackStub) this;
			LocationAvailabilityCallback availabilityCallback = new LocationAvailabilityCallback(availability);
			ListenerHolder2 holder = stub.callback;
			if (holder == null) {
				throw null;
			} else {
				ResultDispatcher dispatcher = new ResultDispatcher(holder, availabilityCallback);
				holder.queue.execute(dispatcher);
			}
		} else {
			LocationResult result = ParcelHelper.readTypedObject(data, LocationResult.CREATOR);
			LocationCallbackStub stub = (LocationCallbackStub) this;
			LocationResultCallback resultCallback = new LocationResultCallback(result);
			ListenerHolder2 holder = stub.callback;
			if (holder == null) {
				throw null;
			} else {
				ResultDispatcher dispatcher = new ResultDispatcher(holder, resultCallback);
				holder.queue.execute(dispatcher);
			}
		}
		
		return true;
	}
}
