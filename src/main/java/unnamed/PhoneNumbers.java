package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.URI;

/**
 * Number helpers of the contact screens: the number a URI carries, and whether a number is a
 * withheld one.
 */
public final class PhoneNumbers {

    private PhoneNumbers() {
    }

    /**
     * The number part of a tel or sip URI (its username); empty when the URI carries none.
     */
    @NonNull
    public static String fromUri(@NonNull URI uri) {
        final String username = uri.getUsername();
        return username == null ? "" : username;
    }

    /**
     * Whether the number is a withheld (private or unknown) caller: empty, or one of the
     * placeholders a suppressed number is shown as ("anonymous", "unknown", as
     * CallUtils.getCallNumber and UriUtils.isAnonymousUri use them, or "restricted"/"private").
     */
    public static boolean isRestricted(@Nullable String number) {
        if (number == null) {
            return true;
        }
        final String value = number.trim();
        return value.isEmpty()
                || "anonymous".equalsIgnoreCase(value)
                || "unknown".equalsIgnoreCase(value)
                || "restricted".equalsIgnoreCase(value)
                || "private".equalsIgnoreCase(value);
    }
}
