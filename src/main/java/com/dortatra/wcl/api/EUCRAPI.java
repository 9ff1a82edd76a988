package com.dortatra.wcl.api;

import com.dortatra.wcl.util.FilteredEventCallbackCollection;

/**
 * The EUCR (End User Consent Request) API allows to send event related to
 * a necessary consent of the end user to perform a specific action.
 */
@SuppressWarnings({"unused", "UnusedReturnValue"})
public class EUCRAPI {
    private COMLib m_comlib;
    public EUCRAPI(COMLib a_comlib) {
        m_comlib = a_comlib;
    }

    /* Callback interface */

    /**
     * This callback is for receiving notification of a system request.
     */
    public interface SystemRequestCallback {
        /**
         * Event `system request` for triggering behavior that needs user`s consent
         * @param a_type The type of request such as EUCR
         * @param a_payload The reference information to handle a response to the system
         */
        void onSystemRequest(String a_type, String a_payload);
    }

    /* API events */

    /**
     * A filter can be provided in order to filter the system requests to receive.
     * @param a_callback The listener of results after subscription
     * @param a_filter A predefined string value that describes what requires user`s consent
     */
    public void subscribeSystemRequest(SystemRequestCallback a_callback, String a_filter) {
        // Locking on the collection serialises subscribe and unsubscribe. The contains check means
        // the same callback and filter pair is registered natively at most once, so a duplicate
        // call is ignored.
        synchronized (eventSystemRequestCallback) {
            if (!eventSystemRequestCallback.contains(a_callback, a_filter)) {
                // The native subscription ID is stored with the pair so that
                // unsubscribeSystemRequest can release it later.
                eventSystemRequestCallback.put(a_callback, a_filter, jniSubscribeSystemRequest(a_callback, a_filter));
            }
        }
    }

    /**
     * Remove all listeners to system request e.g. EUCR
     * @param a_callback The listener of results after subscription
     */
    public void unsubscribeSystemRequest(SystemRequestCallback a_callback) {
        synchronized (eventSystemRequestCallback) {
            // Removes every filter registered for this callback and releases the native
            // subscription of each one. One call therefore undoes all subscribeSystemRequest calls
            // made with that callback.
            for (Long id : eventSystemRequestCallback.remove(a_callback)) {
                jniUnsubscribeSystemRequest(id);
            }
        }
    }

    /* Native methods */
    private native long jniSubscribeSystemRequest(SystemRequestCallback a_callback, String a_filter);
    private native void jniUnsubscribeSystemRequest(long a_subscriptionId);

    // This collection is also the lock object for both methods, so it must not be reassigned.
    private FilteredEventCallbackCollection<SystemRequestCallback, String, Void> eventSystemRequestCallback = new FilteredEventCallbackCollection<>();
}
