/*
 * Session listener that asks SessionHelper to refresh the held fragment's list on every
 * blocked-state change, ignoring the uri and the flag.
 */
package unnamed;

import com.dortatra.wcl.URI;

public final class SessionStateForwarder implements SessionListener {
    public final ResultForwardingFragment session;

    public SessionStateForwarder(ResultForwardingFragment session) {
        this.session = session;
    }

    @Override
    public final void onBlockedStateChanged(URI uri, boolean active) {
        SessionHelper.INSTANCE.notifyListChange(this.session);
    }
}
