package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelablePageCreator implements Parcelable.Creator
{

	public ParcelablePageCreator()
	{
		super();
	}

	@Override
	public final Object createFromParcel(final Parcel parcel)
	{
		final int end = ParcelReader.validateObjectHeader(parcel);
		int value = 0;

		while (parcel.dataPosition() < end)
		{
			final int header = parcel.readInt();

			// field id 2 holds the value, everything else is skipped
			if ((char) header != '\u0002')
			{
				ParcelReader.skipUnknownField(parcel, header);
			} else
			{
				value = ParcelReader.readInt(parcel, header);
			}
		}
		ParcelReader.ensureAtEnd(parcel, end);

		return new ParcelableIntValue(value);
	}

	@Override
	public final Object[] newArray(final int n)
	{
		return new ParcelableIntValue[n];
	}
}
