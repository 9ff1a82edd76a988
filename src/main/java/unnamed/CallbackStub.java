package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder stub that handles the register call of a service.
 */
public abstract class CallbackStub extends BinderStub {
	public CallbackStub(String descriptor) {
		super(descriptor);
	}

	/**
	 * Parses the parcel from the binder and executes the proper service request.
	 * @param code code that indicates the service request to be executed.
	 * @param data parcel containing the service call parameters.
	 * @param reply parcel where to write the result that should be returned back to the client.
	 * @return true if the call could be properly executed, false otherwise.
	 * @throws RemoteException if the service execution failed.
	 */
	@Override
	public final boolean onTransact(int code, Parcel data, Parcel reply) throws RemoteException {
		// Only code 1 is handled; other codes return false for the caller to deal with.
		if (code == 1) {
			CallbackAdapter asInterface = CallbackAdapterStub.asInterface(data.readStrongBinder());
			// Validation runs after the binder is read and before the service is called.
			ParcelWriter3.validate(data);
			ServiceImpl serviceImpl = (ServiceImpl) this;
			AddressData mAddressData = new AddressData(asInterface);
			boolean mResult = serviceImpl.service.register(mAddressData);
			reply.writeNoException();
			// The result is sent back as 1 for true and 0 for false after the no-exception marker.
			reply.writeInt(mResult ? 1 : 0);
			return true;
		}
		return false;
	}
}
