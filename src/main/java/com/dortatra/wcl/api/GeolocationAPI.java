/*
 * Provides location and place sharing on top of the conversation layer, which it reaches through
 * the COMLib given to the constructor. Most calls go to m_comlib.apis().conversation(). Each of
 * them wraps the caller's geolocation callback in a ConversationAPI callback that passes the same
 * arguments straight back, so results arrive on the caller's own interface types. Listing
 * locations and listing, updating or removing places are native methods instead. Subscriptions
 * return EventSubscription handles from the conversation layer, and unsubscribe hands them back to
 * that same layer. The startMyLocationShare and startPlaceShare overloads fill in defaults and
 * funnel into one full overload each.
 */
package com.dortatra.wcl.api;

import com.dortatra.wcl.EntryId;
import com.dortatra.wcl.EventSubscription;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.Location;
import com.dortatra.wcl.Place;
import com.dortatra.wcl.URI;

import java.util.List;

public class GeolocationAPI {

    /**
     * Codes for the method argument of the share overloads. The shorter overloads default to
     * METHOD_MESSAGE.
     */
    public static final int METHOD_FILE_TRANSFER = 2;
    public static final int METHOD_MESSAGE = 1;
    /**
     * Source of the conversation API for every non-native call. It is set once in the constructor
     * and never reassigned in this class.
     */
    private COMLib m_comlib;

    /**
     * These event callbacks mirror ConversationAPI's callbacks with identical parameter lists.
     * Each subscribe method adapts one to the other, passing every argument straight through.
     */
    public interface EventIncomingLocationCallback {
        void onEventIncomingLocation(int entryId, Location loc, int errorCode);
    }

    public interface EventLocationParticipantStateUpdatedCallback {
        void onEventLocationParticipantStateUpdated(int entryId, URI participant, int state, URI peer, FileTransferInfo.ParticipantState peerState);
    }

    public interface EventLocationProgressCallback {
        void onEventLocationProgress(int entryId, int state, long bytesProcessed, long bytesTotal);
    }

    public interface EventLocationStateChangedCallback {
        void onEventLocationStateChanged(int entryId, Location loc);
    }

    public interface LocationGetCallback {
        void onLocationRetrieved(Location location);
    }

    public interface LocationListCallback {
        void onLocationList(List<Location> list);
    }

    public interface PlaceListCallback {
        void onPlaceList(List<Place> list);
    }

    public interface PlaceUpdateCallback  {
        void onPlaceUpdate(Place place);
    }

    public interface RevokeLocationCallback  {
        void onLocationRevoked(boolean result);
    }

    public interface SendLocationCallback {
        void onLocationSent(Location location);
    }

    /**
     * lib must be non-null before any non-native method runs, since each one dereferences
     * m_comlib.apis() without a check.
     */
    public GeolocationAPI(COMLib lib) {
        this.m_comlib = lib;
    }

    /**
     * Forwards the retrieved Location unchanged. There is no null check on cb here, unlike the
     * share methods, so cb must be non-null.
     */
    public void getLocationShare(final LocationGetCallback cb, int entryId) {
        m_comlib.apis().conversation().getLocationShare(new ConversationAPI.LocationCallback() {
                @Override
                public void onLocation(Location location) {
                    cb.onLocationRetrieved(location);
                }
            }, entryId);
    }

    public native void listLastLocations(LocationListCallback cb, List<URI> uriList, Location.LocationType type, int max);

    public native void listLastLocationsGroupChat(LocationListCallback cb, URI uri, Location.LocationType type, int max);

    public native void listPlaces(PlaceListCallback cb);

    public native void removePlace(PlaceUpdateCallback cb, Place place);

    /**
     * Passes a null callback, so the caller gets no PlaceUpdateCallback notice for the removal.
     */
    public void removePlace(Place place) {
        removePlace(null, place);
    }

    public native void updatePlace(PlaceUpdateCallback cb, Place place);

    public void ignoreWarning(URI uri) {
        m_comlib.apis().conversation().ignoreWarning(uri);
    }

    /**
     * Builds EntryId(16384, entryId) from the bare entry id. setLocationShareDisplayed builds the
     * same pair, so both calls address an entry by the same key. The boolean result is forwarded
     * unchanged, and cb must be non-null.
     */
    public void revokeLocationShare(final RevokeLocationCallback cb, int entryId) {
        m_comlib.apis().conversation().revokeEntry(new ConversationAPI.RevokeCallback() {
                @Override
                public void onRevoke(boolean result) {
                    cb.onLocationRevoked(result);
                }
            }, new EntryId(16384, entryId));
    }

    public void setLocationShareDisplayed(int entryId) {
        m_comlib.apis().conversation().setDisplayed(new EntryId(16384, entryId));
    }

    /**
     * Passes method through and fixes the transfer technology to FT_TECH_NONE before reaching the
     * full overload.
     */
    public void startMyLocationShare(SendLocationCallback cb, URI uri, Location location, int method) {
        startMyLocationShare(cb, uri, location, method, FileTransferInfo.Tech.FT_TECH_NONE);
    }

    /**
     * Sends a place with null text, METHOD_MESSAGE and FT_TECH_NONE by delegating to the
     * six-argument overload.
     */
    public void startPlaceShare(SendLocationCallback callback, URI conversationUri, Place place) {
        startPlaceShare(callback, conversationUri, place, METHOD_MESSAGE, null, FileTransferInfo.Tech.FT_TECH_NONE);
    }

    /**
     * Filters by entry id, participant and componentId in the conversation layer, then relays each
     * event's five values to cb untouched. Pass the returned handle to unsubscribe.
     */
    public EventSubscription subscribeFilteredLocationParticipantStateEvent(final EventLocationParticipantStateUpdatedCallback cb, int entryId, URI participant, int componentId) {
        return m_comlib.apis().conversation().subscribeFilteredLocationParticipantStateEvent(new ConversationAPI.EventLocationParticipantStateUpdatedCallback() {
                @Override
                public void onEventLocationParticipantStateUpdated(int entryId, URI participant, int state, URI peer, FileTransferInfo.ParticipantState peerState) {
                    cb.onEventLocationParticipantStateUpdated(entryId, participant, state, peer, peerState);
                }
            }, entryId, participant, componentId);
    }

    /**
     * Narrowed only by componentId; the ByURI variant below also passes a URI. errorCode arrives
     * alongside loc and is not inspected here.
     */
    public EventSubscription subscribeIncomingLocationEvent(final EventIncomingLocationCallback cb, int componentId) {
        return m_comlib.apis().conversation().subscribeIncomingLocationEvent(new ConversationAPI.EventIncomingLocationCallback() {
                @Override
                public void onEventIncomingLocation(int entryId, Location loc, int errorCode) {
                    cb.onEventIncomingLocation(entryId, loc, errorCode);
                }
            }, componentId);
    }

    public EventSubscription subscribeIncomingLocationEventByURI(final EventIncomingLocationCallback cb, int componentId, URI uri) {
        return m_comlib.apis().conversation().subscribeIncomingLocationEventByURI(new ConversationAPI.EventIncomingLocationCallback() {
                @Override
                public void onEventIncomingLocation(int entryId, Location loc, int errorCode) {
                    cb.onEventIncomingLocation(entryId, loc, errorCode);
                }
            }, componentId, uri);
    }

    /**
     * Byte counts pass through as longs with no ratio computed here. A caller deriving a
     * percentage must handle a bytesTotal of zero itself.
     */
    public EventSubscription subscribeLocationProgressEvent(final EventLocationProgressCallback cb, int componentId) {
        return m_comlib.apis().conversation().subscribeLocationProgressEvent(new ConversationAPI.EventLocationProgressCallback() {
                @Override
                public void onEventLocationProgress(int entryId, int state, long bytesProcessed, long bytesTotal) {
                    cb.onEventLocationProgress(entryId, state, bytesProcessed, bytesTotal);
                }
            }, componentId);
    }

    /**
     * Inside the adapter, the callback's own entryId parameter shadows this method's entryId
     * argument. The value relayed to cb is therefore the one carried by the event.
     */
    public EventSubscription subscribeLocationProgressEventById(final EventLocationProgressCallback cb, int componentId, int entryId) {
        return m_comlib.apis().conversation().subscribeLocationProgressEventById(new ConversationAPI.EventLocationProgressCallback() {
                @Override
                public void onEventLocationProgress(int entryId, int state, long bytesProcessed, long bytesTotal) {
                    cb.onEventLocationProgress(entryId, state, bytesProcessed, bytesTotal);
                }
            }, componentId, entryId);
    }

    /**
     * Relays entryId and the Location unchanged for each state change the conversation layer
     * reports for componentId.
     */
    public EventSubscription subscribeLocationStateChangedEvent(final EventLocationStateChangedCallback cb, int componentId) {
        return m_comlib.apis().conversation().subscribeLocationStateChangedEvent(new ConversationAPI.EventLocationStateChangedCallback() {
                @Override
                public void onEventLocationStateChanged(int entryId, Location loc) {
                    cb.onEventLocationStateChanged(entryId, loc);
                }
            }, componentId);
    }

    public EventSubscription subscribeLocationStateChangedEventByURI(final EventLocationStateChangedCallback cb, int componentId, URI uri) {
        return m_comlib.apis().conversation().subscribeLocationStateChangedEventByURI(new ConversationAPI.EventLocationStateChangedCallback() {
                @Override
                public void onEventLocationStateChanged(int entryId, Location loc) {
                    cb.onEventLocationStateChanged(entryId, loc);
                }
            }, componentId, uri);
    }

    /**
     * Every subscribe method in this class creates its subscription in the conversation layer, so
     * handles from any of them are released through this one call.
     */
    public void unsubscribe(EventSubscription subscriptionId) {
        m_comlib.apis().conversation().unsubscribe(subscriptionId);
    }

    /**
     * Shortest location overload: METHOD_MESSAGE and FT_TECH_NONE are filled in before the full
     * overload runs.
     */
    public void startMyLocationShare(SendLocationCallback callback, URI conversationUri, Location loc) {
        startMyLocationShare(callback, conversationUri, loc, METHOD_MESSAGE, FileTransferInfo.Tech.FT_TECH_NONE);
    }

    /**
     * Keeps the caller's text and technology but forces METHOD_MESSAGE.
     */
    public void startPlaceShare(SendLocationCallback callback, URI conversationUri, Place place, String text, FileTransferInfo.Tech tech) {
        startPlaceShare(callback, conversationUri, place, METHOD_MESSAGE, text, tech);
    }

    /**
     * All shorter startMyLocationShare variants end here. sendLocation receives the URI, the
     * location and the technology, and the Location it reports is forwarded. cb may be null, in
     * which case that result is dropped.
     */
    public void startMyLocationShare(final SendLocationCallback cb, URI conversationUri, Location loc, int method, FileTransferInfo.Tech technology) {
        m_comlib.apis().conversation().sendLocation(new ConversationAPI.LocationCallback() {
                @Override
                public void onLocation(Location bLocation) {
                    if (cb != null) {
                        cb.onLocationSent(bLocation);
                    }
                }
            }, conversationUri, loc, technology);
    }

    /**
     * Keeps the caller's method and text and fills in FT_TECH_NONE.
     */
    public void startPlaceShare(SendLocationCallback callback, URI conversationUri, Place place, int method, String text) {
        startPlaceShare(callback, conversationUri, place, method, text, FileTransferInfo.Tech.FT_TECH_NONE);
    }

    /**
     * Final target of every startPlaceShare overload. sendPlace receives the URI, the place, the
     * text (null from the three-argument overload) and the technology. Its answer comes back as a
     * Location, not a Place. A null cb is allowed and simply skips the notification.
     */
    public void startPlaceShare(final SendLocationCallback cb, URI conversationUri, Place place, int method, String text, FileTransferInfo.Tech technology) {
        m_comlib.apis().conversation().sendPlace(new ConversationAPI.LocationCallback() {
                @Override
                public void onLocation(Location location) {
                    if (cb != null) {
                        cb.onLocationSent(location);
                    }
                }
            }, conversationUri, place, text, technology);
    }
}
