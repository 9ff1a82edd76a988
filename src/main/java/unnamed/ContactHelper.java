package unnamed;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.contacts.ContactManager;

/**
 * Keeps a chat screen in line with the address book while the screen is subscribed: a contact
 * change shows the conversation again (names and avatars of its peers).
 */
public final class ContactHelper implements ContactChangeListener {
    private final BaseChatFragment fragment;

    public ContactHelper(@NonNull BaseChatFragment fragment) {
        this.fragment = fragment;
    }

    /** Starts listening to address book changes. */
    public void start() {
        ContactManager.getInstance().addContactListener(this);
    }

    /** As {@link #start()}. */
    public void register() {
        start();
    }

    /** Stops listening to address book changes. */
    public void stop() {
        ContactManager.getInstance().removeContactListener(this);
    }

    @Override
    public void onRefresh() {
        fragment.runOnUiThread(fragment::refreshChat);
    }
}
