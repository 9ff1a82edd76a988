/*
 * Transfer listener that, on success, makes the fragment start a file transfer from the stored
 * intent, request code and action; on failure it does nothing further, and the URI argument is
 * ignored.
 */
package unnamed;

import android.content.Intent;

import com.dortatra.wcl.URI;

public final class IntentUriCallback implements BlackListListener {

    public final BaseChatFragment host;
    public final Intent intent;
    public final int requestCode;
    public final String action;

    public IntentUriCallback(BaseChatFragment host, Intent intent, int requestCode, String action) {
        this.host = host;
        this.intent = intent;
        this.requestCode = requestCode;
        this.action = action;
    }

    @Override
    public void onTransferUpdated(URI result, boolean success) {
        BaseChatFragment fragment = this.host;
        if (success) {
            Intent intent = this.intent;
            fragment.startFileTransferFromFiles(requestCode, intent, action);
        } else {
            fragment.getClass();
        }
    }
}
