package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SettingsItemCreator implements Parcelable.Creator
{
	@Override
	public Object createFromParcel(Parcel parcel) {
		int end = ParcelReader.validateHeader(parcel);
		String firstString = null;
		String secondString = null;
		String thirdString = null;
		String fourthString = null;
		boolean firstFlag = true;
		boolean secondFlag = false;
		int firstInt = 0;
		int secondInt = 0;
		int thirdInt = 0;

		while(parcel.dataPosition() < end) {
			int header = parcel.readInt();
			// The low 16 bits of the header hold the field id
			switch((char)header) {
				case '\u0002':
					firstString = ParcelReader.readString(parcel, header);
					break;
				case '\u0003':
					firstInt = ParcelReader.readInt(parcel, header);
					break;
				case '\u0004':
					secondInt = ParcelReader.readInt(parcel, header);
					break;
				case '\u0005':
					secondString = ParcelReader.readString(parcel, header);
					break;
				case '\u0006':
					thirdString = ParcelReader.readString(parcel, header);
					break;
				case '\u0007':
					firstFlag = ParcelReader.readBoolean(parcel, header);
					break;
				case '\b':
					fourthString = ParcelReader.readString(parcel, header);
					break;
				case '\t':
					secondFlag = ParcelReader.readBoolean(parcel, header);
					break;
				case '\n':
					thirdInt = ParcelReader.readInt(parcel, header);
					break;
				default:
					ParcelReader.skipField(parcel, header);
			}
		}

		ParcelReader.checkEnd(parcel, end);
		return new SettingsItem(firstString, firstInt, secondInt, secondString, thirdString, firstFlag, fourthString,
				secondFlag, thirdInt);
	}

	@Override
	public Object[] newArray(int size) {
		return new SettingsItem[size];
	}
}
