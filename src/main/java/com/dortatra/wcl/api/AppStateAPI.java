package com.dortatra.wcl.api;

import com.dortatra.wcl.EventSubscription;

/**
 * Java facade over native application state calls; the methods are implemented in native code.
 */
public class AppStateAPI {
    /**
     * Interface with callback for receiving application state events.
     */
    public interface EventAppStateCallback {
        /**
         * Receives the new state as the same int value that getApplicationState returns.
         */
        void onEventAppStateChanged(int state);
    }

    /**
     * Instance of the library core.
     */
    private final COMLibCore m_core;

    /**
     * Create an instance of the APP state API.
     *
     * @param core The library core.
     */
    public AppStateAPI(COMLibCore core) {
        // The core reference is held only so the native side can reach it from this object; no
        // Java code here reads it.
        this.m_core = core;
    }

    /**
     * Get the current application state.
     *
     * @return The application state value.
     */
    public native int getApplicationState();

    /**
     * Subscribe for receiving application state events to the provided callback.
     *
     * @param cb The callback for receiving application state events.
     * @return Created subscription related to our callback.
     */
    public native EventSubscription subscribeApplicationStateChanged(
            EventAppStateCallback cb);

    /**
     * Unsubscribe application state events, using a previously acquired subscription.
     *
     * @param eventSubscription The subscription acquired when subscribing to application state events.
     */
    public native void unsubscribe(EventSubscription eventSubscription);
}
