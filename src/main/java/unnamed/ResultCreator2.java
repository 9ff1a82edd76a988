package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ResultCreator2 implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = ParcelReader.readHeader(parcel);

		ArrayList<EntryInfo> entries = null;
		int batchId = 0;
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			char fieldId = (char)header;
			if (fieldId != '\u0001') {
				if (fieldId != '\u0002') {
					ParcelReader.skipUnknownField(parcel, header);
				} else {
					entries = ParcelReader.readTypedList(parcel, header, EntryInfo.CREATOR);
				}
			} else {
				batchId = ParcelReader.readInt(parcel, header);
			}
		}

		ParcelReader.ensureAtEnd(parcel, end);
		return new ParcelableIndexedList(batchId, entries);
	}

	@Override
	public final Object[] newArray(int size) {
		return new ParcelableIndexedList[size];
	}
}
