package unnamed;

import androidx.annotation.NonNull;

/**
 * Runs on the UI thread after the blocked state of the chat's peer changed: the toolbar title is
 * built again, with the thread locker icon while the peer is blocked.
 */
public final class ContactUriHandlerTask implements Runnable {
    public final SingleChatFragment fragment;

    public ContactUriHandlerTask(@NonNull SingleChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.updateToolbarTitle();
    }
}
