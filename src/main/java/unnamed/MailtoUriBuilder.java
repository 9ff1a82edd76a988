/*
 * Formats its parameter map as a mailto: URI string with no recipient.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is used to format mailto: uri
 */
public final class MailtoUriBuilder {

    public final HashMap<String, String> mParams = new HashMap<>();

    @NonNull
    @Override
    public final String toString() {
        // With subject "a b", the result is "mailto:?subject=a%20b&". Parameter order follows
        // HashMap iteration, a trailing '&' is kept, and an empty map gives "mailto:?".
        StringBuilder sb = new StringBuilder("mailto:?");
        for (Map.Entry<String, String> param: mParams.entrySet()) {
            sb.append(Uri.encode(param.getKey()));
            sb.append('=');
            sb.append(Uri.encode(param.getValue()));
            sb.append('&');
        }
        return sb.toString();
    }
}
