/*
 * Parcelable carrier for a ConnectionResult, an optional account accessor binder and two flags.
 * writeToParcel lays these out as numbered fields between writeHeader and finishHeader, and
 * CREATOR reads them back. equals decides on the connection result and on accessors built from the
 * two binders.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;

@Keep
public final class ConnectionResultParcel extends AbstractSafeParcelable {
    /**
     * ConnectionResultCreator2 must read field ids 1 to 5 in the same layout that writeToParcel
     * produces.
     */
    public static final Parcelable.Creator<ConnectionResultParcel> CREATOR = new ConnectionResultCreator2();
    @MarkerAnnotation
    public final ConnectionResult connectionResult;
    @Nullable
    @MarkerAnnotation
    public final IBinder accountAccessorBinder;
    @MarkerAnnotation
    public final boolean saveDefaultAccount;
    @MarkerAnnotation
    public final boolean fromCrossClientAuth;
    @KeepField
    public final int versionCode;

    @KeepConstructor
    public ConnectionResultParcel(@InternalMarker int versionCode, @Nullable @InternalMarker IBinder accountAccessorBinder, @InternalMarker ConnectionResult connectionResult, @InternalMarker boolean saveDefaultAccount, @InternalMarker boolean fromCrossClientAuth) {
        this.versionCode = versionCode;
        this.accountAccessorBinder = accountAccessorBinder;
        this.connectionResult = connectionResult;
        this.saveDefaultAccount = saveDefaultAccount;
        this.fromCrossClientAuth = fromCrossClientAuth;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if(other == null) {
            return false;
        } else if(this == other) {
            return true;
        } else if(!(other instanceof ConnectionResultParcel)) {
            return false;
        } else {
            ConnectionResultParcel that = (ConnectionResultParcel)other;
            // Both accessors stay null when their binders are null. Two parcels without binders
            // are therefore equal whenever their results are.
            IAccountAccessor thisAccessor = null;
            IAccountAccessor thatAccessor = null;
            // versionCode and the two flags take no part in the comparison; only the connection
            // result and the accessors decide.
            if(this.connectionResult.equals(that.connectionResult)) {
                IBinder thisBinder = this.accountAccessorBinder;
                if(thisBinder != null) {
                    // queryLocalInterface gives the in-process object when the binder lives in
                    // this process. Otherwise the binder is wrapped in an AccountServiceProxy
                    // under the same descriptor.
                    IInterface localInterface = thisBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                    thisAccessor = localInterface instanceof IAccountAccessor ? (IAccountAccessor)localInterface : new AccountServiceProxy(thisBinder, "com.google.android.gms.common.internal.IAccountAccessor");
                }
                IBinder thatBinder = that.accountAccessorBinder;
                if(thatBinder != null) {
                    IInterface localInterface = thatBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                    thatAccessor = localInterface instanceof IAccountAccessor ? (IAccountAccessor)localInterface : new AccountServiceProxy(thatBinder, "com.google.android.gms.common.internal.IAccountAccessor");
                }
                // Whether two accessors over one binder count as equal is left to
                // ObjectUtils.objectsEqual and the accessor's own equals.
                return ObjectUtils.objectsEqual(thisAccessor, thatAccessor);
            } else {
                return false;
            }
        }
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // headerPosition is kept so that finishHeader can close the object that writeHeader
        // opened; every field write must happen between the two calls.
        int headerPosition = ParcelWriter.writeHeader(dest, 20293);
        ParcelWriter.writeSizedHeader(dest, 1, 4);
        dest.writeInt(this.versionCode);
        ParcelWriter.writeBinder(dest, 2, this.accountAccessorBinder);
        // The caller's flags are passed on, so the nested ConnectionResult is written with the
        // same parcel flags.
        ParcelWriter.writeParcelable(dest, 3, this.connectionResult, flags);
        ParcelWriter.writeSizedHeader(dest, 4, 4);
        // Booleans are written as 4-byte ints, 1 for true and 0 for false, matching the size given
        // in the header just before.
        dest.writeInt(this.saveDefaultAccount? 1 :0);
        ParcelWriter.writeSizedHeader(dest, 5, 4);
        dest.writeInt(this.fromCrossClientAuth? 1 :0);
        ParcelWriter.finishHeader(dest, headerPosition);
    }
}
