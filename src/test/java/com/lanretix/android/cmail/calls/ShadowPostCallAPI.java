package com.lanretix.android.cmail.calls;

import com.dortatra.wcl.EventSubscription;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.EnrichedCallingAPI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Test host: records what the app hands to the engine's enriched calling part (its post call
 * subscribers and the post call texts it sends), which the engine's stand-in doesn't keep.
 */
@Implements(EnrichedCallingAPI.class)
public class ShadowPostCallAPI {
    static final List<EnrichedCallingAPI.EventIncomingPostCallCallback> subscribers = new CopyOnWriteArrayList<>();
    static final List<String> texts = new CopyOnWriteArrayList<>();

    @Implementation
    protected EventSubscription subscribeIncomingPostCallEvent(EnrichedCallingAPI.EventIncomingPostCallCallback callback) {
        subscribers.add(callback);
        return null;
    }

    @Implementation
    protected void sendTextReason(EnrichedCallingAPI.PostCallStoredCallback callback, URI uri, String text) {
        texts.add(uri.getUsername() + " " + text);
    }
}
