/*
 * Parcelable.Creator that rebuilds a ParcelableValue from a parcel written as a header-framed
 * object. validateObjectHeader gives the end position, and each field header read in the loop is
 * routed by id to the matching ParcelReader call. Unknown ids are skipped, and ensureAtEnd checks
 * that reading stopped at that end position.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class RouteSegmentCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel( Parcel parcel ) {
        float floatValue = 0.0f;
        int endTime = ParcelReader.validateObjectHeader( parcel );
        int firstInt = 0;
        int secondInt = 0;
        boolean flag = false;
        // Fields missing from the parcel keep these defaults: 0.0f, 0, false and null.
        ParcelableEntry entry = null;
        while( parcel.dataPosition() < endTime ) {
            int readPos = parcel.readInt();
            // The low 16 bits of the header hold the field id
            switch( (char) readPos ) {
                case 2:
                    floatValue = ParcelReader.readFloat( parcel, readPos );
                    break;
                case 3:
                    secondInt = ParcelReader.readInt( parcel, readPos );
                    break;
                case 4:
                    firstInt = ParcelReader.readInt( parcel, readPos );
                    break;
                case 5:
                    flag = ParcelReader.readBoolean( parcel, readPos );
                    break;
                case 6:
                    entry = ParcelReader.createParcelable( parcel, readPos, ParcelableEntry.CREATOR );
                    break;
                default:
                    ParcelReader.skipUnknownField( parcel, readPos );
                    break;
            }
        }
        ParcelReader.ensureAtEnd( parcel, endTime );
        return new ParcelableValue( floatValue, secondInt, firstInt, flag, entry );
    }

    @Override
    public final Object[] newArray( int i ) {
        // Creates an array of ParcelableValue of length i, with every slot null.
        return new ParcelableValue[i];
    }
}
