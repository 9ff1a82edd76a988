package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Chatbot action of type 2: asks the user to share the device's details with the chatbot.
 * requestsDeviceSpecifics tells whether the chatbot named which details it wants.
 */
public final class DeviceAction extends ChatbotAction {
    public static final Parcelable.Creator<DeviceAction> CREATOR = new Parcelable.Creator<DeviceAction>() {
        @Override
        public DeviceAction createFromParcel(Parcel parcel) {
            return new DeviceAction(parcel);
        }

        @Override
        public DeviceAction[] newArray(int size) {
            return new DeviceAction[size];
        }
    };

    private final boolean requestsDeviceSpecifics;

    public DeviceAction(@NonNull String displayText, @Nullable String postback, boolean requestsDeviceSpecifics) {
        super(displayText, postback, 2);
        this.requestsDeviceSpecifics = requestsDeviceSpecifics;
    }

    /**
     * Reads back in writeToParcel order: parent state, then the flag.
     */
    public DeviceAction(@NonNull Parcel parcel) {
        super(parcel);
        this.requestsDeviceSpecifics = parcel.readInt() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(requestsDeviceSpecifics ? 1 : 0);
    }
}
