package com.dortatra.wcl.api;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.Capabilities;
import com.dortatra.wcl.CapabilitiesDefinitions.CapabilitiesReason;
import com.dortatra.wcl.CapabilitiesDefinitions.CapabilitiesTech;
import com.dortatra.wcl.EventSubscription;
import com.dortatra.wcl.Feature;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.util.FilteredEventCallbackCollection;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Java side of the capability service. Subscription bookkeeping is kept here; the actual work is
 * done by native methods. Each subscription map ties a callback to the native listener handle
 * returned on subscribe, so the same handle can be passed back on unsubscribe.
 */
public class CapabilityAPI {

    // Private members

    private COMLib m_comlib;
    /**
     * Keyed by callback identity as defined by its equals and hashCode. A given callback holds at
     * most one native listener here.
     */
    private HashMap<EventCapabilitiesUpdatedCallback, Long> capabilitiesUpdatedEventSubscriptions;
    private HashMap<EventCapabilitiesListUpdatedCallback, Long> capabilitiesListUpdatedEventSubscriptions;
    /**
     * Keyed by callback and tech, so one callback can hold several native listeners, one for each
     * tech it was subscribed with.
     */
    private FilteredEventCallbackCollection<EventPollingProgressCallback, CapabilitiesTech, Void> pollingProgressEventSubscriptions;

    // Constructor

    public CapabilityAPI(COMLib comlib) {
        // All maps are created before any subscribe call can run. The subscribe and unsubscribe
        // methods lock on these objects, so they must never be null or be replaced later.
        capabilitiesUpdatedEventSubscriptions = new HashMap<>();
        capabilitiesListUpdatedEventSubscriptions = new HashMap<>();
        pollingProgressEventSubscriptions = new FilteredEventCallbackCollection<>();
        m_comlib = comlib;
    }

    /**
     * Interface definitions for callbacks to be invoked when the user requests the capabilities.
     */

    public interface FetchCapabilitiesCallback {
        void onCapabilities(Capabilities capabilities, @NonNull Boolean updated);
    }

    /**
     * Interface definitions for callbacks to be invoked when the user requests the capabilities.
     */

    public interface CapabilitiesCallback {
        void onCapabilities(Capabilities capabilities);
    }

    /**
     * Interface definitions for callbacks to be invoked when the user requests a list of capabilities.
     */

    public interface FetchCapabilitiesListCallback {
        void onCapabilitiesList(List<Pair<Capabilities, Boolean>> capabilitiesList);
    }

    /**
     * Interface definitions for callbacks to be invoked when the user requests a list of capabilities.
     */

    public interface CapabilitiesListCallback {
        void onCapabilitiesList(List<Capabilities> capabilitiesList);
    }

    /**
     * Interface definitions for callbacks to be invoked when the app is asked for a list of URIs with the specified feature.
     */

    public interface CapabilitiesUrisListCallback {
        void onCapabilitiesUrisList(List<URI> capabilitiesUrisList);
    }

    /**
     * Interface definitions for callbacks to be invoked when the list of capabilities is updated.
     */

    public interface EventCapabilitiesListUpdatedCallback {
        void onEventCapabilitiesListUpdated(List<Capabilities> rosterUpdatedList);
    }

    /**
     * Subscribes as the receiver of list updated Event related to a Capabilities. See {@link CapabilityAPI.EventCapabilitiesListUpdatedCallback}
     */

    @Deprecated
    public void subscribeCapabilitiesListUpdatedEvent(EventCapabilitiesListUpdatedCallback callback) {
        // The check and the put run under one lock. Without it, two threads could both see the
        // callback missing, both register natively, and the first listener handle would be lost
        // and never released.
        synchronized (capabilitiesListUpdatedEventSubscriptions) {
            if (!capabilitiesListUpdatedEventSubscriptions.containsKey(callback)) {
                // Stores the handle that must later be given to
                // jniUnsubscribeCapabilitiesListUpdatedEvent. Dropping it would leave the native
                // listener registered.
                Long listener = jniSubscribeCapabilitiesListUpdatedEvent(callback);
                capabilitiesListUpdatedEventSubscriptions.put(callback, listener);
            }
        }
    }

    /**
     * Unsubscribes as the receiver of updated Event related to a Capabilities. See {@link CapabilityAPI.EventCapabilitiesListUpdatedCallback}
     */

    public void unsubscribeCapabilitiesListUpdatedEvent(EventCapabilitiesListUpdatedCallback callback) {
        // Removing from the map and releasing the native listener happen together under the lock.
        // A second unsubscribe of the same callback finds null and makes no native call.
        synchronized (capabilitiesListUpdatedEventSubscriptions) {
            Long listener = capabilitiesListUpdatedEventSubscriptions.remove(callback);
            if (listener != null) {
                jniUnsubscribeCapabilitiesListUpdatedEvent(listener);
            }
        }
    }

    /**
     * Interface definitions for callbacks to be invoked when the list of capabilities is updated.
     */

    public interface CapabilitiesListUpdatedEventCallback {
        void onCapabilitiesListUpdated(List<Pair<Capabilities, Boolean>> capabilitiesList);
    }

    /**
     * Return a list of capabilities for the requested URIs with an indication whether the information is up-to-date or not. The callback is invoked when the list is ready
     */

    public native void fetchCapabilitiesList(@Nullable FetchCapabilitiesListCallback callback, @NonNull List<URI> list, boolean async, CapabilitiesReason reason);

    /**
     * Kept for older callers. The callback receives plain Capabilities, without the up-to-date
     * flag that FetchCapabilitiesListCallback gets.
     */
    @Deprecated
    public native void fetchCapabilitiesListWithCallback(CapabilitiesListCallback callback, List<URI> list, boolean async, CapabilitiesReason reason);

    /**
     * This variant has no callback parameter, so no result is handed back to the caller through
     * this call.
     */
    @Deprecated
    public native void fetchCapabilitiesList(List<URI> list, boolean async, CapabilitiesReason reason);

    /**
     * Interface definitions for callbacks to be invoked when the capabilities are updated.
     */

    public interface EventCapabilitiesUpdatedCallback {
        void onEventCapabilitiesUpdated(Capabilities capabilities);
    }

    /**
     * Subscribes as the receiver of updated Event related to a Capabilities. See {@link CapabilityAPI.EventCapabilitiesUpdatedCallback}
     */

    @Deprecated
    public void subscribeCapabilitiesUpdatedEvent(EventCapabilitiesUpdatedCallback callback) {
        // Calling this again with the same callback does nothing, so a single unsubscribe is
        // enough to release it.
        synchronized (capabilitiesUpdatedEventSubscriptions) {
            if (!capabilitiesUpdatedEventSubscriptions.containsKey(callback)) {
                Long listener = jniSubscribeCapabilitiesUpdatedEvent(callback);
                capabilitiesUpdatedEventSubscriptions.put(callback, listener);
            }
        }
    }

    /**
     * Unsubscribes as the receiver of updated Event related to a Capabilities. See {@link CapabilityAPI.EventCapabilitiesUpdatedCallback}
     */

    public void unsubscribeCapabilitiesUpdatedEvent(EventCapabilitiesUpdatedCallback callback) {
        synchronized (capabilitiesUpdatedEventSubscriptions) {
            // Unknown or already-removed callbacks give null here and are ignored.
            Long listener = capabilitiesUpdatedEventSubscriptions.remove(callback);
            if (listener != null) {
                jniUnsubscribeCapabilitiesUpdatedEvent(listener);
            }
        }
    }

    /**
     * Interface definitions for callbacks to be invoked when the capabilities are updated.
     */

    public interface CapabilitiesUpdatedEventCallback {
        void onCapabilitiesUpdated(Capabilities capabilities, Boolean delta);
    }

    /**
     * Takes the handle returned by jniSubscribeCapabilitiesUpdatedEvent. It is only called with a
     * handle that was just removed from the map.
     */
    private native void jniUnsubscribeCapabilitiesUpdatedEvent(long callback);

    private native long jniSubscribeCapabilitiesUpdatedEvent(EventCapabilitiesUpdatedCallback callback);

    // Subscribe a callback when a contact's capabilities are updated.
    public native EventSubscription subscribeCapabilitiesUpdatedEvent(CapabilitiesUpdatedEventCallback callback);

    private native void jniUnsubscribeCapabilitiesListUpdatedEvent(long callback);

    private native long jniSubscribeCapabilitiesListUpdatedEvent(EventCapabilitiesListUpdatedCallback callback);

    /**
     * Returns an EventSubscription token for release through unsubscribe. This is separate from
     * the callback-keyed maps above, so these subscriptions are not tracked there.
     */
    public native EventSubscription subscribeCapabilitiesListUpdatedEvent(CapabilitiesListUpdatedEventCallback callback);

    public native void unsubscribe(EventSubscription event);

    /**
     * Return the capabilities for the requested single URI with an indication whether the information is up-to-date or not. The callback is invoked when the result is ready
     */
    public native void fetchCapabilities(@Nullable FetchCapabilitiesCallback callback, @NonNull URI uri, boolean async, CapabilitiesReason reason);

    /**
     * Kept for older callers. The result has no up-to-date flag.
     */
    @Deprecated
    public native void fetchCapabilitiesWithCallback(CapabilitiesCallback callback, URI uri, boolean async, CapabilitiesReason reason);

    @Deprecated
    public native void fetchCapabilities(URI uri, boolean async, CapabilitiesReason reason);

    /**
     * Return the capabilities of a single user.
     */

    public native void retrieveCapabilities(CapabilitiesCallback callback, URI uri);

    /**
     * Returns the capabilities of the list of users.
     */

    public native void retrieveCapabilitiesList(CapabilitiesListCallback callback, List<URI> uris);

    /**
     * Returns all known capabilities.
     */

    public native void retrieveAllCapabilitiesList(@NonNull CapabilitiesListCallback callback);

    /**
     * Returns the capabilities newly marked as RSC enabled since the given date.
     */

    public native void retrieveNewRSCEnabledCapabilitiesList(CapabilitiesListCallback callback, Date since);

    /**
     * Returns the URIs whose capabilities include the given feature.
     */

    public native void retrieveUrisWithFeature(CapabilitiesUrisListCallback callback, String featureName);

    // Feature registration

    public native void registerFeature(Feature feature);

    /**
     * Batch forms of the single-feature register and unregister calls.
     */
    public native void registerFeatures(List<Feature> featureList);

    public native void unregisterFeature(Feature feature);

    public native void unregisterFeatures(List<Feature> features);

    /**
     * Here the order is (tech, current, total). EventPollingProgressCallback below uses (source,
     * totalSize, currentSize), so the two arguments are swapped between the two interfaces.
     */
    public interface CapabilitiesPollingProgressCallback {
        void onCapabilitiesPollingProgress(CapabilitiesTech tech, long current, long total);
    }

    /**
     * One-off query reported through the callback. It registers no lasting listener.
     */
    public native void loadPollingProgress(CapabilitiesPollingProgressCallback callback, CapabilitiesTech tech);

    // Interface definitions for callbacks to be invoked on polling progress.
    public interface EventPollingProgressCallback {
        /**
         * The total comes before the current count, the reverse of
         * CapabilitiesPollingProgressCallback.
         */
        void onEventPollingProgress(CapabilitiesTech source, long totalSize, long currentSize);
    }

    /**
     * Duplicates are checked per callback-and-tech pair. Subscribing the same callback for another
     * tech adds a second native listener.
     */
    public void subscribePollingProgressEvent(EventPollingProgressCallback callback, CapabilitiesTech tech) {
        synchronized (pollingProgressEventSubscriptions) {
            if (!pollingProgressEventSubscriptions.contains(callback, tech)) {
                // The native handle is stored with the pair so that unsubscribe can release it.
                long listener = jniSubscribePollingProgressEvent(callback, tech);
                this.pollingProgressEventSubscriptions.put(callback, tech, listener);
            }
        }
    }

    /**
     * Releases every tech this callback was subscribed for, since no tech argument is taken.
     * remove is iterated directly, so it has to return an iterable of handles and not null.
     */
    public void unsubscribePollingProgressEvent(EventPollingProgressCallback callback) {
        synchronized (pollingProgressEventSubscriptions) {
            for (long listener : pollingProgressEventSubscriptions.remove(callback)) {
                jniUnsubscribePollingProgressEvent(listener);
            }
        }
    }

    private native long jniSubscribePollingProgressEvent(EventPollingProgressCallback callback, CapabilitiesTech tech);

    private native void jniUnsubscribePollingProgressEvent(long callback);

    // Capabilities polling

    public native void restartPooling(CapabilitiesTech tech);

    /**
     * Each polling call is scoped to a single CapabilitiesTech.
     */
    public native void runPolling(CapabilitiesTech tech);

    public native boolean isPollingInProgress(CapabilitiesTech tech);

    public native void reloadDatabase();

    private native void jniUnsubscribeFastContactsDiscoveryProgressEvent(long listener);
}
