/*
 * Transfer listener that, on success, reruns the fragment's call action for the stored URI on the
 * UI thread; the URI passed to the callback is ignored and failures are dropped.
 */
package unnamed;

import com.dortatra.wcl.URI;

public final class FileUriCallback implements BlackListListener {

    public final BaseChatFragment host;
    public final URI uri;
    public final boolean forceRefresh;

    public FileUriCallback(BaseChatFragment host, URI uri, boolean forceRefresh) {
        this.host = host;
        this.uri = uri;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void onTransferUpdated(URI result, boolean success) {
        BaseChatFragment fragment = this.host;
        fragment.getClass();
        if (success) {
            fragment.runOnUiThread(() -> fragment.handleCallAction(uri, forceRefresh));
        }
    }
}
