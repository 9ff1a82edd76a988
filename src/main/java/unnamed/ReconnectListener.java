package unnamed;

import com.dortatra.wcl.URI;

/**
 * Refreshes the chat actions of the given fragment when a connection state changes.
 */
public final class ReconnectListener implements SessionListener {

    public final ResultForwardingFragment context;

    public ReconnectListener(ResultForwardingFragment ctx) {
        context = ctx;
    }

    @Override
    public final void onBlockedStateChanged(URI uri, boolean flag) {
        ChatActionRefresher.refresh(this.context);
    }
}
