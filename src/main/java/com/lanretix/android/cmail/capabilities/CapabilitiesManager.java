package com.lanretix.android.cmail.capabilities;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.CapabilitiesDefinitions;
import com.dortatra.wcl.URI;

import unnamed.CapabilitiesManagerImpl;
import unnamed.BaseCapabilitiesUpdateListener;
import unnamed.CapabilityObserver;
import unnamed.ContactCapabilities;
import unnamed.ContactListener;
import unnamed.ExtendedCallback;
import unnamed.PollingCallback;
import unnamed.PollingProgressListener;
import unnamed.ProgressListener;

/**
 * Capabilities of the peers: the cache, the fetches, the per-peer subscriptions and the address
 * book polling. CapabilitiesManagerImpl is the implementation that getInstance hands out.
 */
@Keep
public interface CapabilitiesManager {

    @Keep
    static CapabilitiesManager getInstance() {
        return Holder.get();
    }

    void requestCapabilities(@NonNull URI uri, boolean networkFetch);

    /**
     * Minimum gap in ms between two capability requests for a contact list (read from the
     * capability discovery config); 0 or less keeps no gap.
     */
    default long getRequestTimeout() {
        return unnamed.RemoteConfig.instance.getLong("/application/capdiscovery/requesttimeout", 1500L);
    }

    /**
     * The registration went away or came back: the peer's capabilities are asked for again, from
     * the network once registered, else from what is known locally (no network fetch is possible
     * without registration).
     */
    default void updateCapabilities(@NonNull URI uri, boolean registrationLost) {
        requestCapabilities(uri, !registrationLost);
    }

    void fetchCapabilitiesForSubscriber(@NonNull URI uri, @Nullable ExtendedCallback subscriber);

    void fetchCapabilitiesQuietly(@NonNull URI uri);

    void fetchCapabilitiesInternal(@NonNull URI uri, @Nullable ExtendedCallback subscriber, boolean networkFetch);

    void fetchCapabilities(@NonNull URI uri, @Nullable ExtendedCallback subscriber, boolean isUserFetch, @NonNull CapabilitiesDefinitions.CapabilitiesReason reason);

    void refreshCapabilitiesIfStale(@NonNull URI uri);

    void subscribeUriUpdates(@NonNull URI uri, @NonNull ExtendedCallback subscriber);

    void unsubscribeUri(@NonNull URI uri, @NonNull ExtendedCallback subscriber);

    @Nullable
    ContactCapabilities getCapabilities(@NonNull URI uri);

    void clearCapabilities(@NonNull URI uri);

    void startPolling();

    long getPollingRemaining();

    long getPollingTotal();

    long getFcdRemaining();

    long getFcdTotal();

    int getPollingState();

    boolean isPendingUri(@NonNull URI uri);

    /**
     * Returns whether updates arrived while this observer was removed.
     */
    boolean addCapabilityObserver(@NonNull CapabilityObserver observer);

    void removeCapabilityObserver(@NonNull CapabilityObserver observer);

    void removeObserverAndSubscribers(@NonNull BaseCapabilitiesUpdateListener observer);

    void addPollingListener(@NonNull PollingProgressListener listener);

    void removePollingListener(@NonNull PollingProgressListener listener);

    void addProgressListener(@NonNull ProgressListener listener);

    void removeProgressListener(@NonNull ProgressListener listener);

    void addPollingCallback(@NonNull PollingCallback callback);

    void removePollingCallback(@NonNull PollingCallback callback);

    void addContactListener(@NonNull ContactListener listener);

    void removeContactListener(@NonNull ContactListener listener);

    /**
     * Creates the implementation on first use and starts it.
     */
    final class Holder {
        private static volatile CapabilitiesManagerImpl instance;

        private Holder() {
        }

        static CapabilitiesManager get() {
            if (instance == null) {
                synchronized (Holder.class) {
                    if (instance == null) {
                        CapabilitiesManagerImpl manager = new CapabilitiesManagerImpl("CapabilitiesManager");
                        instance = manager;
                        manager.init(true);
                    }
                }
            }
            return instance;
        }
    }
}
