/*
 * Client-side Binder proxy for the Google Play services measurement service, named by the
 * interface descriptor given to the base class. Each method obtains a data parcel, writes its
 * arguments in the exact order the remote side reads them, and sends it with a fixed transaction
 * code. Calls that return data read the reply with the matching CREATOR or readString and then
 * recycle it; the others go through transactNoResult. Changing an argument order or a code breaks
 * the contract with the service.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementServiceProxy extends BaseBinderProxy implements MeasurementServiceApi {
	public MeasurementServiceProxy(IBinder iBinder) {
		super(iBinder, "com.google.android.gms.measurement.internal.IMeasurementService");
	}

	@Override
	public final List<ConditionalPropertyParcel> getConditionalUserProperties(String first, String second, AppMetadataParcel appMetadata) throws RemoteException {
		Parcel data = obtainData();
		data.writeString(first);
		data.writeString(second);
		ParcelHelper.writeParcelable(data, appMetadata);
		// The reply holds a typed list that createTypedArrayList rebuilds; it returns null if the
		// service wrote a null list.
		Parcel reply = transact(data, 16);
		ArrayList createTypedArrayList = reply.createTypedArrayList(ConditionalPropertyParcel.CREATOR);
		// The reply is recycled only after the list is fully read, because the list elements are
		// built from its contents.
		reply.recycle();
		return createTypedArrayList;
	}

	@Override
	public final void logEvent(EventParcel event, AppMetadataParcel appMetadata) throws RemoteException {
		Parcel data = obtainData();
		ParcelHelper.writeParcelable(data, event);
		ParcelHelper.writeParcelable(data, appMetadata);
		transactNoResult(data, 1);
	}

	@Override
	public final List<UserPropertyParcel> getUserProperties(String first, String second, String third, boolean flag) throws RemoteException {
		Parcel data = obtainData();
		data.writeString(first);
		data.writeString(second);
		data.writeString(third);
		int flags = ParcelHelper.FLAGS;
		// Booleans cross as an int: 1 for true and 0 for false.
		data.writeInt(flag ? 1 : 0);
		Parcel reply = transact(data, 15);
		ArrayList createTypedArrayList = reply.createTypedArrayList(UserPropertyParcel.CREATOR);
		reply.recycle();
		return createTypedArrayList;
	}

	@Override
	public final void resetMeasurement(AppMetadataParcel appMetadata) throws RemoteException {
		Parcel data = obtainData();
		ParcelHelper.writeParcelable(data, appMetadata);
		transactNoResult(data, 4);
	}

	@Override
	public final void setConditionalUserProperty(ConditionalPropertyParcel property, AppMetadataParcel appMetadata) throws RemoteException {
		Parcel data = obtainData();
		ParcelHelper.writeParcelable(data, property);
		ParcelHelper.writeParcelable(data, appMetadata);
		transactNoResult(data, 12);
	}

	@Override
	public final List<ConditionalPropertyParcel> getConditionalUserPropertiesByOrigin(String first, String second, String third) throws RemoteException {
		Parcel data = obtainData();
		data.writeString(first);
		data.writeString(second);
		data.writeString(third);
		Parcel reply = transact(data, 17);
		ArrayList createTypedArrayList = reply.createTypedArrayList(ConditionalPropertyParcel.CREATOR);
		reply.recycle();
		return createTypedArrayList;
	}

	@Override
	public final String getAppInstanceId(AppMetadataParcel appMetadata) throws RemoteException {
		Parcel data = obtainData();
		ParcelHelper.writeParcelable(data, appMetadata);
		Parcel reply = transact(data, 11);
		// The id comes back as a plain string and may be null if the service wrote none.
		String readString = reply.readString();
		reply.recycle();
		return readString;
	}

	@Override
	public final void logEventAtTime(long time, String first, String second, String third) throws RemoteException {
		Parcel data = obtainData();
		// The timestamp goes first, then the three strings, in parameter order.
		data.writeLong(time);
		data.writeString(first);
		data.writeString(second);
		data.writeString(third);
		transactNoResult(data, 10);
	}

	@Override
	public final ArrayList getAllUserProperties(AppMetadataParcel appMetadata, boolean flag) throws RemoteException {
		Parcel data = obtainData();
		ParcelHelper.writeParcelable(data, appMetadata);
		data.writeInt(flag ? 1 : 0);
		Parcel reply = transact(data, 7);
		ArrayList createTypedArrayList = reply.createTypedArrayList(UserPropertyParcel.CREATOR);
		reply.recycle();
		return createTypedArrayList;
	}

	@Override
	public final void setUserProperty(UserPropertyParcel userProperty, AppMetadataParcel appMetadata) throws RemoteException {
		Parcel data = obtainData();
		ParcelHelper.writeParcelable(data, userProperty);
		ParcelHelper.writeParcelable(data, appMetadata);
		transactNoResult(data, 2);
	}

	@Override
	public final List<UserPropertyParcel> getUserPropertiesForApp(String first, String second, boolean flag, AppMetadataParcel appMetadata) throws RemoteException {
		Parcel data = obtainData();
		data.writeString(first);
		data.writeString(second);
		int flags = ParcelHelper.FLAGS;
		// Here the flag is written before the app metadata, the reverse of getAllUserProperties,
		// and this order must match what transaction 14 reads.
		data.writeInt(flag ? 1 : 0);
		ParcelHelper.writeParcelable(data, appMetadata);
		Parcel reply = transact(data, 14);
		ArrayList createTypedArrayList = reply.createTypedArrayList(UserPropertyParcel.CREATOR);
		reply.recycle();
		return createTypedArrayList;
	}
}
