/*
 * Chatbot option that holds display text and an optional postback string, sent between components
 * as a Parcelable. The parcel constructor reads the two strings in the same order writeToParcel
 * writes them, so that order must stay matched. CREATOR is the hook Android uses to rebuild
 * instances from a parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PairParcelable implements ChatbotOption, Parcelable
{

    public static final Creator<PairParcelable> CREATOR = new Creator<PairParcelable>()
    {
        @Override
        public PairParcelable createFromParcel( Parcel in )
        {
            return new PairParcelable( in );
        }

        @Override
        public PairParcelable[] newArray( int size )
        {
            return new PairParcelable[ size ];
        }
    };

    private final String first;
    private final String second;

    public PairParcelable( @NonNull String first, @Nullable String second )
    {
        this.first = first;
        this.second = second;
    }

    /**
     * Reads first, then second, mirroring writeToParcel; swapping either order would swap the two
     * values.
     */
    public PairParcelable( @NonNull Parcel in )
    {
        this.first = in.readString();
        this.second = in.readString();
    }

    @Override
    public int getMode()
    {
        // Every instance reports mode 0.
        return 0;
    }

    @NonNull
    public String getDisplayText()
    {
        return first;
    }

    @Nullable
    public String getPostback()
    {
        return second;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel( @NonNull Parcel dest, int flags )
    {
        dest.writeString( first );
        dest.writeString( second );
    }
}
