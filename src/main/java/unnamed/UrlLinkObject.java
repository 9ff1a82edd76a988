package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * A web link (type 2) found in a message; its url is the address to open. A link whose host is
 * written with characters outside ASCII, or in their punycode form ("xn--"), may imitate another
 * address: it is possibly malicious, and the user is asked before it opens.
 */
public final class UrlLinkObject extends LinkSpan {

    public static final Parcelable.Creator<UrlLinkObject> CREATOR = new Parcelable.Creator<UrlLinkObject>() {
        @Override
        public UrlLinkObject createFromParcel(Parcel in) {
            return new UrlLinkObject(in);
        }

        @Override
        public UrlLinkObject[] newArray(int size) {
            return new UrlLinkObject[size];
        }
    };

    /** Cleared once the user chose to open the link anyway. */
    public boolean isPossiblyMalicious;

    public UrlLinkObject(@NonNull String url, int start, int end) {
        super(url, start, end, 2);
        this.isPossiblyMalicious = hasLookAlikeHost(url);
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public UrlLinkObject(Parcel in) {
        super(in);
        this.isPossiblyMalicious = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(isPossiblyMalicious ? 1 : 0);
    }

    private static boolean hasLookAlikeHost(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        if (host.toLowerCase().startsWith("xn--") || host.toLowerCase().contains(".xn--")) {
            return true;
        }
        for (int i = 0; i < host.length(); i++) {
            if (host.charAt(i) > 0x7f) {
                return true;
            }
        }
        return false;
    }
}
