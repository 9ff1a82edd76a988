package com.dortatra.wcl.api;

import com.dortatra.wcl.EventSubscription;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Network state queries for each protocol; the no-argument forms at the end all use
 * PROTOCOL_DEFAULT.
 */
public class PlatformIPNetwork extends Base {

    /**
     * The EventNetworkChangedCallback notify the calling class of network change
     * <p>
     */
    public interface EventNetworkChangedCallback {
        /**
         * Callback to handle network changes
         *
         * @param status     the status of the network (true if connected, false if not)
         * @param networkType updated network type (cellular or wideband)
         */
        public void onEventNetworkChanged(int networkType, int protocol, boolean status);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}
    /**
     * Values that getType returns; no other Type values are declared here.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_CELLULAR = 1;
    public static final int TYPE_WIDEBAND = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Protocol {}
    /**
     * SIP and DEFAULT share the value 1, so the no-argument methods query SIP.
     */
    public static final int PROTOCOL_DEFAULT = 1;
    public static final int PROTOCOL_SIP = PROTOCOL_DEFAULT;
    public static final int PROTOCOL_HTTP = 2;
    /**
     * ALL is 3, the sum of SIP (1) and HTTP (2).
     */
    public static final int PROTOCOL_ALL = 3;



    /**
     * Construct
     *
     * @param comlib the comlib instance this instance will be tied to
     */
    public PlatformIPNetwork(COMLib comlib) {
        super(comlib);
    }

    /**
     * Returns one of the TYPE_ constants for the given protocol.
     */
    public final native int getType(int protocol);


    /**
     * Tells whether the network is connected for the given protocol
     *
     * @param protocol the protocol to check
     * @return true if connected, false if not
     */
    public final native boolean isConnected(int protocol);


    /**
     * Function to network event subscription.
     *
     * @param callback Event callback.
     * @return Availability change event subscription.
     */
    public final native EventSubscription subscribeNetworkChanged(EventNetworkChangedCallback callback, int protocol);

    /**
     * Unsubscribe EventSubscription
     *
     * @param eventSubscription an event subscription
     */
    public final native void unsubscribe(EventSubscription eventSubscription);


    /**
     * Shorthand for getType(PROTOCOL_DEFAULT), so only SIP, value 1, is queried.
     */
    public final int getType() {
        return getType(PROTOCOL_DEFAULT);
    }

    public final boolean isConnected() {
        return isConnected(PROTOCOL_DEFAULT);
    }

    /**
     * Events arrive for the SIP protocol only; use the two-argument form to choose another
     * protocol.
     */
    public final EventSubscription subscribeNetworkChanged(EventNetworkChangedCallback callback) {
        return subscribeNetworkChanged(callback, PROTOCOL_DEFAULT);
    }
}
