package com.dortatra.wcl;

import com.dortatra.wcl.api.BroadcastAPI;
import com.dortatra.wcl.api.ConversationAPI;
import com.dortatra.wcl.api.HistoryAPI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Part of the messaging engine's stand-in (see EngineStandIn): its location shares, entries of a
 * chat's history (HISTORY_ENTRY_LOCATION) beside its messages and file transfers (ChatStandIn). The
 * engine keeps each share under an id. A location or place the app shares becomes an outgoing share
 * to the peer (a place keeps its name as the location's label), handed back to the sender and told
 * to the history subscribers as a new entry of the chat (one sent to a broadcast, or to
 * participants only in their kept broadcast or a new one, is a share of the broadcast, its URI); a
 * location that a peer shares (arrive, as the network brings it) is kept as an unread incoming
 * share and told to the incoming-location subscribers (with the filter flags each subscribed with;
 * those of another conversation left out) and to the history subscribers, on the engine's thread. A
 * share's values are those it was shared with. Nothing goes to a network.
 */
public final class LocationStandIn {
    /** The engine's location shares by id. */
    public static final Map<Integer, Location> LOCATIONS = new ConcurrentHashMap<>();
    private static final AtomicInteger lastId = new AtomicInteger();
    /** The filter flags each incoming-location subscriber subscribed with. */
    private static final Map<Object, Integer> FLAGS = Collections.synchronizedMap(new IdentityHashMap<>());

    private LocationStandIn() {
    }

    static void reset() {
        LOCATIONS.clear();
        lastId.set(0);
        FLAGS.clear();
    }

    /**
     * A location that peer shares reaches the engine, as the network brings it (its coordinates,
     * type, label and address as the peer shared them): kept unread, then announced.
     */
    public static Location arrive(URI peer, Location shared) {
        Location location = keep(peer, shared, true, FileTransferInfo.State.FT_STATE_TRANSFERRED);
        HistoryEntry entry = entry(location);
        COMLibApp.post(() -> {
            ChatStandIn.tell(ConversationAPI.EventIncomingLocationCallback.class, peer,
                    l -> l.onEventIncomingLocation(FLAGS.getOrDefault(l, 0), location, 0));
            ChatStandIn.tell(HistoryAPI.EventEntriesChangedCallback.class, peer,
                    l -> l.onEventEntriesChanged(new ArrayList<>(List.of(entry)), new ArrayList<>(), new ArrayList<>()));
        });
        return location;
    }

    /** A new share of the peer, with the values of the location described. */
    private static Location keep(URI peer, Location described, boolean incoming, FileTransferInfo.State state) {
        Location location = new Location();
        Share values = Shadow.extract(location);
        Share given = Shadow.extract(described);
        values.latitude = given.latitude;
        values.longitude = given.longitude;
        values.precision = given.precision;
        values.locationType = given.locationType;
        values.label = given.label;
        values.address = given.address;
        values.validity = given.validity;
        values.id = lastId.incrementAndGet();
        values.peer = peer;
        values.incoming = incoming;
        values.state = state;
        values.timestamp = new Date();
        values.position = ChatStandIn.position();
        LOCATIONS.put(values.id, location);
        return location;
    }

    /** The shares, as entries of their chats' history (ChatStandIn filters them as it does its messages). */
    static List<HistoryEntry> entries() {
        List<HistoryEntry> entries = new ArrayList<>();
        LOCATIONS.values().forEach(location -> entries.add(entry(location)));
        return entries;
    }

    /** The shares of these history entries are deleted. */
    static void delete(List<HistoryID> ids) {
        LOCATIONS.values().removeIf(location -> ids.contains(new HistoryID(HistoryDefinitions.HISTORY_ENTRY_LOCATION, location.getId())));
    }

    /** A share as an entry of the chat's history: a group chat's (a kept group's) is a group chat entry. */
    private static HistoryEntry entry(Location location) {
        return new HistoryEntryData<>(new HistoryEntryData<>(location.getPeer(),
                new HistoryID(HistoryDefinitions.HISTORY_ENTRY_LOCATION, location.getId()), ChatStandIn.group(location.getPeer()) != null,
                ((Share) Shadow.extract(location)).position, location.getTimestamp()), location);
    }

    /** A location share's values, as the engine keeps them (its transfer values are FileTransferStandIn.Info's). */
    @Implements(Location.class)
    public static class Share extends FileTransferStandIn.Info {
        double latitude;
        double longitude;
        double precision;
        Location.LocationType locationType = Location.LocationType.LOC_UNKNOWN;
        String label = "";
        String address = "";
        Date validity;

        @Implementation protected int getLocationServiceType() { return Location.GEOLOCATION; }
        @Implementation protected double getLatitude() { return latitude; }
        @Implementation protected void setLatitude(double value) { latitude = value; }
        @Implementation protected double getLongitude() { return longitude; }
        @Implementation protected void setLongitude(double value) { longitude = value; }
        @Implementation protected double getPrecision() { return precision; }
        @Implementation protected void setPrecision(double value) { precision = value; }
        @Implementation protected Location.LocationType getLocationType() { return locationType; }
        @Implementation protected void setLocationType(Location.LocationType value) { locationType = value; }
        @Implementation protected String getOpaqueTag() { return ""; }
        @Implementation protected String getLocationLabel() { return label; }
        @Implementation protected void setLocationLabel(String value) { label = value; }
        @Implementation protected String getAddress() { return address; }
        @Implementation protected void setAddress(String value) { address = value; }
        @Implementation protected Date getValidity() { return validity; }
        @Implementation protected void setValidity(Date value) { validity = value; }
        @Implementation protected boolean isFromContentShare() { return false; }
    }

    /**
     * A broadcast's location shares: a location or place sent to a broadcast (or to participants
     * only: their kept broadcast, or a new one) is kept and told as one shared in its conversation
     * (its URI); its file transfers are FileTransferStandIn's.
     */
    @Implements(BroadcastAPI.class)
    public static class Broadcasts extends FileTransferStandIn.Broadcasts {
        @Implementation
        protected void sendLocation(BroadcastAPI.LocationCallback callback, Set<URI> participants, Location location,
                String description) {
            sendLocation(callback, broadcast(participants), participants, location, description);
        }

        @Implementation
        protected void sendPlace(BroadcastAPI.LocationCallback callback, Set<URI> participants, Place place,
                String description) {
            sendPlace(callback, broadcast(participants), participants, place, description);
        }

        @Implementation
        protected void sendLocation(BroadcastAPI.LocationCallback callback, URI group, Set<URI> participants,
                Location location, String description) {
            new Conversation().sendLocation(callback == null ? null : callback::onLocation, group, location,
                    FileTransferInfo.Tech.FT_TECH_NONE);
        }

        @Implementation
        protected void sendPlace(BroadcastAPI.LocationCallback callback, URI group, Set<URI> participants, Place place,
                String description) {
            new Conversation().sendPlace(callback == null ? null : callback::onLocation, group, place, "",
                    FileTransferInfo.Tech.FT_TECH_NONE);
        }
    }

    /** The conversation's location shares; its file transfers are FileTransferStandIn's. */
    @Implements(ConversationAPI.class)
    public static class Conversation extends FileTransferStandIn.Conversation {
        /** The location becomes an outgoing share to the peer, handed back and told from the engine's thread. */
        @Implementation
        protected void sendLocation(ConversationAPI.LocationCallback callback, URI uri, Location location, FileTransferInfo.Tech tech) {
            sent(callback, keep(uri, location, false, FileTransferInfo.State.FT_STATE_TRANSFER_QUEUE));
        }

        /** A place is shared as a location of type place, its name as the label. */
        @Implementation
        protected void sendPlace(ConversationAPI.LocationCallback callback, URI uri, Place place, String tag, FileTransferInfo.Tech tech) {
            Location described = new Location();
            described.setLatitude(place.getLatitude());
            described.setLongitude(place.getLongitude());
            described.setPrecision(place.getPrecision());
            described.setLocationType(Location.LocationType.LOC_PLACE);
            described.setLocationLabel(place.getName());
            described.setAddress(place.getAddress());
            sent(callback, keep(uri, described, false, FileTransferInfo.State.FT_STATE_TRANSFER_QUEUE));
        }

        private static void sent(ConversationAPI.LocationCallback callback, Location location) {
            HistoryEntry entry = entry(location);
            COMLibApp.post(() -> {
                if (callback != null) {
                    callback.onLocation(location);
                }
                ChatStandIn.tell(HistoryAPI.EventEntriesChangedCallback.class, location.getPeer(),
                        l -> l.onEventEntriesChanged(new ArrayList<>(List.of(entry)), new ArrayList<>(), new ArrayList<>()));
            });
        }

        @Implementation
        protected void getLocationShare(ConversationAPI.LocationCallback callback, int id) {
            Location location = LOCATIONS.get(id);
            COMLibApp.post(() -> callback.onLocation(location));
        }

        @Implementation
        protected EventSubscription subscribeIncomingLocationEvent(ConversationAPI.EventIncomingLocationCallback callback, int flags) {
            FLAGS.put(callback, flags);
            return EngineStandIn.subscribe(callback);
        }

        @Implementation
        protected EventSubscription subscribeIncomingLocationEventByURI(ConversationAPI.EventIncomingLocationCallback callback,
                int flags, URI uri) {
            FLAGS.put(callback, flags);
            return ChatStandIn.filtered(callback, uri);
        }
    }
}
