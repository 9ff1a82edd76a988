/*
 * Chatbot action that also carries a text, an optional detail and a compose type, passing 3 to its
 * base constructor. writeToParcel writes the base fields first, then text, detail and type, and
 * the Parcel constructor reads them back in the same order. CREATOR rebuilds instances through
 * that constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class SuggestionParcel extends ChatbotAction
{
    private String text;
    private String detail;
    private int type;
    
    @RestrictTo({ RestrictTo.Scope.LIBRARY_GROUP })
    public SuggestionParcel(@NonNull final String displayText, @Nullable final String postback, @NonNull final String text, @Nullable final String detail, final int type) {
        super(displayText, postback, 3);
        this.text = text;
        this.detail = detail;
        this.type = type;
    }
    
    public int getComposeType() {
        return this.type;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @NonNull
    public String getText() {
        return this.text;
    }
    
    @Nullable
    public String getDetail() {
        return this.detail;
    }
    
    @Override
    public void writeToParcel(@NonNull final Parcel parcel, final int n) {
        // Field order here must match the Parcel constructor; a change to one needs the same
        // change in the other.
        super.writeToParcel(parcel, n);
        parcel.writeString(this.text);
        parcel.writeString(this.detail);
        parcel.writeInt(this.type);
    }
    
    public static final Parcelable.Creator<SuggestionParcel> CREATOR = new Parcelable.Creator<SuggestionParcel>() {
        @Override
        public SuggestionParcel createFromParcel(final Parcel parcel) {
            return new SuggestionParcel(parcel);
        }
        
        @Override
        public SuggestionParcel[] newArray(final int n) {
            return new SuggestionParcel[n];
        }
    };
    
    public SuggestionParcel(@NonNull final Parcel parcel) {
        // Base fields are read first, mirroring writeToParcel.
        super(parcel);
        this.text = parcel.readString();
        this.detail = parcel.readString();
        this.type = parcel.readInt();
    }
    
    /**
     * Source-only constants for the compose type: 0 text, 1 link, 2 call.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SuggestionType {
        int TYPE_TEXT = 0;
        int TYPE_LINK = 1;
        int TYPE_CALL = 2;
    }
}
