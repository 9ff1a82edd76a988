/*
 * Parcelable result holding a version, a state, an error code and an optional Scope array.
 * writeToParcel lays these out as four numbered fields inside one header block, and CREATOR is the
 * Parcelable.Creator the platform uses to rebuild instances.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Scope;

@Keep
public final class AuthStatusResult
		extends AbstractSafeParcelable {
	@KeepField
	public final int version;
	@MarkerAnnotation5
	public final int state;
	@MarkerAnnotation5
	public final int errorCode;
	@Deprecated
	@Nullable
	@MarkerAnnotation5
	public final Scope[] scopes;

	@KeepConstructor
	public AuthStatusResult(@InternalMarker2 int version, @InternalMarker2 int state, @InternalMarker2 int errorCode, @Nullable @InternalMarker2 Scope[] scopes) {
		this.version = version;
		this.state = state;
		this.errorCode = errorCode;
		this.scopes = scopes;
	}

	public static final Parcelable.Creator<AuthStatusResult> CREATOR = new ScopesCreator();

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		// Opens the header block and returns its start position; finishHeader needs that position,
		// so every field write must stay between the two calls.
		int start = ParcelWriter.writeHeader(parcel, 20293);
		// Fields 1 to 3 each get a header with size 4 followed by the int itself, while field 4
		// goes through writeParcelableArray with the caller's flags.
		ParcelWriter.writeSizedHeader(parcel, 1, 4);
		parcel.writeInt(this.version);
		ParcelWriter.writeSizedHeader(parcel, 2, 4);
		parcel.writeInt(this.state);
		ParcelWriter.writeSizedHeader(parcel, 3, 4);
		parcel.writeInt(this.errorCode);
		ParcelWriter.writeParcelableArray(parcel, 4, this.scopes, flags);
		ParcelWriter.finishHeader(parcel, start);
	}
}
