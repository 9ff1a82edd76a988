package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationRequest;

public final class LocationRequestCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = ParcelReader.readSize(parcel);
        long interval = 3600000L;
        long fastestInterval = 600000L;
        boolean explicitFastestInterval = false;
        long expireAt = Long.MAX_VALUE;
        int numUpdates = Integer.MAX_VALUE;
        float smallestDisplacement = 0.0F;
        long maxWaitTime = 0;
        int priority = 102;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = parcel.readInt();
            switch ((char) readHeader) {
                case '\u0001':
                    priority = ParcelReader.readInt(parcel, readHeader);
                    break;
                case '\u0002':
                    interval = ParcelReader.readLong(parcel, readHeader);
                    break;
                case '\u0003':
                    fastestInterval = ParcelReader.readLong(parcel, readHeader);
                    break;
                case '\u0004':
                    explicitFastestInterval = ParcelReader.readBoolean(parcel, readHeader);
                    break;
                case '\u0005':
                    expireAt = ParcelReader.readLong(parcel, readHeader);
                    break;
                case '\u0006':
                    numUpdates = ParcelReader.readInt(parcel, readHeader);
                    break;
                case '\u0007':
                    smallestDisplacement = ParcelReader.readFloat(parcel, readHeader);
                    break;
                case '\b':
                    maxWaitTime = ParcelReader.readLong(parcel, readHeader);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        ParcelReader.finishObjectHeader(parcel, validateObjectHeader);
        LocationRequest locationRequest = new LocationRequest(0);
        locationRequest.a = priority;
        locationRequest.b = interval;
        locationRequest.c = fastestInterval;
        locationRequest.d = explicitFastestInterval;
        locationRequest.e = expireAt;
        locationRequest.f = numUpdates;
        locationRequest.g = smallestDisplacement;
        locationRequest.h = maxWaitTime;
        return locationRequest;
    }

    @Override
    public final Object[] newArray(int i) {
        return new LocationRequest[i];
    }
}
