/*
 * Rebuilds a ParcelableSessionConfig from a parcel laid out as tagged fields that end at the
 * position returned by readHeader.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class ConnectionInfoCreator implements Parcelable.Creator {

    // Method from Parcelable.Creator
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validate = ParcelReader.readHeader(parcel);
        String trackingUrl = null;
        IBinder bundle = null;
        boolean fieldTwo = false;
        boolean fieldThree = false;
        boolean fieldFive = false;

        // Each field starts with an int header whose low 16 bits, kept by the char cast, give the
        // field id; the full header goes to the ParcelReader helpers. Ids 1 to 5 fill the five
        // constructor arguments in order. Unknown ids are skipped, and any field not present keeps
        // its null or false default.
        while (parcel.dataPosition() < validate) {
            int header = parcel.readInt();
            char fieldId = (char) header;
            switch (fieldId) {
                case 1:
                    trackingUrl = ParcelReader.readString(parcel, header);
                    break;
                case 2:
                    fieldTwo = ParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    fieldThree = ParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    bundle = ParcelReader.readBinder(parcel, header);
                    break;
                case 5:
                    fieldFive = ParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, validate);

        return new ParcelableSessionConfig(trackingUrl, fieldTwo, fieldThree, bundle, fieldFive);
    }

    // Method from Parcelable.Creator
    @Override
    public final Object[] newArray(int size) {
        // Returns an array of nulls of the given size, as Parcelable.Creator requires.
        return new ParcelableSessionConfig[size];
    }
}
