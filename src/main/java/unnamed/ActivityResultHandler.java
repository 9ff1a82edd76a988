package unnamed;

import android.content.Intent;

import com.dortatra.wcl.URI;

/**
 * Starts the file transfer on the host fragment when the check for the URI is allowed.
 */
public final class ActivityResultHandler implements BlackListListener {

    public final BaseChatFragment host;

    public final Intent intent;

    public final int requestCode;

    /**
     * Keeps the request code and intent so the transfer can start after the asynchronous check.
     */
    public ActivityResultHandler(int requestCode, BaseChatFragment host, Intent intent) {
        this.host = host;
        this.intent = intent;
        this.requestCode = requestCode;
    }

    @Override
    public final void onTransferUpdated(URI uri, boolean allowed) {
        BaseChatFragment host = this.host;

        // Only an allowed URI starts the transfer; a refusal does nothing beyond a null check on
        // the host.
        if (allowed) {
            Intent intent = this.intent;
            host.startFileTransferFromBrowser(this.requestCode, intent);
        } else {
            host.getClass();
        }
    }
}
