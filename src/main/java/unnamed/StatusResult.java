/*
 * Parcelable result carrying a single Play services Status. The Status is written as field 1
 * inside a parcel header and read back through StatusResultCreator.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

@ParcelClass
@KeepParcelable
public final class StatusResult extends AbstractParcelable implements PlayServicesResult {

    public static final Parcelable.Creator<StatusResult> CREATOR;

    @ParcelField
    public final Status status;

    static {
        new StatusResult(Status.f);
        CREATOR = new StatusResultCreator();
    }

    @KeepConstructor
    public StatusResult(@ParcelParam Status status) {
        this.status = status;
    }

    @Override
    public final Status getStatus() {
        return status;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position returned by writeHeader must be passed to finishHeader after the last field
        // is written, so the two calls bracket every field.
        int headerPosition = ParcelWriter.writeHeader(parcel, 20293);
        ParcelWriter.writeParcelable(parcel, 1, status, flags);
        ParcelWriter.finishHeader(parcel, headerPosition);
    }

}
