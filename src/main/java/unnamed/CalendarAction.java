package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Chatbot action of type 0: creates a calendar event. The dates are ISO 8601 strings as the
 * chatbot sent them.
 */
public final class CalendarAction extends ChatbotAction {
    public static final Parcelable.Creator<CalendarAction> CREATOR = new Parcelable.Creator<CalendarAction>() {
        @Override
        public CalendarAction createFromParcel(Parcel parcel) {
            return new CalendarAction(parcel);
        }

        @Override
        public CalendarAction[] newArray(int size) {
            return new CalendarAction[size];
        }
    };

    @Nullable
    private final String title;
    @Nullable
    private final String startDate;
    @Nullable
    private final String endDate;
    @Nullable
    private final String location;
    @Nullable
    private final String description;
    /**
     * Web page offered instead when no calendar app can take the event (the RCS calendar action's
     * fallback URL); null when the bot gave none.
     */
    @Nullable
    private String fallbackUrl;

    public CalendarAction(@NonNull String displayText, @Nullable String postback, @Nullable String title,
                          @Nullable String startDate, @Nullable String endDate, @Nullable String location,
                          @Nullable String description) {
        super(displayText, postback, 0);
        this.title = title;
        this.startDate = startDate;
        this.endDate = endDate;
        this.location = location;
        this.description = description;
    }

    /**
     * Reads back in writeToParcel order: parent state, title, start, end, location, description,
     * fallback URL.
     */
    public CalendarAction(@NonNull Parcel parcel) {
        super(parcel);
        this.title = parcel.readString();
        this.startDate = parcel.readString();
        this.endDate = parcel.readString();
        this.location = parcel.readString();
        this.description = parcel.readString();
        this.fallbackUrl = parcel.readString();
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    @Nullable
    public String getStartDate() {
        return startDate;
    }

    @Nullable
    public String getEndDate() {
        return endDate;
    }

    @Nullable
    public String getLocation() {
        return location;
    }

    @Nullable
    public String getDescription() {
        return description;
    }

    @Nullable
    public String getFallbackUrl() {
        return fallbackUrl;
    }

    public void setFallbackUrl(@Nullable String fallbackUrl) {
        this.fallbackUrl = fallbackUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(title);
        parcel.writeString(startDate);
        parcel.writeString(endDate);
        parcel.writeString(location);
        parcel.writeString(description);
        parcel.writeString(fallbackUrl);
    }
}
