/*
 * Parcelable holder of location requests, two flags and client identity info. writeToParcel writes
 * them as numbered fields inside one header, and CREATOR rebuilds instances on the reading side.
 * Field ids and value layouts here must match what that creator reads.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Parcelable request carrying a list of {@link LocationRequest}s and the settings flags for them.
 */
@SafeParcelClass
@SafeParcelReserved
public final class LocationSettingsRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<LocationSettingsRequest> CREATOR = new LocationSettingsRequestCreator();

    @SafeParcelField
    public final List<LocationRequest> locationRequests;

    @SafeParcelField
    public final boolean alwaysShow;

    @SafeParcelField
    public final boolean needBle;

    @SafeParcelField
    public final ClientIdentityInfo clientIdentity;

    @SafeParcelConstructor
    public LocationSettingsRequest(
            @SafeParcelParam ArrayList<LocationRequest> locationRequests,
            @SafeParcelParam boolean alwaysShow,
            @SafeParcelParam boolean needBle,
            @SafeParcelParam ClientIdentityInfo clientIdentity) {
        this.locationRequests = locationRequests;
        this.alwaysShow = alwaysShow;
        this.needBle = needBle;
        this.clientIdentity = clientIdentity;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The position returned here is handed to finishHeader after the last field, so the header
        // encloses every field written in between.
        final int valuesHeaderPos = ParcelWriter.writeHeader(dest, 20293);
        ParcelWriter.writeParcelableList(dest, 1, Collections.unmodifiableList(locationRequests));
        // Each boolean is written as a 4-byte int, 1 for true and 0 for false, after a header that
        // declares that size.
        ParcelWriter.writeSizedHeader(dest, 2, 4);
        dest.writeInt(alwaysShow ? 1 : 0);
        ParcelWriter.writeSizedHeader(dest, 3, 4);
        dest.writeInt(needBle ? 1 : 0);
        ParcelWriter.writeParcelable(dest, 5, clientIdentity, flags);
        ParcelWriter.finishHeader(dest, valuesHeaderPos);
    }
}
