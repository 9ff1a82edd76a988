/*
 * Keeps at most one presence listener for the URI. It is registered with the presence manager when
 * attached to a fragment and removed on detach.
 */
package unnamed;

import com.lanretix.android.cmail.presence.PresenceManager;
import com.dortatra.wcl.URI;

public final class PresenceSubscription extends ActionPanel.ActionListener {
    public PresenceInfoCallback listener;
    public final URI uri;

    public PresenceSubscription(URI uri) {
        this.uri = uri;
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void onDetached(ResultForwardingFragment fragment) {
        // Detaching without an earlier attach does nothing. Clearing the field lets a later attach
        // register a new listener for the new fragment.
        if (listener != null) {
            ((PresenceManagerImpl) PresenceManager.getInstance()).removePresenceListener(listener);
            listener = null;
        }
    }

    @Override
    public final void onAttached(ResultForwardingFragment baseFragment) {
        // Repeated attach calls register nothing new, and the first fragment stays bound until
        // detach.
        if (listener == null) {
            listener = new PresenceInfoCallback(baseFragment);
            ((PresenceManagerImpl) PresenceManager.getInstance()).addPresenceListener(uri, listener);
        }
    }
}
