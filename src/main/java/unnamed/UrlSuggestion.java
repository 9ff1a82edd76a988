/*
 * Chatbot action for opening a URL, built with action type 6 passed to the base class. Beyond the
 * base fields it carries an identifier, a category slot, a kind and an optional label. These are
 * written to a Parcel after the base fields and read back in the same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class UrlSuggestion extends ChatbotAction {
    /**
     * Android uses CREATOR to rebuild instances from a Parcel through the Parcel constructor
     * below.
     */
    public static final Parcelable.Creator<UrlSuggestion> CREATOR = new Parcelable.Creator<UrlSuggestion>() {
        @Override
        public UrlSuggestion createFromParcel(Parcel parcel) {
            return new UrlSuggestion(parcel);
        }

        @Override
        public UrlSuggestion[] newArray(int i) {
            return new UrlSuggestion[i];
        }
    };
    private final int category;
    private final String identifier;
    private final int kind;
    private final String label;

    /**
     * Source-retention constants only document the allowed int values; nothing checks them at run
     * time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CategoryType {
        public static final int IMAGE = 1;
        public static final int TEXT = 0;
        public static final int UNSET = -1;
        public static final int VIDEO = 2;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface KindType {
        public static final int RECEIVED = 1;
        public static final int SENT = 0;
        public static final int UNSET = -1;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public int getCategory() {
        return this.category;
    }

    @Nullable
    public String getLabel() {
        return this.label;
    }

    @NonNull
    public String getIdentifier() {
        return this.identifier;
    }

    public int getKind() {
        return this.kind;
    }

    /**
     * The URL to open: the chatbot message parser builds the open-URL action with the URL as its
     * identifier.
     */
    @NonNull
    public String getUrl() {
        return this.identifier;
    }

    /**
     * How the URL opens, as the parser stores it in the category slot: 0 in the browser (an outside
     * app), 1 in a web view, -1 when the action names none.
     */
    public int getDisplayMode() {
        return this.category;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public UrlSuggestion(@NonNull String str, @Nullable String str2, @NonNull String str3, int i, int i2, @Nullable String str4) {
        super(str, str2, 6);
        this.identifier = str3;
        this.category = i;
        this.kind = i2;
        this.label = str4;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        // This order (identifier, category, kind, label after the base fields) must match the
        // Parcel constructor exactly, or every field after the first mismatch is misread.
        parcel.writeString(this.identifier);
        parcel.writeInt(this.category);
        parcel.writeInt(this.kind);
        parcel.writeString(this.label);
    }

    public UrlSuggestion(@NonNull Parcel parcel) {
        super(parcel);
        // readString can return null, so the @NonNull identifier holds only if a non-null value
        // was written.
        this.identifier = parcel.readString();
        this.category = parcel.readInt();
        this.kind = parcel.readInt();
        this.label = parcel.readString();
    }
}
