package com.dortatra.wcl;

import com.dortatra.wcl.api.CallAPI;
import com.dortatra.wcl.api.HistoryAPI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Part of the messaging engine's stand-in (see EngineStandIn): its calls. The engine reports each
 * call's state to the call event subscribers (and a new incoming call to the incoming call
 * subscribers) on its own thread. Calls come only from the network or the phone, which a test
 * plays: report() and ring(). The app's answer, reject and hang-up change the call's state. A
 * connected call's media streams are reported active (a report that tells of a hold keeps it).
 * An ended call is kept in the history: its call entry and, in the peer's chat thread, the anchor
 * of its start (an incoming call never connected is missed) and, once it was connected, of its end
 * with its duration, their positions in the history's one sequence (ChatStandIn.position()); the
 * history subscribers are told, and the history loads answer from them.
 */
public final class CallStandIn {
    /** The calls that are up or ringing, by peer. */
    private static final Map<String, Call> CALLS = new ConcurrentHashMap<>();
    /** When each call that is up was connected, by peer. */
    private static final Map<String, Date> CONNECTED = new ConcurrentHashMap<>();
    /** The calls ended, as the history keeps them, oldest first. */
    private static final List<HistoryEntryData<Call>> HISTORY = new CopyOnWriteArrayList<>();

    private CallStandIn() {
    }

    static void reset() {
        CALLS.clear();
        CONNECTED.clear();
        HISTORY.clear();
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
        if (call.getState() == Call.State.STATE_CONNECTED) {
            CONNECTED.putIfAbsent(key(call.getPeer()), new Date());
        }
        if (call.getState() == Call.State.STATE_DISCONNECTED) {
            CALLS.remove(key(call.getPeer()));
            ended(call, CONNECTED.remove(key(call.getPeer())));
        } else {
            CALLS.put(key(call.getPeer()), call);
        }
        COMLibApp.post(() -> EngineStandIn.subscribers(CallAPI.CallStateEventCallback.class)
            .forEach(l -> l.onCallStateEvent(call)));
    }

    /** An ended call (connected at the time given, else never) is kept in the history and told to its subscribers. */
    private static void ended(Call call, Date connected) {
        Date now = new Date();
        call.m_missed = call.getIncoming() && connected == null;
        call.m_duration = connected == null ? 0 : (int) ((now.getTime() - connected.getTime()) / 1000);
        call.m_historyTimestamp = call.getTimestamp();
        List<HistoryEntryData<Call>> added = new ArrayList<>(List.of(entry(call, HistoryDefinitions.HISTORY_ENTRY_CALL, call.getTimestamp()),
            entry(call, HistoryDefinitions.HISTORY_ENTRY_CALL_ANCHOR_BEGIN, call.getTimestamp())));
        if (connected != null) {
            added.add(entry(call, HistoryDefinitions.HISTORY_ENTRY_CALL_ANCHOR_END, now));
        }
        HISTORY.addAll(added);
        COMLibApp.post(() -> ChatStandIn.tell(HistoryAPI.EventEntriesChangedCallback.class, call.getPeer(),
            l -> l.onEventEntriesChanged(new ArrayList<>(added), new ArrayList<>(), new ArrayList<>())));
    }

    private static HistoryEntryData<Call> entry(Call call, int type, Date at) {
        HistoryEntryData<Call> entry = new HistoryEntryData<>(new HistoryEntryData<Call>(call.getPeer(),
            new HistoryID(type, call.getId()), false, ChatStandIn.position(), at), call);
        ReflectionHelpers.setField(HistoryEntry.class, entry, "m_relations", new HashMap<>());
        ReflectionHelpers.setField(HistoryEntry.class, entry, "m_labels", new ArrayList<>());
        ReflectionHelpers.setField(HistoryEntry.class, entry, "m_enrichedEntries", new ArrayList<>());
        return entry;
    }

    /** The kept call history entries of a peer (all peers: null) within the filter's types. */
    static List<HistoryEntry> entries(URI peer, HistoryFilter filter) {
        int types = filter == null ? 0 : filter.getTypes();
        List<HistoryEntry> list = new ArrayList<>();
        for (HistoryEntryData<Call> entry : HISTORY) {
            if ((peer == null || ChatStandIn.same(peer, entry.getURI())) && (types == 0 || (types & entry.getHistoryId().getEntryType()) != 0)) {
                list.add(entry);
            }
        }
        return list;
    }

    /** The call entries of the calls with these ids. */
    static List<HistoryEntry> callEntries(List<Integer> ids) {
        List<HistoryEntry> list = new ArrayList<>();
        for (HistoryEntryData<Call> entry : HISTORY) {
            if (entry.getHistoryId().getEntryType() == HistoryDefinitions.HISTORY_ENTRY_CALL && ids.contains(entry.getHistoryId().getEntryId())) {
                list.add(entry);
            }
        }
        return list;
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
