/*
 * Handles one capabilities result by logging it and wrapping it in ContactCapabilities. The result
 * is compared with the manager's cached entry for the same URI to decide whether to fire
 * onCapabilitiesChanged. A pending fetch for that URI is then cleared and the new entry is cached.
 * Last, the URI and the network flag are passed to the optional listener.
 */
package unnamed;

import com.dortatra.wcl.Capabilities;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.CapabilityAPI;

import java.util.concurrent.ConcurrentHashMap;

public final class CapabilitiesFetchCallback implements CapabilityAPI.FetchCapabilitiesCallback {
    public final ExtendedCallback listener;
    public final CapabilitiesManagerImpl manager;

    public CapabilitiesFetchCallback(CapabilitiesManagerImpl manager, ExtendedCallback listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void onCapabilities(final Capabilities capabilities, final Boolean isNetworkFetch) {
        CapabilitiesManagerImpl manager = this.manager;
        String message = DebugStrings.capabilitiesToString(capabilities) + " isNetworkFetch=" + isNetworkFetch;
        UiLog.debug(manager.tag, "getCapabilitiesCallback", message);
        ContactCapabilities cached = new ContactCapabilities(capabilities);
        ConcurrentHashMap cache = manager.capabilitiesCache;
        ContactCapabilities previous = (ContactCapabilities) cache.get(capabilities.getUri());
        // notify only when the cached capabilities differ
        if (previous == null || !previous.equals(cached)) {
            manager.onCapabilitiesChanged();
        }
        URI uri = capabilities.getUri();
        // onPendingFetchCompleted runs only when the URI was still pending, so a URI that is
        // delivered twice completes once.
        if (manager.pendingUris.remove(uri)) {
            manager.onPendingFetchCompleted(uri);
        }
        // The entry is stored after the comparison above; storing it first would make previous
        // always equal and suppress the change notice.
        cache.put(capabilities.getUri(), cached);

        ExtendedCallback callback = listener;
        if (callback != null) {
            callback.onCapabilitiesUpdate(capabilities.getUri(), isNetworkFetch);
        }
    }
}
