package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.URI;

/**
 * Runs on the UI thread after the peer's URI changed (its alias or shown number): the chat takes
 * the new URI and its toolbar title is built again from it.
 */
public final class ContactUpdateTask implements Runnable {
    public final SingleChatFragment fragment;
    public final URI uri;

    public ContactUpdateTask(@NonNull SingleChatFragment fragment, @NonNull URI uri) {
        this.fragment = fragment;
        this.uri = uri;
    }

    @Override
    public final void run() {
        fragment.chatUri = uri;
        fragment.updateToolbarTitle();
    }
}
