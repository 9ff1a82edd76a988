/*
 * Keeps a single registry of telecom Call objects wrapped as NativeInCall entries and turns
 * CallListener callbacks into updated wrappers and listener events. Each state change rebuilds the
 * wrapper with a new callState and mediaStatus, swaps it into calls under callLock, and posts a
 * task on the InCallAPI.events strand whose runnable calls the listeners while holding eventLock.
 * A conference entry is created once its telecom call reports at least two children. Its
 * participants list is then kept current through onCallAttached as children join, change state or
 * leave. Conference state, child state and single-call state take separate paths through
 * onCallStateChanged.
 */
package unnamed

import android.telecom.Call
import com.dortatra.wcl.COMLibApp
import java.util.concurrent.CopyOnWriteArrayList

object CallRegistry : CallListener {

    /**
     * Built with this registry as its target; removeCall and removeConference unregister it from
     * the telecom Call before dropping the entry, so that Call sends it nothing further.
     */
    val handler: CallEventCallback = CallEventCallback(this)

    /**
     * Every tracked call, single or conference, in insertion order; lookups scan it and match on
     * the wrapped telecom Call. Entries are added, replaced or removed only while callLock is
     * held, and a state change swaps in a new wrapper object rather than editing the old one.
     */
    val calls: MutableList<NativeInCall> = mutableListOf()

    val pendingCalls: MutableList<NativeInCall> = mutableListOf()

    val conferenceCalls: MutableList<NativeInConferenceCall> = mutableListOf()

    /**
     * Guards calls. JVM monitors are reentrant, so findCall can take this lock again from inside
     * methods that already hold it, as removeCall and the state handlers do.
     */
    val callLock = Any()

    val conferenceLock = Any()

    /**
     * Held by each dispatch task while it loops over callStateListeners, so any code that changes
     * that list has to take the same lock.
     */
    val eventLock = Any()

    /**
     * Guarded by eventLock.
     */
    internal val callStateListeners: MutableList<CallStateListener> = mutableListOf()

    /**
     * Its isConnected() result is read as the current mute state, and muteCall changes that state
     * through setSpeakerOn(muted); it also supplies the URI for new conferences. While it is null,
     * the mute state reads as false and no change is made.
     */
    var muteController: CallEventListener? = null

    var callServiceHolder: SpeakerStateRequest? = null

    /**
     * Returns the first top-level entry, in list order, whose mediaStatus is 1. Entries whose
     * telecom call has a parent, such as conference children, are skipped, and null is returned
     * when nothing matches.
     */
    @JvmStatic
    fun findActiveCall(): NativeInCall? {
        synchronized(callLock) {
            for (call in calls) {
                if (call.call.parent == null) {
                    if (call.mediaStatus == 1) {
                        return call
                    }
                }
            }
            return null
        }
    }

    /**
     * Returns the first entry whose wrapped call equals the given one, or null. The lock covers
     * only the scan, so callers that then change the list wrap the lookup in their own
     * synchronized(callLock) block.
     */
    @JvmStatic
    fun findCall(call: Call): NativeInCall? {
        synchronized(callLock) {
            for (current in calls) {
                if (call == current.call) {
                    return current
                }
            }
        }
        return null
    }

    /**
     * Removes a non-conference call and notifies its final state.
     */
    @JvmStatic
    fun removeCall(call: Call) {
        // The lookup, removal and snapshot all run under callLock, so no state handler can swap
        // the entry in between.
        synchronized(callLock) {
            var baseCall: NativeInCall? = findCall(call)
            if (baseCall != null) {
                // The final state comes from the telecom state and the stored state, combined by
                // CallUtils.convertCallState; the media status is read from the telecom call
                // itself.
                val newCallState: Int = CallUtils.convertCallState(CallUtils.getCallState(call),
                        baseCall.callState)
                val newMediaStatus: Int = CallUtils.toSimpleState(call)
                baseCall.call.unregisterCallback(handler)
                calls.remove(baseCall)
                // Listeners get a fresh NativeCall copy with the final state; it is built after
                // the removal and is never stored in calls.
                baseCall = NativeCall(baseCall.id,
                        call,
                        baseCall.slotId,
                        baseCall.isIncoming,
                        baseCall.isMuted,
                        newCallState,
                        newMediaStatus,
                        baseCall.timestamp,
                        baseCall.uri)
                // Calls still inside a conference produce no call-state event when they are
                // removed.
                if (call.parent == null) {
                    notifyCallStateEvent(baseCall)
                }
            } else {
                UiLog.warn("InCallAPI", "handleRemoveCall.synchronized",
                        "call does not exist anymore")
            }
        }
    }

    /**
     * Conference counterpart of removeCall. If the stored entry is missing or is not a
     * NativeInConferenceCall, the method only logs and removes nothing. Otherwise the final
     * snapshot keeps the same participants list and goes out as a conference-state event.
     */
    @JvmStatic
    fun removeConference(call: Call) {
        synchronized(callLock) {
            val baseCall: NativeInCall? = findCall(call)
            if (baseCall == null || baseCall !is NativeInConferenceCall) {
                UiLog.warn("InCallAPI", "handleRemoveConference.synchronized",
                        "call does not exist anymore")
                return
            }
            val newCallState: Int = CallUtils.convertCallState(CallUtils.getCallState(call),
                    baseCall.callState)
            val newMediaStatus: Int = CallUtils.toSimpleState(call)
            baseCall.call.unregisterCallback(handler)
            calls.remove(baseCall)
            notifyConferenceStateEvent(NativeInConferenceCall(baseCall.id,
                    call,
                    baseCall.slotId,
                    baseCall.isMuted,
                    newCallState,
                    newMediaStatus,
                    baseCall.timestamp,
                    baseCall.uri,
                    baseCall.participants))
        }
    }

    /**
     * Returns false only when the call lacks CAPABILITY_MUTE, and true otherwise, even when
     * nothing changes. Example: with muteController null the current state reads as false. A
     * request with muted=false then returns early, and muted=true calls setSpeakerOn on nothing
     * and still returns true.
     */
    fun muteCall(call: NativeInCall, muted: Boolean): Boolean {
        UiLog.debug("InCallAPI", "muteCall", "mute=" + muted + ", call=" + call)
        if (!CallUtils.isCallCapable(call.call, Call.Details.CAPABILITY_MUTE)) {
            UiLog.warn("InCallAPI", "muteCall", "doesn't support mute")
            return false
        }
        val isMuted = muteController?.isConnected() ?: false
        if (isMuted == muted) {
            UiLog.warn("InCallAPI", "muteCall", "state already set isMuted=" + isMuted)
            return true
        }
        muteController?.setSpeakerOn(muted)
        return true
    }

    /**
     * Wraps the event in a traced runnable and submits it through SettingAction.submitTask on the
     * strand named InCallAPI.events; all three notify methods request that same strand name. The
     * listeners are called from inside the task.
     */
    fun notifyCallStateEvent(call: NativeCall) {
        class DispatchRunnable2(var call:NativeCall):TraceRunnable()
        {
            override fun runImpl()
            {
                // Sends the event to the registry's call state listeners.
                DispatchRunnable30(call, 3).run()
            }
        }
        val task = WmcTask.TaskBuilder("InCallAPI.notifyOnCallStateEvent")
                .setStrand(Strand.StrandFactory.getOrCreate("InCallAPI.events"))
                .setRunnable(DispatchRunnable2(call))
        SettingAction.submitTask(task)
    }

    /**
     * Posts a task that holds eventLock and hands the conference to each listener's
     * onConferenceParticipantsStateEvent. The same conference object is passed, not a copy, so a
     * listener sees the participants as they are when the task runs.
     */
    fun notifyConferenceParticipantUpdate(call: NativeInConferenceCall) {
        class Task2(var call:NativeInConferenceCall):TraceRunnable()
        {
            override fun runImpl()
            {
                synchronized(eventLock) { callStateListeners.forEach { it.onConferenceParticipantsStateEvent(call) } }
            }
        }
        val task: WmcTask.TaskBuilder = WmcTask.TaskBuilder("InCallAPI.notifyOnConferenceParticipantUpdateEven")
                .setStrand(Strand.StrandFactory.getOrCreate("InCallAPI.events"))
                .setRunnable(Task2(call))
        SettingAction.submitTask(task)
    }

    /**
     * Same pattern for whole-conference state: each listener's onConferenceStateEvent receives the
     * given snapshot while eventLock is held.
     */
    fun notifyConferenceStateEvent(call: NativeInConferenceCall) {
        class DispachRunnable3(var call:NativeInConferenceCall):TraceRunnable()
        {
            override fun runImpl()
            {
                synchronized(eventLock)
                {
                    for (callback in callStateListeners)
                    {
                        callback.onConferenceStateEvent(call)
                    }
                }
            }
        }
        val task: WmcTask.TaskBuilder = WmcTask.TaskBuilder("InCallAPI.notifyOnConferenceStateEvent")
                .setStrand(Strand.StrandFactory.getOrCreate("InCallAPI.events"))
                .setRunnable(DispachRunnable3(call))
        SettingAction.submitTask(task)
    }

    /**
     * Updates the participant entry of this call in the conference it belongs or belonged to.
     */
    fun onCallAttached(call: NativeCall) {
        // The branch depends on the call's current telecom parent. With a parent, the call is
        // joining that conference or changing state inside it; without one, it has left.
        val parent: Call? = call.call.parent
        if (parent != null) {
            // The parent must already be a tracked conference entry, so processNewConference has
            // to add the conference to calls before its children are attached.
            val baseCall: NativeInCall? = findCall(parent)
            if (baseCall == null || !(baseCall is NativeInConferenceCall)) {
                UiLog.warn("InCallAPI", "onCallAttached", "the parent not found")
                return
            }
            val conference: NativeInConferenceCall = baseCall
            var found = false
            // A matching participant is replaced with status 1 and the child's current media
            // status, keeping its peer and call id. Example: a child with id c2 that is not listed
            // yet is instead appended with status 1 and its caller id.
            conference.participants.forEachIndexed { index, participant ->
                if (participant.callId == call.id) {
                    val newStatus: Int = CallUtils.toSimpleState(call.call)
                    conference.participants[index] = InCallParticipant(1,
                            newStatus,
                            participant.peer,
                            participant.callId)
                    found = true
                }
            }
            if (!found) {
                conference.participants.add(InCallParticipant(1,
                        CallUtils.toSimpleState(call.call),
                        call.buildCallerId(),
                        call.id))
            }
            notifyConferenceParticipantUpdate(conference)
        } else {
            // No parent: look for a conference that still lists this call
            var confCall: NativeInConferenceCall? = null
            // Only the scan runs under callLock, and the first conference whose participants
            // include this call's id wins.
            synchronized(callLock) {
                search@ for (currentCall in calls) {
                    if (currentCall is NativeInConferenceCall) {
                        for (child in currentCall.participants) {
                            if (child.callId == call.id) {
                                confCall = currentCall
                                break@search
                            }
                        }
                    }
                }
            }
            if (confCall == null) {
                UiLog.warn("InCallAPI", "onCallAttached",
                        "the participant does not belong to any conference")
                return
            }
            val conference: NativeInConferenceCall = confCall
            // The call stays in the participants list but is marked with status 3, keeping its
            // last media status.
            conference.participants.forEachIndexed { index, participant ->
                if (participant.callId == call.id) {
                    conference.participants[index] = InCallParticipant(3,
                            participant.mediaStatus,
                            participant.peer,
                            participant.callId)
                }
            }
            notifyConferenceParticipantUpdate(conference)
        }
    }

    /**
     * Reports a parent change for a tracked NativeCall and refreshes its conference participant
     * entry. With a parent the event carries callState 6, and without one it carries the stored
     * state, so a child merged into a conference is reported as 6. The stored entry itself is not
     * replaced. The event is sent in both cases, and then onCallAttached runs with the stored
     * entry under callLock.
     */
    fun onCallParentChanged(call: Call) {
        val hasParent = call.parent != null
        val baseCall: NativeInCall? = findCall(call)
        if (baseCall == null || !(baseCall is NativeCall)) {
            UiLog.warn("InCallAPI", "onCallParentChanged", "call not found")
            return
        }
        val simpleCall: NativeCall = baseCall
        val newState = if (!hasParent) simpleCall.callState else null
        val updatedCall = NativeCall(simpleCall.id, simpleCall.call,
                simpleCall.slotId, simpleCall.isIncoming,
                simpleCall.isMuted, newState ?: 6,
                simpleCall.mediaStatus, simpleCall.timestamp, simpleCall.uri)
        notifyCallStateEvent(updatedCall)
        synchronized(callLock) {
            onCallAttached(baseCall)
        }
    }

    /**
     * Builds a conference entry from a telecom call with children, then attaches each child. The
     * order matters: the entry must be in calls before onCallParentChanged runs for the children,
     * because onCallAttached looks up the parent there.
     */
    fun processNewConference(call: Call) {
        UiLog.debug("InCallAPI", "processNewConference", "call=" + call)
        val children = call.children
        // A conference without children is not created at all.
        if (ListUtils2.isNullOrEmpty(children)) {
            UiLog.error("InCallAPI", "processNewConference", "no children calls")
            return
        }
        // onCallAttached later replaces and appends elements while iterating this list. A
        // CopyOnWriteArrayList iterates over a snapshot, so those changes do not throw.
        val participants = CopyOnWriteArrayList<InCallParticipant>()
        // Children that are not tracked as NativeCall entries are left out; the rest start with
        // participant status 4.
        for (participant in children) {
            val call = findCall(participant)
            if (call != null && call is NativeCall) {
                participants.add(InCallParticipant(4,
                        CallUtils.toSimpleState(participant),
                        call.buildCallerId(),
                        call.id))
            }
        }
        // The id comes from ChatUtils2.appendLong with the current time. The initial state is
        // converted with 7 passed as the previous state, and the conference starts with isMuted
        // false.
        val baseCall: NativeInConferenceCall = NativeInConferenceCall(
                ChatUtils2.appendLong(System.currentTimeMillis(), "NativeConference:"),
                call,
                CallUtils.getSlotId(COMLibApp.getContext(), call),
                false,
                CallUtils.convertCallState(CallUtils.getCallState(call), 7),
                CallUtils.toSimpleState(call),
                System.currentTimeMillis(),
                muteController?.getCallUri(call),
                participants)
        UiLog.info("InCallAPI", "processNewConference", "Call=" + baseCall)
        synchronized(callLock) {calls.add(baseCall)
        }
        // Calls setSpeakerOn(false) only if the controller currently reads as muted; nothing
        // happens if the call does not support mute.
        muteCall(baseCall, false)
        notifyConferenceStateEvent(baseCall)
        // For a child whose parent is set, this reports state 6 and rewrites its participant entry
        // from status 4 to status 1.
        for (child in children) {
            onCallParentChanged(child)
        }
    }

    /**
     * Swaps the new wrapper into the slot of the stored one. The lookup goes through equals, so
     * the new copy has to compare equal to the old entry for the swap to happen; otherwise only a
     * warning is logged. Every caller holds callLock.
     */
    fun updateBaseCall(newBaseCall:NativeInCall)
    {
        // Replaces the stored entry that equals the given call
        val indexOf = calls.indexOf(newBaseCall)
        if (indexOf == -1)
        {
            UiLog.warn("InCallAPI", "updateBaseCall", "call does not exist")
            return
        }
        calls[indexOf] = newBaseCall
    }

    /**
     * New calls go through the parent-change path, which acts only on calls already present in
     * calls and logs otherwise.
     */
    override fun onCallAdded(call:Call)
    {
        onCallParentChanged(call)
    }

    /**
     * CallUtils.isConference decides whether the conference removal or the single-call removal
     * runs.
     */
    override fun onCallRemoved(call: Call) {
        if (CallUtils.isConference(call)) {
            removeConference(call)
        } else {
            removeCall(call)
        }
    }

    /**
     * Takes one of three paths: conference calls, children of a tracked conference, and top-level
     * single calls. Each path ignores state 7 and skips when neither the converted state nor the
     * media status changed. Otherwise it stores a rebuilt wrapper through updateBaseCall. Only the
     * conference and top-level paths send state events; the child path updates its participant
     * entry instead.
     */
    override fun onCallStateChanged(call: Call, state: Int) {
        val isConference = CallUtils.isConference(call)
        if (isConference) {
            UiLog.debug("InCallAPI", "onConferenceStateChanged", "call=" + call + ", state=" + state)
            if (state == 7) {
                // State 7 is not processed here
                return
            }
            synchronized(callLock) {
                val baseCall: NativeInCall? = findCall(call)
                if (baseCall == null || !(baseCall is NativeInConferenceCall)) {
                    UiLog.warn("InCallAPI", "onConferenceStateChanged.synchronized",
                            "No call found=$call")
                    return
                }
                val oldState: Int = baseCall.callState
                // The stored callState is passed to CallUtils.convertCallState as the previous
                // state.
                val newState: Int = CallUtils.convertCallState(state, oldState)
                val oldMediaStatus: Int = baseCall.mediaStatus
                val newMediaStatus: Int = CallUtils.toSimpleState(call)
                UiLog.debug("InCallAPI", "onConferenceStateChanged.synchronized",
                        "oldState=" + oldState
                                + ", newState=" + newState
                                + ", oldMediaStatus=" + oldMediaStatus
                                + ", newMediaStatus=" + newMediaStatus)
                if (oldState == newState && oldMediaStatus == newMediaStatus) {
                    return
                }
                if (oldState == 5
                        && newState == 5
                        && oldMediaStatus == 2
                        && newMediaStatus == 1) {
                    // Media resumed: restore the stored mute state if it differs.
                    var isCallMuted = false
                    val controller = muteController
                    if (controller != null) {
                        isCallMuted = controller.isConnected()
                    }
                    if (isCallMuted != baseCall.isMuted) {
                        muteCall(baseCall, baseCall.isMuted)
                    }
                }
                // The rebuilt entry keeps the id, slot, mute flag, timestamp, uri and the same
                // participants list, and takes the fresh telecom Call, state and media status.
                val newBaseCall = NativeInConferenceCall(baseCall.id,
                        call,
                        baseCall.slotId,
                        baseCall.isMuted,
                        newState,
                        newMediaStatus,
                        baseCall.timestamp,
                        baseCall.uri,
                        baseCall.participants)
                updateBaseCall(newBaseCall)
                notifyConferenceStateEvent(newBaseCall)
            }
        } else if (call.parent != null) {
            // The parent lookup runs before the state-7 check and outside callLock. A child whose
            // parent is not a tracked conference is dropped without updating its own entry.
            val parent: Call = call.parent
            val conference: NativeInCall? = findCall(parent)
            if (conference == null || !(conference is NativeInConferenceCall)) {
                UiLog.warn("InCallAPI", "onStateChanged", "no conference found")
                return
            }
            UiLog.debug("InCallAPI", "onConferenceCallChildStateChanged", "call=" + call
                    + ", state=" + state)
            if (state == 7) {
                // State 7 is not processed here
                return
            }
            synchronized(callLock) {
                val baseCall: NativeInCall? = findCall(call)
                if (baseCall == null || !(baseCall is NativeCall)) {
                    UiLog.warn("InCallAPI", "onConferenceCallChildStateChanged.synchronized",
                            "No call found=$call")
                    return
                }
                val oldState: Int = baseCall.callState
                val newState: Int = CallUtils.convertCallState(state, oldState)
                val oldMediaStatus: Int = baseCall.mediaStatus
                val newMediaStatus: Int = CallUtils.toSimpleState(call)
                UiLog.debug("InCallAPI", "onConferenceCallChildStateChanged.synchronized",
                        "oldState=" + oldState
                                + ", newState=" + newState
                                + ", oldMediaStatus=" + oldMediaStatus
                                + ", newMediaStatus=" + newMediaStatus)
                if (oldState == newState && oldMediaStatus == newMediaStatus) {
                    return
                }
                // Children get no call-state event. After the new copy is stored, onCallAttached
                // rewrites the child's participant entry to status 1 with the new media status and
                // posts a participant update.
                val newBaseCall = NativeCall(baseCall.id,
                        call,
                        baseCall.slotId, baseCall.isIncoming,
                        baseCall.isMuted,
                        newState,
                        newMediaStatus,
                        baseCall.timestamp,
                        baseCall.uri)
                updateBaseCall(newBaseCall)
                onCallAttached(newBaseCall)
            }
        } else {
            UiLog.debug("InCallAPI", "onCallStateChanged", "call=" + call + ", state=" + state)
            if (state == 7) {
                // State 7 is not processed here
                return
            }
            synchronized(callLock) {
                var baseCall: NativeInCall? = findCall(call)
                if (baseCall == null || !(baseCall is NativeCall)) {
                    UiLog.warn("InCallAPI", "onCallStateChanged.synchronized",
                            "No call found=$call")
                    return
                }
                val oldState: Int = baseCall.callState
                val newState: Int = CallUtils.convertCallState(state, oldState)
                val oldMediaStatus: Int = baseCall.mediaStatus
                val newMediaStatus: Int = CallUtils.toSimpleState(call)
                UiLog.debug("InCallAPI", "onCallStateChanged.synchronized",
                        "oldState=" + oldState
                                + ", newState=" + newState
                                + ", oldMediaStatus=" + oldMediaStatus
                                + ", newMediaStatus=" + newMediaStatus)
                if (oldState == newState && oldMediaStatus == newMediaStatus) {
                    return
                }
                // Mute restoration runs only when the new state is 5 and the media status ends at
                // 1. That covers two cases: state 5 with media 2 moving to state 5 with media 1,
                // and any other state moving to state 5 with media 1.
                if (newState == 5) {
                    if (oldState == 5) {
                        if (oldMediaStatus == 2
                                && newMediaStatus == 1) {
                            // Media resumed: restore the stored mute state if it differs.
                            var isCallMuted = false
                            val controller = muteController
                            if (controller != null) {
                                isCallMuted = controller.isConnected()
                            }
                            if (isCallMuted != baseCall.isMuted) {
                                muteCall(baseCall, baseCall.isMuted)
                            }
                        }
                    } else if (newMediaStatus == 1) {
                        // Call just became active: apply the stored mute state if it differs.
                        var isCallMuted = false
                        val controller = muteController
                        if (controller != null) {
                            isCallMuted = controller.isConnected()
                        }
                        if (isCallMuted != baseCall.isMuted) {
                            muteCall(baseCall, baseCall.isMuted)
                        }
                    }
                }
                baseCall = NativeCall(baseCall.id,
                        call, baseCall.slotId,
                        baseCall.isIncoming,
                        baseCall.isMuted,
                        newState,
                        newMediaStatus,
                        baseCall.timestamp,
                        baseCall.uri)
                updateBaseCall(baseCall)
                // The event is sent only if the call still has no parent when this check runs.
                if (call.parent == null) {
                    notifyCallStateEvent(baseCall)
                }
            }
        }
    }

    /**
     * Creates a conference entry once a conference call has at least two children and is not
     * tracked yet. Example: a conference with one child, or a children change for a conference
     * already in calls, changes nothing here.
     */
    override fun onChildrenChanged(call: Call, children: List<Call>) {
        val participants = children.size
        val isConference = CallUtils.isConference(call)
        UiLog.debug("InCallAPI", "onChildrenChanged",
                "isConference=" + isConference + ", participants=" + participants)
        if (isConference && participants >= 2) {
            if (findCall(call) != null) {
                UiLog.debug("InCallAPI", "onChildrenChanged", "conference already exists")
                return
            }
            processNewConference(call)
        }
    }
}
