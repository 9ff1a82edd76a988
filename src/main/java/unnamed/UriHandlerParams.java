/*
 * Holds a list of Android URIs and the callback for them; the constructor keeps the given list
 * itself rather than a copy, and toString prints both.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public final class UriHandlerParams {

    public final List<Uri> mUris;
    public final UriCallback mCallback;

    public UriHandlerParams(ArrayList uris, UriCallback callback) {
        mUris = uris;
        mCallback = callback;
    }

    @Override
    public final String toString() {
        return "UriHandlerParams{" +
                "mUris=" + mUris +
                ", mCallback=" + mCallback +
                '}';
    }
}
