/*
 * Connects Android telecom Call objects to a native layer that is addressed by a long pointer.
 * Service-facing methods post messages to a handler on the library looper, and EventHandler
 * dispatches them to static process methods. Those methods record each call in a shared map,
 * resolve a peer URI through native getPeer or setupConference, register a CallEventCallback and
 * report to native. Callback events are reposted to the same looper, then forwarded as native
 * state, parent or removal events using peers looked up in the map. The pointer, service and map
 * are shared static state guarded by sLock; while the pointer is zero, events are dropped or
 * deferred until init replays the service's calls.
 */
package com.dortatra.wcl.call.dialler;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.InCallService;
import android.telecom.VideoProfile;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.util.ObjectPrinter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lint treats the class as usable only on API level M and above.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
class NativeCallModule {

    private static final String TAG = "COMLib.CallController.Native.CallModule";

    /**
     * Registered once per call or conference after its setup, with the handler chosen in
     * onCallAdded or DELAYED_START. Events that change native state are reposted to the library
     * looper, so they run in order with EventHandler messages on the same thread.
     */
    public final static class CallEventCallback extends Call.Callback {

        private Handler mHandler;

        public CallEventCallback() {
            // The explicit looper lets the callback be built on any thread, including one without
            // a looper.
            mHandler = new Handler(COMLibApp.getLooper());
        }

        @Override
        public void onChildrenChanged(@NonNull final Call call, final List<Call> children) {
            super.onChildrenChanged(call, children);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Example: a conference whose children grow from one to two reaches setup on
                    // the second change. One child, or a call that is not a conference, leaves
                    // things unchanged.
                    final int numParticipants = children.size();
                    final boolean isConference = NativeCallUtils.isConference(call);
                    ReportManagerAPI.debug(TAG, "CallEventCallback | onChildrenChanged | " +
                            "call=" + call + " | children=" + children + " | isConference=" + isConference +
                            " | numParticipants=" + numParticipants);
                    if (isConference && (numParticipants >= 2)) {
                        synchronized (sLock) {
                            // The pointer is checked here, and processNewConferenceCall checks it
                            // again under its own lock.
                            if (sNativePtr == 0) {
                                ReportManagerAPI.warn(TAG, "CallEventCallback | onChildrenChanged | handler not ready, discarding child changed event");
                                return;
                            }
                            // A peer on the entry means processNewConferenceCall already
                            // succeeded, so this second trigger is ignored.
                            final CallExtraData callData = sCalls.get(call);
                            if ((callData != null) && (callData.peer != null)) {
                                // Conference already set up
                                return;
                            }
                        }
                        ReportManagerAPI.debug(TAG, "CallEventCallback | onChildrenChanged | minimum numParticipants found, start processing conference");
                        // Called outside the lock. The method takes sLock itself and stores the
                        // conference peer so later child changes return early.
                        processNewConferenceCall(call);
                    }
                }
            });
        }

        @Override
        public void onStateChanged(@NonNull final Call call, final int state) {
            super.onStateChanged(call, state);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    final URI peer;
                    final long nativePtr;
                    synchronized (sLock) {
                        if (sNativePtr == 0) {
                            ReportManagerAPI.warn(TAG, "CallEventCallback | onStateChanged | handler not ready, discarding call state event");
                            return;
                        }
                        final CallExtraData callData = sCalls.get(call);
                        peer = (callData != null) ? callData.peer : null;
                        // The pointer is copied under the lock, so the native call below uses the
                        // value that passed the zero check.
                        nativePtr = sNativePtr;
                    }
                    ReportManagerAPI.debug(TAG, "CallEventCallback | onStateChanged | state=" + state + " | peer=" + peer + " | call=" + call);
                    // A call whose peer was never resolved is not known to native, so its events
                    // are dropped.
                    if (peer == null) return;
                    if (NativeCallUtils.isConference(call)) {
                        onConferenceCallStateChanged(nativePtr, peer, NativeCallUtils.convertState(state));
                    } else if (call.getParent() != null) {
                        final URI ccPeer;
                        synchronized (sLock) {
                            final CallExtraData callData = sCalls.get(call.getParent());
                            // A child of a conference that was never set up, or whose setup
                            // failed, cannot be reported, so the event is logged and dropped.
                            if ((callData == null) || (callData.peer == null)) {
                                ReportManagerAPI.error(TAG, "CallEventCallback | onStateChanged | unable to find conference call peer for call=" + call);
                                return;
                            }
                            ccPeer = callData.peer;
                        }
                        onConferenceCallChildStateChanged(nativePtr, ccPeer, peer, NativeCallUtils.convertState(state));
                    } else {
                        onCallStateChanged(nativePtr, peer, NativeCallUtils.convertState(state));
                    }
                }
            });
        }

        @Override
        public void onParentChanged(@NonNull final Call call, Call parent) {
            super.onParentChanged(call, parent);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    final URI peer;
                    final URI ccPeer;
                    final long nativePtr;
                    synchronized (sLock) {
                        if (sNativePtr == 0) {
                            ReportManagerAPI.warn(TAG, "CallEventCallback | onParentChanged | handler not ready, discarding parent changed event");
                            return;
                        }
                        final CallExtraData callData = sCalls.get(call);
                        peer = (callData != null) ? callData.peer : null;
                        nativePtr = sNativePtr;
                        if (parent != null) {
                            final CallExtraData ccData = sCalls.get(parent);
                            if ((ccData == null) || (ccData.peer == null)) {
                                ReportManagerAPI.error(TAG, "CallEventCallback | onParentChanged | unable to find conference call peer for call=" + parent);
                                return;
                            }
                            ccPeer = ccData.peer;
                        } else {
                            ccPeer = null;
                        }
                    }
                    ReportManagerAPI.debug(TAG, "CallEventCallback | onParentChanged | peer=" + peer + " | ccPeer=" + ccPeer + " | call=" + call + " | parent=" + parent);
                    if (peer == null) return;
                    // The state is read from the call when the posted task runs, not when the
                    // event arrived.
                    onCallParentChanged(nativePtr, ccPeer, peer, NativeCallUtils.convertState(call.getState()));
                }
            });
        }

        @Override
        public void onDetailsChanged(Call call, Call.Details details) {
            super.onDetailsChanged(call, details);
            ReportManagerAPI.debug(TAG, "CallEventCallback | onDetailsChanged | call=" + call + " | details=" + details);
        }

        @Override
        public void onCannedTextResponsesLoaded(Call call, List<String> cannedTextResponses) {
            super.onCannedTextResponsesLoaded(call, cannedTextResponses);
            ReportManagerAPI.debug(TAG, "CallEventCallback | onCannedTextResponsesLoaded | call=" + call + " | cannedTextResponses=" + cannedTextResponses);
        }

        @Override
        public void onPostDialWait(Call call, String remainingPostDialSequence) {
            super.onPostDialWait(call, remainingPostDialSequence);
            ReportManagerAPI.debug(TAG, "CallEventCallback | onPostDialWait | call=" + call + " | remainingPostDialSequence=" + remainingPostDialSequence);
        }

        @Override
        public void onVideoCallChanged(Call call, InCallService.VideoCall videoCall) {
            super.onVideoCallChanged(call, videoCall);
            ReportManagerAPI.debug(TAG, "CallEventCallback | onVideoCallChanged | call=" + call);
        }

        @Override
        public void onCallDestroyed(final Call call) {
            super.onCallDestroyed(call);
            ReportManagerAPI.debug(TAG, "CallEventCallback | onCallDestroyed | call=" + call);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    processCallOrConferenceDestroyed(call);
                }
            });
        }

        @Override
        public void onConferenceableCallsChanged(Call call, List<Call> conferenceableCalls) {
            super.onConferenceableCallsChanged(call, conferenceableCalls);
            ReportManagerAPI.debug(TAG, "CallEventCallback | onConferenceableCallsChanged | call=" + call + " | conferenceableCalls=" + conferenceableCalls);
        }

        @Override
        public void onConnectionEvent(Call call, String event, Bundle extras) {
            super.onConnectionEvent(call, event, extras);
            ReportManagerAPI.debug(TAG, "CallEventCallback | onConnectionEvent | call=" + call + " | event=" + event + " | extras=" + ObjectPrinter.toString(extras));
        }

    }

    /**
     * Per-call record in sCalls. The entry is created with a null peer, so the direction is kept
     * even while the native pointer is zero. The peer is set only after native resolves it.
     * Conferences are always recorded as not incoming.
     */
    public static final class CallExtraData {
        URI peer;
        boolean incoming;

        public CallExtraData(URI peer, boolean incoming) {
            this.peer = peer;
            this.incoming = incoming;
        }
    }

    /**
     * Instance handler on the library looper that sends posted messages to EventHandler.
     */
    private Handler mHandler;
    /**
     * Zero means native is not ready. Every process path checks it under sLock, and it is set by
     * init and cleared by reset.
     */
    private static long sNativePtr = 0;
    private final static Object sLock = new Object();
    /**
     * Set through setInCallService and read under sLock. It may be null, and isIncoming and
     * DELAYED_START handle that case.
     */
    private static NativeInCallService sInCallService;
    /**
     * Holds an entry for each call seen. Entries are added by the process methods and removed only
     * in processCallOrConferenceDestroyed, and all access holds sLock.
     */
    private static Map<Call, CallExtraData> sCalls = new HashMap<>();

    public NativeCallModule() {
        ReportManagerAPI.info(TAG, "NativeCallModule start");
        mHandler = new Handler(COMLibApp.getLooper(), new EventHandler());
    }

    /**
     * new Handler() binds to the calling thread's looper and throws a RuntimeException if that
     * thread has none. In that case the call is logged and never tracked. Otherwise the handler is
     * later used to register the call's callback, so telecom delivers callbacks on this thread.
     */
    public void onCallAdded(Call call) {
        ReportManagerAPI.info(TAG, "onCallAdded | call=" + call);
        Handler handler;
        try {
            handler = new Handler();
        } catch (RuntimeException e) {
            ReportManagerAPI.error(TAG, "onCallAdded", e);
            handler = null;
        }
        if (handler == null) {
            return;
        }
        // The call and its handler travel together in msg.obj. Whether the call is a conference is
        // decided now, when the message is posted.
        Pair<Call, Handler> msg = new Pair<>(call, handler);
        if (NativeCallUtils.isConference(call)) {
            mHandler.obtainMessage(EventMessages.CONFERENCE_ADDED, msg).sendToTarget();
        } else {
            mHandler.obtainMessage(EventMessages.CALL_ADDED, msg).sendToTarget();
        }
    }

    public void onCallRemoved(Call call) {
        ReportManagerAPI.info(TAG, "onCallRemoved | call=" + call);
        // Removal is posted like additions, so it runs after any queued add for the same call.
        mHandler.obtainMessage(EventMessages.CALL_REMOVED, call).sendToTarget();
    }

    public void onCallAudioStateChanged(CallAudioState audioState) {
        // Only logged; audio routing changes are not forwarded to native.
        ReportManagerAPI.info(TAG, "onCallAudioStateChanged | audioState=" + audioState);
    }

    public void onCanAddCallChanged(boolean canAddCall) {
        // Only logged.
        ReportManagerAPI.debug(TAG, "onCanAddCallChanged | canAddCall=" + canAddCall);
    }

    public void onConnectionEvent(Call call, String event, Bundle extras) {
        // Only logged, with the extras Bundle printed by ObjectPrinter.
        ReportManagerAPI.info(TAG, "onConnectionEvent | call=" + call + " | event=" + event + " | extras=" + ObjectPrinter.toString(extras));
    }

    @Nullable
    public URI getURIForCall(@NonNull Call call) {
        synchronized (sLock) {
            CallExtraData callExtraData = sCalls.get(call);
            if (callExtraData != null) {
                return callExtraData.peer;
            }
        }
        return null;
    }

    /**
     * Reads sNativePtr without locking, which holds because its caller already holds sLock. An
     * empty number returns null, and the caller treats that as a failed add. Native may return a
     * slot id different from the one passed in.
     */
    private static Pair<URI, Integer> getPeer(Call call, int slotId) {
        String callNumber = NativeCallUtils.getCallNumber(call);
        if (TextUtils.isEmpty(callNumber)) {
            ReportManagerAPI.error(TAG, "getPeer | unable to get number for call | call=" + call + " | slotId=" + slotId);
            return null;
        }
        return getPeer(sNativePtr, callNumber, slotId);
    }

    @Nullable
    private static Boolean isIncoming(Call call) {
        if (call == null) {
            return null;
        }
        Boolean isIncoming = NativeCallUtils.isIncoming(call);
        if (isIncoming != null) {
            return isIncoming;
        }
        ReportManagerAPI.warn(TAG, "isIncoming | unable to find call direction from state, asking service | call=" + call);
        final NativeInCallService ics;
        synchronized (sLock) {
            ics = sInCallService;
        }
        if (ics == null) {
            ReportManagerAPI.error(TAG, "isIncoming | service not available at the moment");
            return null;
        }
        isIncoming = ics.isCallIncoming(call);
        if (isIncoming == null) {
            ReportManagerAPI.error(TAG, "isIncoming | unable to find call direction | call=" + call);
            return null;
        }
        return isIncoming;
    }

    /**
     * Returns false on any failure. The map entry then stays with a null peer, so the call's
     * events are ignored until a later replay succeeds. The callback is registered only after the
     * peer is valid and unique.
     */
    private static boolean processCallAdded(Call call, Handler handler) {
        final URI peer;
        final long nativePtr;
        final boolean incoming;
        final int slotId;
        final int peerSlotId;
        final boolean hasVideo;
        final NativeInCallService service;
        final int callState;
        synchronized (sLock) {
            // The direction is recorded the first time only, before the pointer check, so a
            // deferred call keeps it for the DELAYED_START replay.
            if (sCalls.get(call) == null) {
                final Boolean isIncoming = isIncoming(call);
                if (isIncoming == null) {
                    ReportManagerAPI.error(TAG, "onCallAdded | unable to find call direction | call=" + call);
                    return false;
                }
                sCalls.put(call, new CallExtraData(null, isIncoming));
            }
            // Returning before resolving the peer leaves the call to be replayed when init posts
            // DELAYED_START.
            if (sNativePtr == 0) {
                ReportManagerAPI.warn(TAG, "onCallAdded | handler not ready, delay call added event");
                return false;
            }
            callState = NativeCallUtils.convertState(call.getState());
            slotId = NativeCallUtils.getSlotId(COMLibApp.getContext(), call);
            // Any video state other than audio-only counts as video.
            hasVideo = !(VideoProfile.isAudioOnly(call.getDetails().getVideoState()));
            final Pair<URI, Integer> callPeer = getPeer(call, slotId);
            if (callPeer == null) {
                ReportManagerAPI.error(TAG, "onCallAdded | unable to create call peer | call=" + call);
                return false;
            }
            peer = callPeer.first;
            peerSlotId = callPeer.second;
            if ((peer == null) || !peer.isValid()) {
                ReportManagerAPI.error(TAG, "onCallAdded | invalid call peer | call=" + call);
                return false;
            }
            // A second call to a peer native already tracks is rejected. Its entry keeps a null
            // peer and no callback is registered.
            if (hasCallForPeer(sNativePtr, peer)) {
                ReportManagerAPI.error(TAG, "onCallAdded | call already ongoing (right now we only support one call for peer) | call=" + call);
                return false;
            }
            // The callback's posted tasks run on the library looper and take sLock, so they cannot
            // read the entry before the peer is stored below.
            call.registerCallback(new CallEventCallback(), handler);
            CallExtraData callExtraData = sCalls.get(call);
            if (callExtraData == null) {
                ReportManagerAPI.error(TAG, "onCallAdded | unable to find call data | call=" + call);
                return false;
            }
            callExtraData.peer = peer;
            nativePtr = sNativePtr;
            incoming = callExtraData.incoming;
            service = sInCallService;
        }

        // Native and the service are notified outside the lock, using values copied while it was
        // held.
        onCallAdded(nativePtr, peer, peerSlotId, callState, hasVideo, incoming);
        service.onNewURIForCall(peer, call);

        return true;
    }

    private static boolean processConferenceCallAdded(final Call call, Handler handler) {
        // An existing entry means the callback is already registered for this conference. An
        // entry with a peer means setup is already complete.
        final boolean registered;
        synchronized (sLock) {
            final CallExtraData callData = sCalls.get(call);
            if ((callData != null) && (callData.peer != null)) {
                return true;
            }
            registered = (callData != null);
            if (!registered) {
                sCalls.put(call, new CallExtraData(null, false));
            }
        }
        if (!registered) {
            call.registerCallback(new CallEventCallback(), handler);
        }
        // Setup needs at least two participants. Example: with one participant this returns true
        // without setup, and onChildrenChanged triggers it when a second child appears.
        final List<Call> children = call.getChildren();
        final List<String> participants = NativeCallUtils.getParticipantsList(children);
        if (participants.size() >= 2) {
            return processNewConferenceCall(call);
        }
        return true;
    }

    /**
     * Video state, participants and state are read before the lock. Native turns the participant
     * strings into a conference peer and slot. Unlike processCallAdded, the native notifications
     * here are made while holding sLock.
     */
    private static boolean processNewConferenceCall(final Call call) {
        final NativeInCallService service;
        final int ccSlotId;
        final URI ccPeer;
        final boolean ccHasVideo = !(VideoProfile.isAudioOnly(call.getDetails().getVideoState()));
        final List<String> participants = NativeCallUtils.getParticipantsList(call.getChildren());
        final int callState = NativeCallUtils.convertState(call.getState());
        synchronized (sLock) {
            // The entry is created if a caller reached here without one, so the peer can be stored
            // below.
            if (sCalls.get(call) == null) {
                sCalls.put(call, new CallExtraData(null, false));
            }
            if (sNativePtr == 0) {
                ReportManagerAPI.warn(TAG, "processNewConferenceCall | handler not ready, discarding conference event");
                return false;
            }
            final Pair<URI, Integer> ccData = setupConference(sNativePtr, participants);
            if ((ccData == null) || (ccData.first == null) || !ccData.first.isValid()) {
                ReportManagerAPI.error(TAG, "processNewConferenceCall | unable to create conference data | call=" + call);
                return false;
            }
            ccPeer = ccData.first;
            ccSlotId = ccData.second;
            CallExtraData callExtraData = sCalls.get(call);
            if (callExtraData == null) {
                ReportManagerAPI.error(TAG, "processNewConferenceCall | unable to find call data | call=" + call);
                return false;
            }
            callExtraData.peer = ccPeer;
            // Conferences are always marked outgoing, whatever their children's direction.
            callExtraData.incoming = false;

            onConferenceCallAdded(sNativePtr, ccPeer, ccSlotId, callState, ccHasVideo);
            // Each child with a known peer is attached to the new conference with its current
            // state. Children without a peer are logged and skipped, which is why DELAYED_START
            // replays plain calls first.
            for (Call child : call.getChildren()) {
                CallExtraData callData = sCalls.get(child);
                URI childPeer = (callData != null) ? callData.peer : null;
                if (childPeer == null) {
                    ReportManagerAPI.error(TAG, "processNewConferenceCall | participant not found for conference | call=" + child);
                    continue;
                }
                int childState = NativeCallUtils.convertState(child.getState());
                onCallParentChanged(sNativePtr, ccPeer, childPeer, childState);
            }
            service = sInCallService;
        }

        // The service learns the conference peer only after native has registered the conference
        // and its children.
        service.onNewURIForCall(ccPeer, call);

        return true;
    }

    /**
     * The entry is removed before any check, so it is dropped even when the pointer is zero or the
     * peer was never resolved. In those cases native is not told.
     */
    private static void processCallOrConferenceDestroyed(Call call) {
        final long nativePtr;
        final URI peer;
        final boolean isConference = NativeCallUtils.isConference(call);
        final NativeInCallService service;
        synchronized (sLock) {
            CallExtraData callExtraData = sCalls.remove(call);
            nativePtr = sNativePtr;
            if (nativePtr == 0) {
                ReportManagerAPI.warn(TAG, "processCallOrConferenceDestroyed | handler not ready, call disconnected before handler start | call=" + call);
                return;
            }
            if (callExtraData == null) {
                return;
            }
            peer = callExtraData.peer;
            if (peer == null) {
                return;
            }
            service = sInCallService;
        }

        if (isConference) {
            // The disconnect cause is converted by NativeCallUtils and, for a conference, may be
            // adjusted below before reaching native.
            int stateCause = NativeCallUtils.convertDisconnectCause(call);
            // A normal disconnect of a conference not hung up locally is reported with cause 3
            if ((stateCause == 2) && !service.wasConferenceCallHangupLocally(call)) {
                stateCause = 3;
            }
            onConferenceCallRemoved(nativePtr, peer, stateCause);
        } else {
            onCallRemoved(nativePtr, peer, NativeCallUtils.convertDisconnectCause(call));
        }
    }

    public void setInCallService(NativeInCallService service) {
        // May be called before or after init. DELAYED_START returns false, without replaying, if
        // the service is still null when it runs.
        synchronized (sLock) {
            ReportManagerAPI.debug(TAG, "set service | service=" + service);
            sInCallService = service;
        }
    }

    /**
     * Only clears the pointer and keeps the map, so later events are dropped or deferred until the
     * next init.
     */
    private static void reset() {
        synchronized (sLock) {
            ReportManagerAPI.info(TAG, "reset");
            sNativePtr = 0;
        }
    }

    /**
     * Stores the pointer and posts DELAYED_START on a new handler for the library looper. The
     * replay runs after messages already queued, and it picks up calls that arrived while the
     * pointer was zero.
     */
    private static void init(long ptr) {
        synchronized (sLock) {
            ReportManagerAPI.info(TAG, "init | nativePtr=" + ptr);
            sNativePtr = ptr;
            new Handler(COMLibApp.getLooper(), new EventHandler()).obtainMessage(EventMessages.DELAYED_START).sendToTarget();
        }
    }

    /**
     * Message codes shared by onCallAdded, onCallRemoved, init and EventHandler.
     */
    private interface EventMessages {
        int CALL_ADDED = 0;
        int CONFERENCE_ADDED = 1;
        int CALL_REMOVED = 2;
        int DELAYED_START = 3;
    }

    /**
     * Runs on the library looper. Each case either handles its message fully or logs and returns
     * false.
     */
    public static final class EventHandler implements Handler.Callback {

        private EventHandler() {
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case EventMessages.CALL_ADDED: {
                    // msg.obj is the Pair built in onCallAdded, so this unchecked cast matches
                    // what was posted.
                    final Pair<Call, Handler> msgData = (Pair<Call, Handler>) msg.obj;
                    return processCallAdded(msgData.first, msgData.second);
                }
                case EventMessages.CONFERENCE_ADDED: {
                    final Pair<Call, Handler> msgData = (Pair<Call, Handler>) msg.obj;
                    return processConferenceCallAdded(msgData.first, msgData.second);
                }
                case EventMessages.CALL_REMOVED: {
                    // The block has no return and falls through to return true below.
                    final Call call = (Call) msg.obj;
                    processCallOrConferenceDestroyed(call);
                }
                return true;
                // Replays every call the service holds. Plain calls go first so their peers are in
                // the map when conferences look up their children. new Handler() binds to this
                // looper thread, so callbacks for replayed calls arrive on the library looper.
                case EventMessages.DELAYED_START: {
                    List<Call> calls;
                    synchronized (sLock) {
                        if (sInCallService == null) {
                            return false;
                        }
                        calls = sInCallService.getCalls();
                    }
                    // An empty or null call list means there is nothing to replay.
                    if ((calls == null) || calls.isEmpty()) {
                        return false;
                    }
                    Handler handler = new Handler();
                    for (final Call call : calls) {
                        if (!NativeCallUtils.isConference(call)) {
                            ReportManagerAPI.debug(TAG, "init | send delayed call event | call=" + call);
                            processCallAdded(call, handler);
                        }
                    }
                    for (final Call call : calls) {
                        if (NativeCallUtils.isConference(call)) {
                            ReportManagerAPI.debug(TAG, "init | send delayed conference event | call=" + call);
                            processConferenceCallAdded(call, handler);
                        }
                    }
                }
                return true;
                default:
                    ReportManagerAPI.warn(TAG, "unhandled message | what=" + msg.what);
                    return false;
            }

        }

    }

    /**
     * Resolves a number and slot id into a peer URI and slot id. processCallAdded rejects a null
     * pair or an invalid URI.
     */
    public static native Pair<URI, Integer> getPeer(long nativePtr, String remotePartyUriString, int slotId);

    /**
     * Receives the resolved peer, slot, converted state, video flag and direction once per
     * successfully added call.
     */
    public static native void onCallAdded(long nativePtr, URI peer, int slotId, int state, boolean videoCall, boolean incoming);

    /**
     * Used both when a call changes parent and when a new conference attaches its children, with a
     * null ccPeer when a call leaves.
     */
    public static native void onCallParentChanged(long nativePtr, URI ccPeer, URI peer, int state);

    public static native void onCallRemoved(long nativePtr, URI peer, int stateCause);

    /**
     * Turns participant strings into a conference peer and slot id. processNewConferenceCall
     * rejects a null or invalid result.
     */
    public static native Pair<URI, Integer> setupConference(long nativePtr, List<String> participants);

    public static native void onConferenceCallAdded(long nativePtr, URI ccPeer, int slotId, int state, boolean hasVideo);

    public static native void onConferenceCallStateChanged(long nativePtr, URI ccPeer, int state);

    public static native void onConferenceCallChildStateChanged(long nativePtr, URI ccPeer, URI peer, int state);

    /**
     * Receives the converted disconnect cause after the conference adjustment in
     * processCallOrConferenceDestroyed.
     */
    public static native void onConferenceCallRemoved(long nativePtr, URI ccPeer, int stateCause);

    public static native void onCallStateChanged(long nativePtr, URI peer, int state);

    /**
     * Duplicate check used by processCallAdded before registering a callback.
     */
    public static native boolean hasCallForPeer(long nativePtr, URI call);

}
