/*
 * Wraps a VCardActionCallback so that each event reaches the delegate when one is set, while also
 * managing this wrapper's registration as a chatbot listener. Saving a file unregisters the
 * wrapper before forwarding. Error code 2 forwards, unregisters, and then blocks and reports the
 * uri with the BlackListListener. Deletions are only forwarded.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.chatbots.ChatbotsManager;
import com.dortatra.wcl.URI;

public final class ChatbotCallbackWrapper implements VCardActionCallback {
    public final VCardActionCallback delegate;
    public final URI uri;
    public final BlackListListener callback;

    public ChatbotCallbackWrapper(VCardActionCallback delegate, URI uri, BlackListListener callback) {
        this.delegate = delegate;
        this.uri = uri;
        this.callback = callback;
    }

    @Override
    public final void onFileSaved(@NonNull String filename, boolean success) {
        // Unregisters before forwarding, so the delegate's handler runs with this wrapper already
        // removed.
        ChatbotsManager.getInstance().removeChatbotListener(this);
        if (delegate != null)
            delegate.onFileSaved(filename, success);
    }

    @Override
    public final void onFileDeleted(@NonNull String filename, boolean success) {
        if (delegate != null)
            delegate.onFileDeleted(filename, success);
    }

    @Override
    public final void onError(int errorCode, @NonNull String filename) {
        if (delegate != null)
            delegate.onError(errorCode, filename);
        // Only code 2 leads to blocking; other errors are forwarded and the wrapper stays
        // registered.
        if (errorCode == 2) {
            ChatbotsManager.getInstance().removeChatbotListener(this);

            BlackListListener context = callback;

            ChatBlockUtils.blockAndReport(uri, context);
        }
    }
}
