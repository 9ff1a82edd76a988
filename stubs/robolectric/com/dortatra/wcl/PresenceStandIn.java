package com.dortatra.wcl;

import com.dortatra.wcl.api.PresenceAPI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/**
 * Part of the messaging engine's stand-in (see EngineStandIn) for the profile jobs: the user's own
 * presence. The engine keeps one own presence (empty at first), hands out a copy of it, and keeps
 * what the app saves, answering success on its own thread. Asked for peers' presence, it answers on
 * its own thread with what it knows of each: the own presence for the user's own address, none
 * (an entry of that peer with no valid id) for any other.
 */
public final class PresenceStandIn {
    /** The user's own presence as the engine keeps it. */
    public static PresenceData own;

    private PresenceStandIn() {
    }

    static {
        reset();
    }

    static void reset() {
        own = new PresenceData();
        ReflectionHelpers.setField(own, "mName", "");
        own.setMood("");
        own.setLocation(new Geolocation());
    }

    /** A copy of [data] as the engine hands it over: no field marked as changed. */
    private static PresenceData copy(PresenceData data) {
        try {
            PresenceData copy = new PresenceData(data);
            ReflectionHelpers.setField(copy, "mModifiedFieldMask", 0);
            return copy;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Implements(PresenceAPI.class)
    public static class Presence {
        @Implementation
        protected PresenceData getOwnPresenceData() {
            return copy(own);
        }

        @Implementation
        protected void updateOwnPresenceData(PresenceAPI.PresenceDataCallback callback, PresenceData data) {
            own = copy(data);
            PresenceData saved = copy(own);
            COMLibApp.post(() -> callback.onPresenceData(saved, PresenceDefinitions.PresenceDataResult.RESULT_SUCCESS));
        }

        @Implementation
        protected void retrievePresenceDataList(PresenceAPI.PresenceDataListCallback callback, ArrayList<URI> uris) {
            ArrayList<PresenceData> list = new ArrayList<>();
            for (URI uri : uris) {
                PresenceData known = uri.equals(own.getPeer()) ? copy(own) : new PresenceData();
                ReflectionHelpers.setField(known, "mPeer", uri);
                list.add(known);
            }
            COMLibApp.post(() -> callback.onPresenceDataList(list));
        }
    }
}
