/*
 * Reacts to a blacklist result for a contact. Only a true result triggers a capability fetch, and
 * that fetch uses the URI captured at construction, not the callback's URI argument. The receiver,
 * item, channel and action are handed on through a new callback.
 */
package unnamed;

import com.lanretix.android.cmail.capabilities.CapabilitiesManager;
import com.dortatra.wcl.URI;

public final class CapabilityCheckListener implements BlackListListener {

    public final GenericContactListActionReceiver receiver;

    public final URI uri;

    public final BaseContactsListItem item;

    public final ContactChannel channel;

    public final int action;

    public CapabilityCheckListener(GenericContactListActionReceiver receiver, URI uri, BaseContactsListItem item, ContactChannel channel, int action) {
        this.receiver = receiver;
        this.uri = uri;
        this.item = item;
        this.channel = channel;
        this.action = action;
    }

    @Override
    public void onTransferUpdated(URI uri, boolean blacklisted) {
        if (blacklisted) {
            CapabilitiesManager.getInstance()
                    .fetchCapabilitiesInternal(this.uri, new CapabilityCallback(receiver, item, channel, action), true);
        }
    }
}
