package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Chatbot action of type 5: asks the user to change a setting. settingsType 0 is the request to
 * disable anonymization, 1 the request to open the app settings.
 */
public final class SettingsAction extends ChatbotAction {
    public static final Parcelable.Creator<SettingsAction> CREATOR = new Parcelable.Creator<SettingsAction>() {
        @Override
        public SettingsAction createFromParcel(Parcel parcel) {
            return new SettingsAction(parcel);
        }

        @Override
        public SettingsAction[] newArray(int size) {
            return new SettingsAction[size];
        }
    };

    private final int settingsType;

    public SettingsAction(@NonNull String displayText, @Nullable String postback, int settingsType) {
        super(displayText, postback, 5);
        this.settingsType = settingsType;
    }

    /**
     * Reads back in writeToParcel order: parent state, then the settings type.
     */
    public SettingsAction(@NonNull Parcel parcel) {
        super(parcel);
        this.settingsType = parcel.readInt();
    }

    public int getSettingsType() {
        return settingsType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(settingsType);
    }
}
