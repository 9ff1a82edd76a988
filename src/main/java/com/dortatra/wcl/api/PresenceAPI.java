/*
 * Native presence service: reads own presence, fetches presence for one URI or a list, publishes
 * own presence, and subscribes to update events, either all of them or filtered to one URI.
 * Subscriptions return EventSubscription handles that unsubscribe takes back.
 */
package com.dortatra.wcl.api;

import com.dortatra.wcl.EventSubscription;
import com.dortatra.wcl.PresenceData;
import com.dortatra.wcl.PresenceDefinitions;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.util.FilteredEventCallbackCollection;

import java.util.ArrayList;
import java.util.HashMap;

public class PresenceAPI {
    public interface EventPresenceDataUpdatedCallback {
        public void onEventPresenceDataUpdated(PresenceData presenceData, int updateReason);
    }


    /**
     * Used both for retrievePresenceData and for updateOwnPresenceData, so in both cases the
     * handler receives a PresenceDataResult alongside the data.
     */
    public interface PresenceDataCallback {
        public void onPresenceData(PresenceData presenceData, PresenceDefinitions.PresenceDataResult result);
    }

    /**
     * Carries no result code, unlike PresenceDataCallback.
     */
    public interface PresenceDataListCallback {
        public void onPresenceDataList(ArrayList<PresenceData> presenceData);
    }


    private COMLib m_comlib;

    // Management of Subscription
    private HashMap<EventPresenceDataUpdatedCallback, Long> presenceDataUpdatedEventSubscriptions = new HashMap<>();
    private FilteredEventCallbackCollection<EventPresenceDataUpdatedCallback, URI, Void> presenceDataFilteredUpdatedEventSubscriptions = new FilteredEventCallbackCollection<>();

    public PresenceAPI(COMLib comlib) {
        m_comlib = comlib;
    }

    public native PresenceData getOwnPresenceData();


    public native void retrievePresenceData(PresenceDataCallback callback, URI uri);

    public native void retrievePresenceDataList(PresenceDataListCallback callback, ArrayList<URI> uris);

    public native void updateOwnPresenceData(PresenceDataCallback callback, PresenceData data);

    /**
     * The uri narrows events to one peer; the unfiltered form below takes only the callback.
     */
    public native EventSubscription subscribeFilteredPresenceDataUpdatedEvent(EventPresenceDataUpdatedCallback callback, URI uri);

    public native EventSubscription subscribePresenceDataUpdatedEvent(EventPresenceDataUpdatedCallback callback);

    public native void unsubscribe(EventSubscription eventSubscription);
}
