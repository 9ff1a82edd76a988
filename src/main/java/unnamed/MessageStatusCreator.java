package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class MessageStatusCreator implements Parcelable.Creator
{
	@Override
	public Object createFromParcel(Parcel parcel) {
		int end = ParcelReader.validateHeader(parcel);
		long secondTimestamp = 0L;
		long thirdTimestamp = 0L;
		String firstString = null;
		String secondString = null;
		EventParcel secondEvent = null;
		String thirdString = null;
		EventParcel thirdEvent = null;
		EventParcel firstEvent = null;
		long firstTimestamp = 0L;
		DataObject dataObject = null;
		boolean flag = false;

		while(parcel.dataPosition() < end) {
			int header = parcel.readInt();
			// The low 16 bits of the header hold the field id
			switch((char) header) {
				case '\u0002':
					firstString = ParcelReader.readString(parcel, header);
					break;
				case '\u0003':
					secondString = ParcelReader.readString(parcel, header);
					break;
				case '\u0004':
					dataObject = ParcelReader.readParcelable(parcel, header, DataObject.CREATOR);
					break;
				case '\u0005':
					firstTimestamp = ParcelReader.readLong(parcel, header);
					break;
				case '\u0006':
					flag = ParcelReader.readBoolean(parcel, header);
					break;
				case '\u0007':
					thirdString = ParcelReader.readString(parcel, header);
					break;
				case '\b':
					firstEvent = ParcelReader.readParcelable(parcel, header, EventParcel.CREATOR);
					break;
				case '\t':
					secondTimestamp = ParcelReader.readLong(parcel, header);
					break;
				case '\n':
					secondEvent = ParcelReader.readParcelable(parcel, header, EventParcel.CREATOR);
					break;
				case '\u000b':
					thirdTimestamp = ParcelReader.readLong(parcel, header);
					break;
				case '\f':
					thirdEvent = ParcelReader.readParcelable(parcel, header, EventParcel.CREATOR);
					break;
				default:
					ParcelReader.skipField(parcel, header);
			}
		}

		ParcelReader.checkEnd(parcel, end);
		return new SessionInfo(firstString, secondString, dataObject, firstTimestamp, flag, thirdString, firstEvent,
				secondTimestamp, secondEvent, thirdTimestamp, thirdEvent);
	}

	@Override
	public Object[] newArray(int size) {
		return new SessionInfo[size];
	}
}
