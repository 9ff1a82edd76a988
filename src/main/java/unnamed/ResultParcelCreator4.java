/*
 * Rebuilds a ParcelableWrapper from a parcel. It reads the header, then reads tagged fields until
 * the parcel reaches that end position, filling extras (1), items (2), version (3) and
 * pendingResult (4), and skipping any other id.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ResultParcelCreator4 implements Parcelable.Creator {
	@Override
	public final Object createFromParcel( Parcel parcel )
	{
		int readHeader = ParcelReader.readHeader( parcel );
		PendingResultData pendingResult = null;
		int version = 0;
		FeatureVersion[] items = null;
		Bundle extras = null;
		// The value from readHeader acts as the end offset. A field that never appears keeps its
		// default, which is null, or 0 for version.
		while ( parcel.dataPosition() < readHeader )
		{
			int readHeader2 = parcel.readInt();
			// The field id is held in the low 16 bits of the header.
			char fieldId = (char)readHeader2;
			if ( fieldId == 1 )
			{
				extras = ParcelReader.readBundle( parcel, readHeader2 );
			}
			else if ( fieldId == 2 )
			{
				items = ParcelReader.readTypedArray( parcel, readHeader2, FeatureVersion.CREATOR );
			}
			else if ( fieldId == 3 )
			{
				version = ParcelReader.readIntField( parcel, readHeader2 );
			}
			else if ( fieldId != 4 )
			{
				// Unknown field ids are skipped rather than rejected, and the loop continues with
				// the next field.
				ParcelReader.skipUnknownField( parcel, readHeader2 );
			}
			else
			{
				pendingResult = ParcelReader.readParcelable( parcel, readHeader2, PendingResultData.CREATOR );
			}
		}
		ParcelReader.checkEnd( parcel, readHeader );
		ParcelableWrapper wrapper = new ParcelableWrapper( 0 );
		wrapper.extras = extras;
		wrapper.items = items;
		wrapper.version = version;
		wrapper.pendingResult = pendingResult;
		return wrapper;
	}

	@Override
	public final Object[] newArray( int i )
	{
		// newArray returns ParcelableWrapper slots, the same type that createFromParcel builds.
		return new ParcelableWrapper[ i ];
	}
}
