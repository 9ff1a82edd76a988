package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A suggested action of a chatbot message: the text shown on its chip, the postback sent back to
 * the chatbot when it is used, and the kind of action (calendar, dialer, compose, map ...), which
 * the subclasses carry the details of.
 */
public abstract class ChatbotAction implements ChatbotOption, Parcelable {

    @NonNull
    private final String displayText;
    @Nullable
    private final String postback;
    private final int type;

    public ChatbotAction(@NonNull String displayText, @Nullable String postback, int type) {
        this.displayText = displayText;
        this.postback = postback;
        this.type = type;
    }

    /**
     * Reads what writeToParcel wrote, in the same order.
     */
    public ChatbotAction(@NonNull Parcel in) {
        this.displayText = in.readString();
        this.postback = in.readString();
        this.type = in.readInt();
    }

    @NonNull
    public String getDisplayText() {
        return displayText;
    }

    @Nullable
    public String getPostback() {
        return postback;
    }

    /** The kind of action. */
    public int getType() {
        return type;
    }

    /** Suggestions of mode 1 are actions (mode 0: replies). */
    @Override
    public int getMode() {
        return 1;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        parcel.writeString(displayText);
        parcel.writeString(postback);
        parcel.writeInt(type);
    }

    @NonNull
    @Override
    public String toString() {
        return getClass().getSimpleName() + "{displayText=" + displayText + ", postback=" + postback + ", type=" + type + "}";
    }
}
