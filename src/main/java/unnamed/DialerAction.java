package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Chatbot action of type 1: dials a number. The dialer type is 0 for a voice call, 1 for an
 * enriched call (a text message comes with it) and 2 for a video call.
 */
public final class DialerAction extends ChatbotAction {
    public static final Parcelable.Creator<DialerAction> CREATOR = new Parcelable.Creator<DialerAction>() {
        @Override
        public DialerAction createFromParcel(Parcel parcel) {
            return new DialerAction(parcel);
        }

        @Override
        public DialerAction[] newArray(int size) {
            return new DialerAction[size];
        }
    };

    @Nullable
    private final String number;
    @Nullable
    private final String name;
    @Nullable
    private final String message;
    private final int dialerType;
    /**
     * Page opened instead when the number can't be dialed.
     */
    @Nullable
    private final String fallbackUrl;

    public DialerAction(@NonNull String displayText, @Nullable String postback, @Nullable String number,
                        @Nullable String name, @Nullable String message, int dialerType) {
        super(displayText, postback, 1);
        this.number = number;
        this.name = name;
        this.message = message;
        this.dialerType = dialerType;
        this.fallbackUrl = null;
    }

    public DialerAction(@NonNull String displayText, @Nullable String postback, @Nullable String number,
                        @Nullable String name, @Nullable String message, int dialerType,
                        @Nullable String fallbackUrl) {
        super(displayText, postback, 1);
        this.number = number;
        this.name = name;
        this.message = message;
        this.dialerType = dialerType;
        this.fallbackUrl = fallbackUrl;
    }

    /**
     * Reads back in writeToParcel order: parent state, number, name, message, dialer type,
     * fallback URL.
     */
    public DialerAction(@NonNull Parcel parcel) {
        super(parcel);
        this.number = parcel.readString();
        this.name = parcel.readString();
        this.message = parcel.readString();
        this.dialerType = parcel.readInt();
        this.fallbackUrl = parcel.readString();
    }

    @Nullable
    public String getNumber() {
        return number;
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Nullable
    public String getMessage() {
        return message;
    }

    public int getDialerType() {
        return dialerType;
    }

    @Nullable
    public String getFallbackUrl() {
        return fallbackUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(number);
        parcel.writeString(name);
        parcel.writeString(message);
        parcel.writeInt(dialerType);
        parcel.writeString(fallbackUrl);
    }
}
