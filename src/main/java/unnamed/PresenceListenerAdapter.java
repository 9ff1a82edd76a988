/*
 * Keeps a chat fragment receiving presence updates while the action panel is attached. onAttached
 * wraps the fragment in a PresenceInfoCallback, stores it in the map under
 * ChatDetailsListener.class, and registers it for the user's own URI. onDetached looks it up by
 * that same key, unregisters it and clears the map.
 */
package unnamed;

import com.lanretix.android.cmail.presence.PresenceManager;

import java.util.HashMap;
import java.util.Map;

public final class PresenceListenerAdapter extends ActionPanel.ActionListener {

    public final Map listeners;

    public PresenceListenerAdapter(
            final HashMap listeners
    ) {
        super();
        this.listeners = listeners;
    }

    @Override
    public final void onDetached(ResultForwardingFragment fragment) {
        ChatDetailsListener imListener =
                (ChatDetailsListener) listeners.get(
                        ChatDetailsListener.class);
        PresenceManagerImpl presenceManager =
                (PresenceManagerImpl) PresenceManager.getInstance();
        presenceManager.removePresenceListener(imListener);

        listeners.clear();
    }

    @Override
    public final void onAttached(
            ResultForwardingFragment chatFragment
    ) {
        PresenceInfoCallback listener =
                new PresenceInfoCallback(chatFragment);
        // Keyed by class, so a second attach without a detach overwrites the stored listener, and
        // only the newest one can be unregistered later.
        listeners.put(ChatDetailsListener.class, listener);

        PresenceDataHandler presenceManager =
                PresenceManager.getInstance();
        ((PresenceManagerImpl) presenceManager).addPresenceListener(AppUtils.getMyUri(), listener);
    }

    @Override
    public final void onReset() {
    }
}
