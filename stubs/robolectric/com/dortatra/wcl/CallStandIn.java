package com.dortatra.wcl;

import com.dortatra.wcl.api.CallAPI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the messaging engine's stand-in (see EngineStandIn): its calls. The engine reports each
 * call's state to the call event subscribers (and a new incoming call to the incoming call
 * subscribers) on its own thread. Calls come only from the network or the phone, which a test
 * plays: report() and ring(). The app's answer, reject and hang-up change the call's state. A
 * connected call's media streams are reported active (a report that tells of a hold keeps it).
 */
public final class CallStandIn {
    /** The calls that are up or ringing, by peer. */
    private static final Map<String, Call> CALLS = new ConcurrentHashMap<>();

    private CallStandIn() {
    }

    static void reset() {
        CALLS.clear();
    }

    private static String key(URI peer) {
        return peer.toString(URI.URIConversion.CONV_COMPLETE);
    }

    /** A call's new state reaches the engine, which tells the subscribers. */
    public static void report(Call call) {
        if (call.getState() == Call.State.STATE_CONNECTED) {
            if (call.getHasAudio() && call.getAudioStatus() == Call.MediaStatus.MEDIASTATUS_NONE) {
                call.setAudioStatus(Call.MediaStatus.MEDIASTATUS_ACTIVE);
            }
            if (call.getHasVideo() && call.getVideoStatus() == Call.MediaStatus.MEDIASTATUS_NONE) {
                call.setVideoStatus(Call.MediaStatus.MEDIASTATUS_ACTIVE);
            }
        }
        if (call.getState() == Call.State.STATE_DISCONNECTED) {
            CALLS.remove(key(call.getPeer()));
        } else {
            CALLS.put(key(call.getPeer()), call);
        }
        COMLibApp.post(() -> EngineStandIn.subscribers(CallAPI.CallStateEventCallback.class)
            .forEach(l -> l.onCallStateEvent(call)));
    }

    /** A new incoming call rings: the incoming call subscribers are told, then its state is reported. */
    public static void ring(Call call) {
        CallDefinitions.CallType type = call.getHasVideo() ? CallDefinitions.CallType.CALLTYPE_VIDEO
            : CallDefinitions.CallType.CALLTYPE_VOICE;
        COMLibApp.post(() -> EngineStandIn.subscribers(CallAPI.IncomingCallCallback.class)
            .forEach(l -> l.onIncomingCall(call, type)));
        report(call);
    }

    /** The peer's call takes a new state (a new description of it is reported); false without a call. */
    private static boolean change(URI peer, Call.State state) {
        Call call = CALLS.get(key(peer));
        if (call == null) {
            return false;
        }
        Call changed = new Call();
        for (Field field : Call.class.getDeclaredFields()) {
            if (!java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                ReflectionHelpers.setField(changed, field.getName(), ReflectionHelpers.getField(call, field.getName()));
            }
        }
        changed.setState(state);
        report(changed);
        return true;
    }

    @Implements(CallAPI.class)
    public static class Calls {
        @Implementation
        protected void answerCall(CallAPI.CallActionCallback callback, URI remoteUri, CallDefinitions.AnswerCallType type) {
            boolean done = change(remoteUri, Call.State.STATE_CONNECTED);
            COMLibApp.post(() -> callback.onCallAction(remoteUri, done));
        }

        @Implementation
        protected void rejectCall(CallAPI.CallActionCallback callback, URI remoteUri, int statusCode) {
            boolean done = change(remoteUri, Call.State.STATE_DISCONNECTED);
            COMLibApp.post(() -> callback.onCallAction(remoteUri, done));
        }

        @Implementation
        protected void hangupCall(CallAPI.CallActionCallback callback, URI remoteUri) {
            boolean done = change(remoteUri, Call.State.STATE_DISCONNECTED);
            COMLibApp.post(() -> callback.onCallAction(remoteUri, done));
        }

        @Implementation
        protected EventSubscription subscribeCallStateEvent(CallAPI.CallStateEventCallback callback) {
            return EngineStandIn.subscribe(callback);
        }

        @Implementation
        protected EventSubscription subscribeIncomingCall(CallAPI.IncomingCallCallback callback) {
            return EngineStandIn.subscribe(callback);
        }

        @Implementation
        protected void unsubscribe(EventSubscription subscription) {
            EngineStandIn.unsubscribe(subscription);
        }
    }
}
