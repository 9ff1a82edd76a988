/*
 * Parcelable result of a location settings check, holding a Status and the settings states and
 * written in safe-parcel form.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

@ParcelClassMarker
@ParcelTypeMarker
public final class LocationSettingsResult
	extends AbstractSafeParcelable
	implements PlayServicesResult {

	/**
	 * Parcels of this type are turned back into objects through this creator.
	 */
	public static final Parcelable.Creator<LocationSettingsResult> CREATOR =
		new LocationSettingsResultCreator();

	@MarkerAnnotation5
	public final Status status;

	@MarkerAnnotation5
	public final CapabilityFlags settings;

	@KeepConstructor
	public LocationSettingsResult(@InternalMarker2 Status status,
								  @InternalMarker2 CapabilityFlags locationSettingsStates) {
		this.status = status;
		this.settings = locationSettingsStates;
	}

	@Override
	public final Status getStatus() {
		return status;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int i) {
		// Status goes under field id 1 and settings under id 2. finishHeader uses the saved header
		// position to record the object's length once every field is written.
		int headerPosition = ParcelWriter.writeHeader(parcel, 20293);
		ParcelWriter.writeParcelable(parcel, 1, getStatus(), i);
		ParcelWriter.writeParcelable(parcel, 2, this.settings, i);
		ParcelWriter.finishHeader(parcel, headerPosition);
	}
}
