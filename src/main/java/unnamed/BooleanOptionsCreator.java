package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class BooleanOptionsCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		int validatePosition = ParcelReader.readHeader(parcel);
		boolean fullLocation = false;
		boolean toolbeltCustomMapControls = false;
		boolean compass = false;
		boolean mapToolbar = false;
		boolean zoomControls = false;
		boolean zOrderOnTop = false;

		while (parcel.dataPosition() < validatePosition) {
			int n = parcel.readInt();
			switch ((char) n) {
				case '\u0001':
					fullLocation = ParcelReader.readBoolean(parcel, n);
					break;
				case '\u0002':
					toolbeltCustomMapControls = ParcelReader.readBoolean(parcel, n);
					break;
				case '\u0003':
					compass = ParcelReader.readBoolean(parcel, n);
					break;
				case '\u0004':
					mapToolbar = ParcelReader.readBoolean(parcel, n);
					break;
				case '\u0005':
					zoomControls = ParcelReader.readBoolean(parcel, n);
					break;
				case '\u0006':
					zOrderOnTop = ParcelReader.readBoolean(parcel, n);
					break;
				default:
					ParcelReader.skipUnknownField(parcel, n);
					break;
			}
		}
		ParcelReader.validateEnd(parcel, validatePosition);
		return new CapabilityFlags(fullLocation, toolbeltCustomMapControls, compass, mapToolbar,
			zoomControls, zOrderOnTop);
	}

	@Override
	public final Object[] newArray(int size) {
		return new CapabilityFlags[size];
	}
}
