package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * A phone number link (type 8) found in a message; its url is the number's tel: address.
 */
public final class PhoneLinkObject extends LinkSpan {

    public static final Parcelable.Creator<PhoneLinkObject> CREATOR = new Parcelable.Creator<PhoneLinkObject>() {
        @Override
        public PhoneLinkObject createFromParcel(Parcel in) {
            return new PhoneLinkObject(in);
        }

        @Override
        public PhoneLinkObject[] newArray(int size) {
            return new PhoneLinkObject[size];
        }
    };

    @NonNull
    public final PhoneNumber phoneNumber;

    public PhoneLinkObject(@NonNull String url, int start, int end, @NonNull PhoneNumber phoneNumber) {
        super(url, start, end, 8);
        this.phoneNumber = phoneNumber;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public PhoneLinkObject(Parcel in) {
        super(in);
        this.phoneNumber = in.readParcelable(PhoneNumber.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(phoneNumber, flags);
    }
}
