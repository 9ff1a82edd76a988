package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class ServiceStatusDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int valueLength = ParcelUtils2.readHeader(in);
        ConfigState status = ServiceStatusData.defaultStatus;
        List items = ServiceStatusData.emptyItems;
        String message = null;
        while (in.dataPosition() < valueLength) {
            int propertyId = in.readInt();
            switch ((char) propertyId) {
                case '\u0001':
                    status = ParcelUtils2.readParcelable(in, propertyId, ConfigState.CREATOR);
                    break;
                case '\u0002':
                    items = ParcelUtils2.readParcelableList(in, propertyId, ApiStatus.CREATOR);
                    break;
                case '\u0003':
                    message = ParcelUtils2.readString(in, propertyId);
                    break;
                default:
                    ParcelUtils2.skipUnknownField(in, propertyId);
                    break;
            }
        }
        ParcelUtils2.skipToEnd(in, valueLength);
        ServiceStatusData serviceStatusData = new ServiceStatusData(0);
        serviceStatusData.status = status;
        serviceStatusData.items = items;
        serviceStatusData.message = message;
        return serviceStatusData;
    }

    @Override
    public final Object[] newArray(int size) {
        return new ServiceStatusData[size];
    }
}
