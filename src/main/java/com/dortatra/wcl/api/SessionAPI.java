package com.dortatra.wcl.api;

import com.dortatra.wcl.Session;
import com.dortatra.wcl.URI;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * SessionAPI class provides control of the user session registration. The client
 * can subscribe to session registration events to be notified of registration
 * state changes.
 */
public class SessionAPI {

    public interface EventRegistrationCallback {
        void onEventRegistration(Session.SessionState sessionState, Session.SessionRegistrationError registrationError,
                                 int serverCode, int localCode);
    }

    /**
     * Maps each callback to the native event id returned at subscription, so that the id can be
     * passed back when unsubscribing. This map is also the lock for both operations.
     */
    private HashMap<EventRegistrationCallback, Long> registrationEventSubscriptions = new HashMap<>();

    private COMLib m_comlib;

    public SessionAPI(final COMLib comlib) {
        m_comlib = comlib;
    }

    /**
     * Subscribe to registration events. A callback is only subscribed once.
     *
     * @param callback Callback used for receiving registration notifications.
     *
     * @see #unsubscribeRegistrationEvent(com.dortatra.wcl.api.SessionAPI.EventRegistrationCallback)
     */
    public void subscribeRegistrationEvent(EventRegistrationCallback callback) {
        // The check and the native subscribe happen under one lock, so concurrent calls with the
        // same callback create only one native subscription.
        synchronized (registrationEventSubscriptions) {
            if (!registrationEventSubscriptions.containsKey(callback)) {
                registrationEventSubscriptions.put(callback, jniSubscribeRegistrationEvent(callback));
            }
        }
    }

    private native long jniSubscribeRegistrationEvent(EventRegistrationCallback callback);

    /**
     * Unsubscribe a registration callback.
     *
     * @param callback A previously registered registration callback.
     *
     * @see #subscribeRegistrationEvent(com.dortatra.wcl.api.SessionAPI.EventRegistrationCallback)
     */
    public void unsubscribeRegistrationEvent(EventRegistrationCallback callback) {
        synchronized (registrationEventSubscriptions) {
            // Removing the entry before the native unsubscribe means a second call, or a call for
            // a callback that was never subscribed, finds null and does nothing.
            Long eventId = registrationEventSubscriptions.remove(callback);
            if (eventId != null) {
                jniUnsubscribeRegistrationEvent(eventId);
            }
        }
    }

    private native void jniUnsubscribeRegistrationEvent(long eventId);

    /**
     * Register the user session.
     */
    public native void registerSession();

    /**
     * Set the secondary account identities of the user.
     *
     * @param secondaryIdentities List of secondary account identities.
     */
    public native void setSecondaryIdentities(List<String> secondaryIdentities);

    public native void unregisterSession();

    /**
     * Obtain the current state of the user session.
     *
     * @return The Session.SessionState enum value representing the current user
     *         session state.
     *
     * @see com.dortatra.wcl.Session.SessionState
     */
    public native Session.SessionState getSessionState();

    /**
     * Get the URIs of the registration event.
     *
     * @return A set of URIs from the registration event.
     */
    public native HashSet<URI> getRegEventUris();

}
