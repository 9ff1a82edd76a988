/*
 * Rebuilds an AuthResult2 from a parcel. It reads the object header for the end position, then
 * reads tagged fields until that position: tags 1 and 2 as ints, tag 3 as an Intent, and any other
 * tag skipped.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ResultCreator implements Parcelable.Creator<AuthResult2> {

	@Override
	public final AuthResult2 createFromParcel(Parcel parcel) {
		int m = ParcelReader.readObjectHeader(parcel);
		int j = 0;
		// Absent fields keep their defaults: 0 for both ints and null for the Intent.
		int statusCode = 0;
		Intent resolution = null;
		while (parcel.dataPosition() < m) {
			int n = parcel.readInt();
			// The char cast keeps only the low 16 bits of each header to pick the field; the full
			// header still goes to the ParcelReader calls.
			switch ((char) n) {
				case 1:
					j = ParcelReader.readInt(parcel, n);
					break;
				case 2:
					statusCode = ParcelReader.readInt(parcel, n);
					break;
				case 3:
					resolution = ParcelReader.readParcelable(parcel, n, Intent.CREATOR);
					break;
				default:
					ParcelReader.skipUnknownField(parcel, n);
					break;
			}
		}
		ParcelReader.finishObjectHeader(parcel, m);
		return new AuthResult2(j, statusCode, resolution);
	}

	@Override
	public final AuthResult2[] newArray(int size) {
		return new AuthResult2[size];
	}
}
