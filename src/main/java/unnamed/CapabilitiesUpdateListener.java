/*
 * Bridges capability-update callbacks to ChatbotsManagerImpl. On each update it reads the URI's
 * current capabilities from the CapabilitiesManager singleton and forwards them to the manager.
 */
package unnamed;

import com.lanretix.android.cmail.capabilities.CapabilitiesManager;
import com.dortatra.wcl.URI;

public final class CapabilitiesUpdateListener implements ExtendedCallback {

    public final ChatbotsManagerImpl manager;

    public CapabilitiesUpdateListener(ChatbotsManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public final void onCapabilitiesUpdate(URI uri, boolean forceAllowNotify) {

        // forceAllowNotify is not used. When no capabilities are stored for the URI, the update is
        // dropped.
        ContactCapabilities messageInfo = CapabilitiesManager.getInstance().getCapabilities(uri);
        if (messageInfo != null) {
            manager.handleCapabilitiesChange(messageInfo);
        }
    }
}
