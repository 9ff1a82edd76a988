package com.dortatra.wcl.api;

import com.dortatra.wcl.EventSubscription;
import com.dortatra.wcl.URI;

import java.util.List;
import java.util.Set;

/**
 * Please check {@link URI} class to see which peers can be supported using this set of APIs.
 * <br>
 **/

public class PeerAPI {

    /**
     * Callback uses to get the result of a peer operation.
     */
    public interface PeerOperationCallback {
        /**
         * the operation has been processed
         *
         * @param uri     the URI which was presented in the request.
         * @param success operation succeed.
         */
        public void onOperationFinished(URI uri, boolean success);
    }

    /**
     * Callback uses to get the result of a peer operation.
     */
    public interface PeerListOperationCallback {
        /**
         * the operation has been processed
         *
         * @param uris    the list of URI's which was presented in the request.
         * @param success operation succeed.
         */
        public void onOperationFinished(List<URI> uris, boolean success);
    }

    /**
     * @deprecated use {@link PeerAPI.EventPeersBlockedStateChangedCallback}
     * <p>
     * Callback to handle Blocked state change
     */
    @Deprecated
    public interface EventPeerBlockedStateChangedCallback {
        /**
         * Callback receiving information about peer blocked state change
         *
         * @param uri     The URI of the peer concerned
         * @param blocked True if the peer (list) is set to blocked, false if not
         */
        public void onPeerBlockedStateChanged(URI uri, boolean blocked);
    }

    /**
     * Callback to handle Blocked state change
     */
    public interface EventPeersBlockedStateChangedCallback {
        /**
         * Callback receiving information about peers blocked state change
         *
         * @param blockedPeers   contains the list of peer set to blocked
         * @param unblockedPeers contains the list of peer unlocked
         * @param previous_state previous state of the blocked peers
         */
        public void onPeersBlockedStateChanged(List<URI> blockedPeers, List<URI> unblockedPeers, boolean previous_state);
    }


    /**
     * Callback to handle the history pinned state change
     */
    public interface EventHistoryPinnedCallback {
        /**
         * Callback receiving information about peer history list pinned state change
         *
         * @param uri     the URI concerned
         * @param pinned  true if the URI is part of the pinned list, false if not
         */
        public void onHistoryPinned(URI uri, boolean pinned);
    }

    /**
     * Callback to handle the history junk state change
     */
    public interface EventHistoryJunkCallback {
        /**
         * Callback receiving information about peer(s) history list junk state change
         *
         * @param uris  the URI list concerned
         * @param junk  true if the URI list is part of the junk list, false if not
         */
        public void onHistoryJunk(List<URI> uris, boolean junk);
    }

    /**
     * Callback to handle the history hidden state change
     */
    public interface EventHistoryHiddenCallback {
        /**
         * Callback receiving information about peer(s) history list hidden state change
         *
         * @param uris    the URI list concerned
         * @param hidden  true if the URI list is part of the hidden list, false if not
         */
        public void onHistoryHidden(List<URI> uris, boolean hidden);
    }

    /**
     * Callback to handle the delivery timeout
     */
    public interface EventUriDeliveryTimeoutCallback {
        /**
         * Callback receiving information about peer which failed to recieve delivery confirmation
         *
         * @param uri    the URI that failed to send a message due to the timeout
         */
        public void onDeliveryTimeout(URI uri);
    }

    /**
     * Kept alongside the instance; all other methods are native and take no core argument.
     */
    private COMLibCore m_core;

    public PeerAPI(COMLibCore core) {
        m_core = core;
    }

    /**
     * Add one Peer into known Peer's list
     * @param callback Callback upon success/failed
     * @param uri Peer URI to add.
     */
    public native void addKnownPeer(PeerOperationCallback callback, URI uri);

    /**
     * @param callback Callback upon success/failed
     * @param uri      Peer URI to add.
     * Add several Peers into known Peer's list
     */
    public native void addKnownPeer(PeerListOperationCallback callback, List<URI> uri);

    /**
     * Add Peer URI to the list of URIs that will be used in the polling time window (ie presence,...)
     * @param uri Peer URI to poll.
     */
    public native void addToPollingList(URI uri);

    /**
     * Add Peer URI to blocked Peer's list
     * @param callback Callback upon success/failed
     * @param uri Peer URI to block.
     */
    public native void blockPeer(PeerOperationCallback callback, URI uri);

    /**
     * Get blocked Peer's list.
     *
     * @return List of blocked Peers.
     */
    public native List<URI> getBlockedPeers();

    /**
     * Get history hidden.
     * @return list of hidden peers
     */
    public native List<URI> historyGetAllHidden();

    /**
     * Get history junk.
     * @return list of junk peers
     */
    public native List<URI> historyGetAllJunk();

    /**
     * Get history pinned.
     * @return list of pinned peers
     */
    public native List<URI> historyGetAllPinned();

    /**
     * Get history pinned for specific peer.
     * @param uri Peer URI
     * @return history pinned state for peer
     */
    public native boolean historyGetPinned(URI uri);

    /**
     * Get history hidden for specific peer.
     * @param uri Peer URI
     * @return history hidden state for peer
     */
    public native boolean historyGetHidden(URI uri);

    /**
     * Get history junk for specific peer.
     * @param uri Peer URI
     * @return history junk state for peer
     */
    public native boolean historyGetJunk(URI uri);

    /**
     * Set history hidden for specific uris.
     * @param callback Callback to call upon success/failed
     * @param uris Peer URIs
     * @param hidden history hidden state for uris
     */
    public native void historySetHidden(PeerListOperationCallback callback, List<URI> uris, boolean hidden);

    /**
     * Set history junk for specific uris.
     * @param callback Callback to call upon success/failed
     * @param uris Peer URIs
     * @param junk history junk state for uris
     */
    public native void historySetJunk(PeerListOperationCallback callback, List<URI> uris, boolean junk);

    /**
     * Set history pinned for specific uri.
     * @param callback Callback to call upon success/failed
     * @param uri Peer URI
     * @param pinned history pinned state for uri
     */
    public native void historySetPinned(PeerOperationCallback callback, URI uri, boolean pinned);

    /**
     * Check if a Peer is blocked.
     *
     * @param uri Peer URI.
     * @return Is <code>uri</code> part of blocked Peers' list?
     */
    public native boolean isPeerBlocked(URI uri);

    /**
     * Remove Peer URI from the polling list
     *
     * @param uri     Peer URI to remove.
     */
    public native void removeFromPollingList(URI uri);

    /**
     * Remove one Peer from known Peer's list
     * @param callback Callback upon success/failed
     * @param uri Peer URI to remove.
     */
    public native void removeKnownPeer(PeerOperationCallback callback, URI uri);

    /**
     * Remove several Peer from known Peer's list
     * @param callback Callback upon success/failed
     * @param uri Peer URI to remove.
     */
    public native void removeKnownPeer(PeerListOperationCallback callback, List<URI> uri);

    /**
     * Set blocked Peer's list.
     *
     * @param callback Callback upon success/failed
     * @param peers List of blocked Peers.
     */
    public native void setBlockedPeers(PeerListOperationCallback callback, List<URI> peers);

    /**
     * Set polling URI's. Remove currently known URI's
     *
     * @param peers Set of Peer's URI's to poll.
     */
    public native void setPollingList(Set<URI> peers);

    /**
     * @deprecated use {@link PeerAPI#subscribePeersBlockedStateChangedEvent}
     * <p>
     * Function to change subscription to Blocked state change event
     *
     * @param filter    filter use on incoming event (ignore if null)
     * @param callback  Event callback
     * @return an event subscription for blocked state change's
     */
    @Deprecated
    public native EventSubscription subscribePeerBlockedStateChangedFilteredEvent(EventPeerBlockedStateChangedCallback callback, URI filter);

    /**
     * @deprecated use {@link PeerAPI#subscribePeersBlockedStateChangedEvent}
     * <p>
     * Function to change subscription to Blocked state change event
     *
     * @param callback  Event callback
     * @return an event subscription for blocked state change's
     */
    @Deprecated
    public native EventSubscription subscribePeerBlockedStateChangedEvent(EventPeerBlockedStateChangedCallback callback);

    /**
     * Function to change subscription to Blocked state change event for one or several peers
     *
     * @param callback  Event callback
     * @return an event subscription for blocked state change's
     */
    public native EventSubscription subscribePeersBlockedStateChangedEvent(EventPeersBlockedStateChangedCallback callback);

    /**
     * Function to history pinned event subscription.
     *
     * @param callback Event callback.
     * @return History pinned event subscription.
     */
    public native EventSubscription subscribeHistoryPinned(EventHistoryPinnedCallback callback);

    /**
     * Function to history junk event subscription.
     *
     * @param callback Event callback.
     * @return History junk event subscription.
     */
    public native EventSubscription subscribeHistoryJunk(EventHistoryJunkCallback callback);

    /**
     * Function to history hidden event subscription.
     *
     * @param callback Event callback.
     * @return History hidden event subscription.
     */
    public native EventSubscription subscribeHistoryHidden(EventHistoryHiddenCallback callback);

    /**
     * Function to subscribe the Peer Delivery failed event
     *
     * @param callback  Event callback
     * @return an event subscription delivery failed on next peer received
     */
    public native EventSubscription subscribeUriDeliveryTimeout(EventUriDeliveryTimeoutCallback callback);

    /**
     * Remove Peer URI from blocked Peer's list
     * @param callback Callback upon success/failed
     * @param uri Peer URI to unblock.
     */
    public native void unblockPeer(PeerOperationCallback callback, URI uri);

    /**
     * Unsubscribe EventSubscription
     *
     * @param eventSubscription an event subscription
     */
    public native void unsubscribe(EventSubscription eventSubscription);



};
