/*
 * Parcelable holder for a Contact payload and a URI. The public constructor leaves uri null. The
 * parcel constructor and writeToParcel move both fields in one fixed order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.dortatra.wcl.URI;

/**
 * Helper class to contain data related with an invite.
 *
 */
public final class InviteData implements Parcelable {

    public final Contact payload;
    public final URI uri;

    public InviteData(@NonNull Contact data) {
        this.uri = null;
        this.payload = data;
    }

    // Parcelable related

    public InviteData(Parcel in) {
        // Reads uri first and then payload, the same order writeToParcel writes them; changing the
        // order on only one side breaks every parcel.
        uri = (URI) in.readSerializable();
        payload = in.readParcelable(Contact.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeSerializable accepts null, so a uri left null by the Contact constructor reads back
        // as null.
        dest.writeSerializable(uri);
        dest.writeParcelable(payload, flags);
    }

    public static final Parcelable.Creator<InviteData> CREATOR = new Parcelable.Creator<InviteData>() {
        @Override
        public InviteData createFromParcel(Parcel in) {
            return new InviteData(in);
        }

        @Override
        public InviteData[] newArray(int size) {
            return new InviteData[size];
        }
    };
}
