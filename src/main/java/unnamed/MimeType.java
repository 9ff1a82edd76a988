package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * A media type held on the Java side: major and minor type, the parameters and the variant after
 * '|', as in "image/png;name=a.png|basic-sticker". It is the parcelable twin of
 * com.dortatra.wcl.MediaType; MediaTypeUtils converts between the two.
 */
public final class MimeType implements Parcelable {

    public static final Parcelable.Creator<MimeType> CREATOR = new Parcelable.Creator<MimeType>() {
        @Override
        public MimeType createFromParcel(Parcel in) {
            return new MimeType(in.readString());
        }

        @Override
        public MimeType[] newArray(int size) {
            return new MimeType[size];
        }
    };

    @NonNull
    public String majorType = "";
    @NonNull
    public String minorType = "";
    @NonNull
    public String subType = "";
    @NonNull
    public Map<String, String> parameters = new HashMap<>();

    /**
     * An empty type; its parts are assigned one by one.
     */
    public MimeType() {
    }

    public MimeType(@NonNull String majorType, @NonNull String minorType) {
        this.majorType = majorType;
        this.minorType = minorType;
    }

    /**
     * Parses "major/minor;key=value;...|variant". The variant is split off at the last '|', the
     * parameters at the first ';' (each at its first '=', a parameter without one gets ""), and
     * the rest at '/'. A null text, or one without '/', leaves the types empty.
     */
    public MimeType(String text) {
        if (text == null) {
            return;
        }
        String rest = text;
        int index = rest.lastIndexOf('|');
        if (index != -1) {
            subType = rest.substring(index + 1);
            rest = rest.substring(0, index);
        }
        index = rest.indexOf(';');
        if (index != -1) {
            for (String parameter : rest.substring(index + 1).split(";")) {
                String[] pair = parameter.split("=", 2);
                parameters.put(pair[0], pair.length == 2 ? pair[1] : "");
            }
            rest = rest.substring(0, index);
        }
        index = rest.indexOf('/');
        if (index != -1) {
            majorType = rest.substring(0, index);
            minorType = rest.substring(index + 1);
        }
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(majorType) && TextUtils.isEmpty(minorType);
    }

    /**
     * The levels of com.dortatra.wcl.MediaType.Conversion: 0 "major/minor", 1 with the
     * parameters, 2 complete, with the variant after '|' too.
     */
    @NonNull
    public String toString(@com.dortatra.wcl.MediaType.Conversion int conversion) {
        StringBuilder text = new StringBuilder(majorType).append('/').append(minorType);
        if (conversion >= 1) {
            for (Map.Entry<String, String> parameter : parameters.entrySet()) {
                text.append(';').append(parameter.getKey());
                if (!TextUtils.isEmpty(parameter.getValue())) {
                    text.append('=').append(parameter.getValue());
                }
            }
        }
        if (conversion >= 2 && !TextUtils.isEmpty(subType)) {
            text.append('|').append(subType);
        }
        return text.toString();
    }

    @NonNull
    @Override
    public String toString() {
        return toString(2);
    }

    /**
     * Types are compared without regard to case, parameters and variant exactly.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MimeType)) {
            return false;
        }
        MimeType that = (MimeType) other;
        return majorType.equalsIgnoreCase(that.majorType) && minorType.equalsIgnoreCase(that.minorType)
                && subType.equals(that.subType) && parameters.equals(that.parameters);
    }

    @Override
    public int hashCode() {
        int hash = majorType.toLowerCase().hashCode();
        hash = 31 * hash + minorType.toLowerCase().hashCode();
        hash = 31 * hash + subType.hashCode();
        return 31 * hash + parameters.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(toString(2));
    }
}
