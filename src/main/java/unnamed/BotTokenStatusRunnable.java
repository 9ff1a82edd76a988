/*
 * Runnable that applies a chatbot's anonymization-mode change to the manager's state. It converts
 * the URI to a service id and the raw mode to an anonymous-mode value, updates the manager's
 * caches, notifies listeners, then requests fresh capabilities for the URI.
 */
package unnamed;

import com.lanretix.android.cmail.capabilities.CapabilitiesManager;
import com.dortatra.wcl.URI;

public final class BotTokenStatusRunnable implements Runnable {
    public final ChatbotsManagerImpl manager;
    public final URI uri;
    public final int mode;

    public BotTokenStatusRunnable(ChatbotsManagerImpl manager, URI uri, int mode) {
        this.manager = manager;
        this.uri = uri;
        this.mode = mode;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ChatbotsManagerImpl manager = this.manager;
        URI uri = this.uri;
        String serviceId = ChatbotUriConverter.uriToServiceId(uri);
        int anonymousMode = AnonymousModeUtils.fromValue(this.mode);
        UiLog.debug("ChatbotsManagerImpl", "onEventBotTokenStatusChanged.runnable",
                StringBuilderUtils.newBuilder("Anonymous mode changed. ServiceId: ", serviceId, " | Mode: ").append(ChatbotsUtils.anonymizationModeToString(anonymousMode)).toString());
        // Only mode 1 clears the stored token timestamp; every other mode keeps it.
        if (anonymousMode == 1) {
            manager.tokenTimestampCache.remove(serviceId);
        }
        // The pending-request and in-progress entries for this service are dropped and the new
        // mode is cached before listeners are notified, so they can read the new value from the
        // cache.
        manager.anonymizationModeRequests.remove(serviceId);
        manager.anonymizationChangeInProgress.remove(serviceId);
        manager.anonymizationModeCache.put(serviceId, anonymousMode);
        manager.notifyAnonymizationChanged(serviceId, anonymousMode, true, false);
        CapabilitiesManager.getInstance().requestCapabilities(uri, true);
    }
}
