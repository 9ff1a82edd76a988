/*
 * Immutable parcelable holding a version code, a ConnectionResult and an optional
 * AccountResolveResult. writeToParcel writes them as numbered fields inside a header block, and
 * CREATOR supplies the reading side.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;

@Keep
public final class ConnectionStatusParcel extends AbstractSafeParcelable
{
	public static final Parcelable.Creator<ConnectionStatusParcel> CREATOR = new ConnectionStatusParcelCreator();

	@KeepField
	public final int versionCode;
	@MarkerAnnotation5
	public final ConnectionResult connectionResult;
	@Nullable
	@MarkerAnnotation5
	public final AccountResolveResult accountInfo;

	@KeepConstructor
	public ConnectionStatusParcel(@InternalMarker2 int versionCode, @InternalMarker2 ConnectionResult connectionResult, @Nullable @InternalMarker2 AccountResolveResult accountInfo)
	{
		this.versionCode		= versionCode;
		this.connectionResult	= connectionResult;
		this.accountInfo		= accountInfo;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags)
	{
		// writeHeader returns the position that finishHeader needs to close the block, so every
		// field must be written between the two calls.
		int size = ParcelWriter.writeHeader(dest, 20293);
		// Field 1 is a plain int, so its header declares 4 bytes before the writeInt.
		ParcelWriter.writeSizedHeader(dest, 1, 4);
		dest.writeInt(versionCode);
		ParcelWriter.writeParcelable(dest, 2, connectionResult, flags);
		// accountInfo may be null and is passed to writeParcelable as it is.
		ParcelWriter.writeParcelable(dest, 3, accountInfo, flags);
		ParcelWriter.finishHeader(dest, size);
	}
}
