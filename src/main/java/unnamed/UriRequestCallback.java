package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.URI;

/**
 * {@link VCardActionCallback} implementation to be used when requesting a specific bot by URI.
 *
 */
public final class UriRequestCallback implements VCardActionCallback {

    /**
     * Reference to the containing {@link ChatbotsManagerImpl} instance.
     */
    public final ChatbotsManagerImpl manager;

    /**
     * URI of the requested bot.
     */
    public final URI uri;

    /**
     * Request ID associated with this callback.
     */
    public final int requestId;

    public final boolean forceRefresh;

    /**
     * Constructor.
     *
     * @param manager      the manager that issued the request
     * @param mUri         URI of the requested bot
     * @param forceRefresh whether the request bypasses the cache
     * @param requestId    request ID associated with this callback
     */
    public UriRequestCallback(ChatbotsManagerImpl manager, URI mUri, boolean forceRefresh, int requestId) {
        this.manager = manager;
        this.uri = mUri;
        this.forceRefresh = forceRefresh;
        this.requestId = requestId;
    }

    @Override
    public final void onFileSaved(@NonNull String serviceId, boolean overwritten) {
        ChatbotsManagerImpl manager = this.manager;
        // Unregisters itself on the first save, delete or retried error, so it handles at most one
        // result.
        manager.removeChatbotListener(this);

        String cleanedUri = ChatbotUriConverter.INSTANCE.uriToServiceId(uri);
        // Pending requests are keyed by the service id derived from the URI, not by the raw URI.
        manager.anonymizationChangeInProgress.remove(cleanedUri);

        // update the mapping between the serviceId and the requestId
        manager.anonymizationModeCache.put(serviceId, Integer.valueOf(requestId));

        // inform the listeners
        manager.notifyAnonymizationChanged(serviceId, requestId, false, overwritten);
    }

    /**
     * A delete is reported exactly like a save, including the notifyBotAvailable call.
     */
    @Override
    public final void onFileDeleted(@NonNull String serviceId, boolean overwritten) {
        ChatbotsManagerImpl manager = this.manager;
        manager.removeChatbotListener(this);

        String cleanedUri = ChatbotUriConverter.INSTANCE.uriToServiceId(uri);
        manager.anonymizationChangeInProgress.remove(cleanedUri);

        // update the mapping between the serviceId and the requestId
        manager.anonymizationModeCache.put(serviceId, Integer.valueOf(requestId));

        // inform the listeners
        manager.notifyAnonymizationChanged(serviceId, requestId, false, overwritten);
    }

    @Override
    public final void onError(int errorCode, @NonNull String error) {
        // Only error code 2 issues a new request with the same URI and refresh flag. Other errors
        // leave this callback registered and the pending entry in place.
        if (errorCode == 2) {
            ChatbotsManagerImpl manager = this.manager;
            manager.removeChatbotListener(this);
            manager.changeAnonymizationMode(1, uri, forceRefresh);
        }
    }
}
