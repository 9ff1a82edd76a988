package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dortatra.wcl.URI;

/**
 * One line of the user's account, as the multi-line screens show and edit it.
 */
public final class AccountInfo implements Parcelable {
    public URI uri;
    public String name;
    /**
     * Color string as Color.parseColor reads it, or null.
     */
    public String color;
    /**
     * 1 active, 2 inactive.
     */
    public int state;
    public int type;

    public AccountInfo() {
    }

    private AccountInfo(Parcel in) {
        uri = (URI) in.readSerializable();
        name = in.readString();
        color = in.readString();
        state = in.readInt();
        type = in.readInt();
    }

    /**
     * Label shown for the line: its name, or its number when it has none.
     */
    public String getMultiLineLabel() {
        return TextUtils.isEmpty(name) && uri != null ? uri.getUsername() : name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(uri);
        dest.writeString(name);
        dest.writeString(color);
        dest.writeInt(state);
        dest.writeInt(type);
    }

    public static final Creator<AccountInfo> CREATOR = new Creator<AccountInfo>() {
        @Override
        public AccountInfo createFromParcel(Parcel in) {
            return new AccountInfo(in);
        }

        @Override
        public AccountInfo[] newArray(int size) {
            return new AccountInfo[size];
        }
    };
}
