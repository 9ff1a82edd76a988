/*
 * Forwards each blacklist transfer update to the wrapped listener, if any, and when a URI becomes
 * blacklisted also clears its capabilities in the CapabilitiesManager singleton.
 */
package unnamed;

import com.lanretix.android.cmail.capabilities.CapabilitiesManager;
import com.dortatra.wcl.URI;

public final class CapabilityListenerWrapper implements BlackListListener {

    public final BlackListListener listener;

    public CapabilityListenerWrapper(BlackListListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTransferUpdated(URI uri, boolean blacklisted) {
        // A null wrapped listener is allowed; the capability clearing still runs.
        if (listener != null) {
            listener.onTransferUpdated(uri, blacklisted);
        }
        if (blacklisted) {
            CapabilitiesManager.getInstance().clearCapabilities(uri);
        }
    }
}
