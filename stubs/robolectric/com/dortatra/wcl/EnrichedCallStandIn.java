package com.dortatra.wcl;

import com.dortatra.wcl.api.EnrichedCallingAPI;
import com.dortatra.wcl.api.enrichedcalling.postcall.EnrichedCallingPostCall;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Part of the messaging engine's stand-in (see EngineStandIn): enriched calling's post calls. A
 * caller's post call note arrives as the network brings one (arrive(), played by a test): the
 * engine keeps it, received and not yet displayed, and tells the incoming post call subscribers on
 * its own thread. A note the app sends back (sendTextReason) is kept as an outgoing post call, sent
 * (nothing goes to a network), handed to the send's callback and told to the post call state
 * subscribers.
 */
public final class EnrichedCallStandIn {
    /** The post calls, incoming and outgoing, oldest first. */
    public static final List<EnrichedCallingPostCall> POST_CALLS = new CopyOnWriteArrayList<>();
    private static final AtomicInteger lastId = new AtomicInteger();

    private EnrichedCallStandIn() {
    }

    static void reset() {
        POST_CALLS.clear();
        lastId.set(0);
    }

    /** A post call with its note, as the engine describes it. */
    private static EnrichedCallingPostCall keep(URI peer, String note, boolean incoming,
            EnrichedCallingPostCall.State state) {
        EnrichedCallingPostCall postCall = new EnrichedCallingPostCall();
        postCall.setPeer(peer);
        ReflectionHelpers.setField(postCall, "mId", lastId.incrementAndGet());
        ReflectionHelpers.setField(postCall, "mReason", note);
        ReflectionHelpers.setField(postCall, "mIncoming", incoming);
        ReflectionHelpers.setField(postCall, "mDisplayed", !incoming);
        ReflectionHelpers.setField(postCall, "mState", state);
        POST_CALLS.add(postCall);
        return postCall;
    }

    /** A caller's post call note arrives, as the network brings one. */
    public static EnrichedCallingPostCall arrive(URI peer, String note) {
        EnrichedCallingPostCall postCall = keep(peer, note, true, EnrichedCallingPostCall.State.STATE_RECEIVED);
        COMLibApp.post(() -> EngineStandIn.subscribers(EnrichedCallingAPI.EventIncomingPostCallCallback.class)
            .forEach(l -> l.onIncomingPostCall(postCall, null)));
        return postCall;
    }

    @Implements(EnrichedCallingAPI.class)
    public static class PostCalls {
        @Implementation
        protected void sendTextReason(EnrichedCallingAPI.PostCallStoredCallback callback, URI uri, String text) {
            EnrichedCallingPostCall postCall = keep(uri, text, false, EnrichedCallingPostCall.State.STATE_SENT);
            COMLibApp.post(() -> {
                if (callback != null) {
                    callback.onPostCallStored(postCall, null);
                }
                EngineStandIn.subscribers(EnrichedCallingAPI.EventPostCallStateChangeCallback.class)
                    .forEach(l -> l.onPostCallStateChange(postCall, null));
            });
        }

        @Implementation
        protected EventSubscription subscribeIncomingPostCallEvent(EnrichedCallingAPI.EventIncomingPostCallCallback callback) {
            return EngineStandIn.subscribe(callback);
        }

        @Implementation
        protected EventSubscription subscribePostCallStateChangedEvent(EnrichedCallingAPI.EventPostCallStateChangeCallback callback) {
            return EngineStandIn.subscribe(callback);
        }

        @Implementation
        protected void unsubscribe(EventSubscription subscription) {
            EngineStandIn.unsubscribe(subscription);
        }
    }
}
