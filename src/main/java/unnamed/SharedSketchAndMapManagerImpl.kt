/*
 * Tracks a single current shared sketch or shared map session and fans enriched-calling events out
 * to registered listeners. Incoming-session and state-change callbacks write currentSession,
 * pendingActions and currentLocation. The accept, reject, stop and send methods read
 * currentSession for its id or peer, and return early when it is null. Every action sent or
 * received passes through addTrackedAction, so pendingActions holds both directions until a new
 * session, a reject or a state change at ordinal 4, 6, 7 or 8 clears it. Configuration,
 * control-state and cancel work is handed to tasks submitted through SettingAction instead of
 * being done inline.
 */
package unnamed

import android.content.Context
import com.lanretix.android.cmail.calls.CallsManager
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.notifications.AppNotificationManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.Configuration
import com.dortatra.wcl.GeoURI
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.EnrichedCallingAPI
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.EnrichedCallingSharedModuleData
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.EnrichedCallingSharedModuleData.State
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.actions.EnrichedCallingSharedModuleAction
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.actions.EnrichedCallingSharedModuleAction.Type
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.sharedmap.EnrichedCallingSharedMap
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.sharedsketch.EnrichedCallingSharedSketch
import java.util.concurrent.CopyOnWriteArrayList

class SharedSketchAndMapManagerImpl @JvmOverloads constructor() : ActivityHooks,
    EnrichedCallingAPI.EventSharedMapStateChangeCallback, EnrichedCallingAPI.EventIncomingSharedMapCallback,
    EnrichedCallingAPI.EventSharedSketchStateChangeCallback, EnrichedCallingAPI.EventIncomingSharedSketchCallback,
    EnrichedCallingAPI.EventIncomingSharedSketchActionsCallback, EnrichedCallingAPI.EventIncomingSharedMapActionsCallback,
    EnrichedCallingAPI.EventSharedSketchActionsStateChangeCallback, EnrichedCallingAPI.EventSharedMapActionsStateChangeCallback,
    ChatbotsLoadListener, RemoteConfig.AvailabilityListener {
    /**
     * Guards the remote-config registration in init; no other member of this class reads or writes
     * it.
     */
    @JvmField
    var registered = false
    /**
     * Reset to null whenever a session is adopted, rejected or ended. The map ordinal-4 branch
     * reads it to decide whether to start a location fetch.
     */
    @JvmField
    var currentLocation: GeoURI? = null
    /**
     * Holds one session, map or sketch. Each incoming session and each state change at ordinal 2
     * or 4 replaces it; a reject, or ordinals 6 to 8 with a matching class, set it back to null.
     */
    @JvmField
    var currentSession: EnrichedCallingSharedModuleData? = null
    /**
     * Copy-on-write lists let the callbacks iterate while listeners are added or removed on other
     * threads; each loop sees a snapshot taken when it started.
     */
    @JvmField
    val pendingActions = CopyOnWriteArrayList<EnrichedCallingSharedModuleAction>()
    @JvmField
    val sketchListeners = CopyOnWriteArrayList<SharedSketchListener>()
    @JvmField
    val mapListeners = CopyOnWriteArrayList<MapStateCallback>()
    /**
     * Filled by subscribeSharedSketchActionsEvent; each entry receives incoming sketch action
     * lists through onResult.
     */
    @JvmField
    val sketchActionListeners = CopyOnWriteArrayList<ResultListener>()
    /**
     * Each entry receives incoming map action lists through onSharedActionsChanged.
     */
    @JvmField
    val mapActionListeners = CopyOnWriteArrayList<MapActionCallback>()

    /**
     * Always registers for control-state changes. Only when ComLib is already initialized does it
     * also join RemoteConfig availability updates and set both the sharedsketchauth and
     * sharedmapauth values to false. registered starts false in a new instance, so that branch
     * runs at most once per construction.
     */
    init {
        ((ControlManager.getInstance() as ControlManagerImpl)).addStateListener(this)
        if ((ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized) {
            (ControlManager.getInstance() as ControlManagerImpl).addStateListener(this)
            if (!registered) {
                registered = true
                val remoteConfig = RemoteConfig.instance
                remoteConfig.addListener(this)
                remoteConfig.setValue("/application/services/sharedsketchauth", false)
                remoteConfig.setValue("/application/services/sharedmapauth", false)
                CallsManager.getInstance()
            }
        }
    }

    /**
     * Accepts by id. Unlike the reject methods, it leaves currentSession and pendingActions in
     * place for the state changes that follow.
     */
    fun acceptSharedMapSession() {
        UiLog.debug("SharedSketchAndMapManager", "acceptSharedMapSession", DebugStrings.enrichedCallingDataToString(currentSession))
        if (currentSession == null) {
            UiLog.debug("SharedSketchAndMapManager", "acceptSharedMapSession", "we have no current session")
            return
        }
        FeatureCheck.getEnrichedCallingApi().acceptSharedMap(currentSession!!.id)
    }

    /**
     * Stores every action type except version, close, unknown and redo; for example, a redo that
     * is sent is still passed to the API but is not kept in pendingActions.
     */
    fun addTrackedAction(sharedModuleAction: EnrichedCallingSharedModuleAction) {
        if (sharedModuleAction.type !== Type.TYPE_VERSION && sharedModuleAction.type !== Type.TYPE_CLOSE && sharedModuleAction.type !== Type.TYPE_UNKNOWN && sharedModuleAction.type !== Type.TYPE_REDO) {
            pendingActions.add(sharedModuleAction)
        }
    }

    /**
     * Hands the cancel to a task on the SharedSketchAndMapManager strand with duplicatedPolicy 1,
     * passing the incoming session along. The incoming callbacks call this instead of adopting the
     * new session.
     */
    fun cancelAllSessions(enrichedCallingModuleData: EnrichedCallingSharedModuleData) {
        val taskBuilder = WmcTask.TaskBuilder("SharedSketchAndMapManager.cancelAllSessions")
        taskBuilder.duplicatedPolicy = 1
        taskBuilder.strand = Strand.StrandFactory.getOrCreate("SharedSketchAndMapManager")
        taskBuilder.runnable = UiTaskRunnable(7, this, enrichedCallingModuleData)
        SettingAction.submitTask(taskBuilder)
    }

    /**
     * Registers a listener for the shared sketch's actions, once (the shared map registers its
     * action listeners the same way).
     */
    fun subscribeSharedSketchActionsEvent(listener: ResultListener) {
        UiLog.debug("SharedSketchAndMapManager", "subscribeSharedSketchActionsEvent", "")
        // The contains check keeps one listener from being added twice, and so from being called
        // twice for each event.
        if (!sketchActionListeners.contains(listener)) {
            sketchActionListeners.add(listener)
        }
    }

    /**
     * Removing a listener that was never added leaves the list unchanged.
     */
    fun unsubscribeSharedSketchActionsEvent(listener: ResultListener) {
        UiLog.debug("SharedSketchAndMapManager", "unsubscribeSharedSketchActionsEvent", "")
        sketchActionListeners.remove(listener)
    }

    /**
     * Returns true only for an outgoing session (isIncoming false) in the connecting,
     * pending-accept or idle state. No session, an incoming one, or any of the later listed states
     * gives false. A state in neither list is logged as a warning and also gives false. Example:
     * an outgoing session in STATE_CONNECTED returns false, so a new incoming map becomes the
     * current session.
     */
    fun hasPendingOutgoingSession(): Boolean {
        var hasPendingOutgoingSession = false
        UiLog.debug("SharedSketchAndMapManager", "hasPendingOutgoingSession", "check for pending outgoing sessions: " + DebugStrings.enrichedCallingDataToString(currentSession))
        if (currentSession != null && !currentSession!!.isIncoming) {
            val state = currentSession!!.state
            when (state) {
                State.STATE_CONNECTING, State.STATE_PENDING_ACCEPT, State.STATE_IDLE -> hasPendingOutgoingSession = true
                State.STATE_CONNECTED, State.STATE_ACTIVE, State.STATE_CLOSING, State.STATE_CLOSED, State.STATE_CANCELLED, State.STATE_FAILED -> {}
                else -> UiLog.warn("SharedSketchAndMapManager", "hasPendingOutgoingSession", "invalid share state found: " + state)
            }
        }
        return hasPendingOutgoingSession
    }

    /**
     * Rejects by id and then drops all local session state together, so a second call logs and
     * returns early.
     */
    fun rejectSharedMapSession() {
        UiLog.debug("SharedSketchAndMapManager", "rejectSharedMapSession", "")
        if (currentSession == null) {
            UiLog.debug("SharedSketchAndMapManager", "rejectSharedMapSession", "we have no current session")
            return
        }
        FeatureCheck.getEnrichedCallingApi().rejectSharedMap(currentSession!!.id)
        pendingActions.clear()
        currentSession = null
        currentLocation = null
    }

    /**
     * Mirrors rejectSharedMapSession, but calls rejectSharedSketch.
     */
    fun rejectSharedSketchSession() {
        UiLog.debug("SharedSketchAndMapManager", "rejectSharedSketchSession", DebugStrings.enrichedCallingDataToString(currentSession))
        if (currentSession == null) {
            UiLog.debug("SharedSketchAndMapManager", "rejectSharedSketchSession", "we have no current session")
            return
        }
        FeatureCheck.getEnrichedCallingApi().rejectSharedSketch(currentSession!!.id)
        pendingActions.clear()
        currentSession = null
        currentLocation = null
    }

    /**
     * The action is tracked before the send call, so it is already in pendingActions if sending
     * throws. It goes to the current session's peer as a one-element list.
     */
    fun sendSharedMapAction(sharedModuleAction: EnrichedCallingSharedModuleAction) {
        if (currentSession == null) {
            UiLog.debug("SharedSketchAndMapManager", "sendSharedMapAction", "we have no current session")
            return
        }
        UiLog.debug("SharedSketchAndMapManager", "sendSharedMapAction", sharedModuleAction.toString())
        addTrackedAction(sharedModuleAction)
        COMLibApp.comLibInstance().apis().enrichedCalling().sendSharedMapActions(ContactLog(5), currentSession!!.peer, listOf(sharedModuleAction))
    }

    /**
     * Mirrors sendSharedMapAction, but uses the sketch API with its own callback object.
     */
    fun sendSharedSketchAction(sharedModuleAction: EnrichedCallingSharedModuleAction) {
        if (currentSession == null) {
            UiLog.debug("SharedSketchAndMapManager", "sendSharedSketchAction", "we have no current session")
            return
        }
        UiLog.debug("SharedSketchAndMapManager", "sendSharedSketchAction", sharedModuleAction.toString())
        addTrackedAction(sharedModuleAction)
        COMLibApp.comLibInstance().apis().enrichedCalling().sendSharedSketchActions(SettingsChangeCallbacks(), currentSession!!.peer, listOf(sharedModuleAction))
    }

    /**
     * Asks the API to stop the map by id and leaves local state alone. That state is cleared only
     * by a reject, or by onSharedMapStateChanged at ordinal 6, 7 or 8.
     */
    fun stopSharedMapSession() {
        UiLog.debug("SharedSketchAndMapManager", "stopSharedMapSession", DebugStrings.enrichedCallingDataToString(currentSession))
        if (currentSession == null) {
            UiLog.warn("SharedSketchAndMapManager", "stopSharedMapSession", "No current session found")
            return
        }
        FeatureCheck.getEnrichedCallingApi().stopSharedMap(currentSession!!.id)
    }

    /**
     * Mirrors stopSharedMapSession for the sketch; it logs at debug rather than warn when no
     * session is held.
     */
    fun stopSharedSketchSession() {
        UiLog.debug("SharedSketchAndMapManager", "stopSharedSketchSession", DebugStrings.enrichedCallingDataToString(currentSession))
        if (currentSession == null) {
            UiLog.debug("SharedSketchAndMapManager", "stopSharedSketchSession", "No current session found")
            return
        }
        FeatureCheck.getEnrichedCallingApi().stopSharedSketch(currentSession!!.id)
    }

    /**
     * Ignores both arguments and queues a task running MultiTaskRunnable4 with code 4.
     */
    override fun onConfigurationUpdated(configuration: Configuration, z: Boolean) {
        val taskBuilder = WmcTask.TaskBuilder("SharedSketchAndMapManager.onConfigurationUpdated")
        taskBuilder.runnable = MultiTaskRunnable4(this, 4)
        SettingAction.submitTask(taskBuilder)
    }

    /**
     * While an outgoing session is pending, the incoming map goes to cancelAllSessions and is
     * neither stored nor announced. Otherwise it replaces currentSession, clears actions and
     * location, reaches each map listener, and then shows a map-session notification for its peer.
     */
    public override fun onIncomingSharedMap(enrichedCallingSharedMap: EnrichedCallingSharedMap) {
        UiLog.debug("SharedSketchAndMapManager", "onIncomingSharedMap", DebugStrings.enrichedCallingDataToString(enrichedCallingSharedMap))
        if (hasPendingOutgoingSession()) {
            UiLog.debug("SharedSketchAndMapManager", "onIncomingSharedMap", "pending session found, cancel all sessions")
            cancelAllSessions(enrichedCallingSharedMap)
            return
        }
        currentSession = enrichedCallingSharedMap
        pendingActions.clear()
        currentLocation = null
        for (mapStateCallback in mapListeners) {
            UiLog.debug("SharedSketchAndMapManager", "onIncomingSharedMap", "Send to: $mapStateCallback")
            mapStateCallback.onIncomingSharedMap(enrichedCallingSharedMap)
        }
        SharedSessionNotifier.showMapSession(enrichedCallingSharedMap.peer)
    }

    /**
     * Each incoming action is tracked first. Then every map action listener gets the whole list,
     * including the types that addTrackedAction skips.
     */
    override fun onIncomingSharedMapActions(uri: URI?, list: List<EnrichedCallingSharedModuleAction>) {
        UiLog.debug("SharedSketchAndMapManager", "onIncomingSharedMapActions", "Uri: $uri")
        for (action in list) {
            addTrackedAction(action)
        }
        for (mapActionCallback in mapActionListeners) {
            UiLog.debug("SharedSketchAndMapManager", "onIncomingSharedMapActions", "Send to: $mapActionCallback")
            mapActionCallback.onSharedActionsChanged(list)
        }
    }

    /**
     * Follows the same flow as onIncomingSharedMap. Sketch listeners are told through
     * onSketchAdded, and a sketch-session notification is shown.
     */
    override fun onIncomingSharedSketch(enrichedCallingSharedSketch: EnrichedCallingSharedSketch) {
        UiLog.debug("SharedSketchAndMapManager", "onIncomingSharedSketch", DebugStrings.enrichedCallingDataToString(enrichedCallingSharedSketch))
        if (hasPendingOutgoingSession()) {
            UiLog.debug("SharedSketchAndMapManager", "onIncomingSharedSketch", "pending session found, cancel all sessions")
            cancelAllSessions(enrichedCallingSharedSketch)
            return
        }
        currentSession = enrichedCallingSharedSketch
        pendingActions.clear()
        currentLocation = null
        for (sharedSketchListener in sketchListeners) {
            UiLog.debug("SharedSketchAndMapManager", "onIncomingSharedSketch", "Send to: $sharedSketchListener")
            sharedSketchListener.onSketchAdded(enrichedCallingSharedSketch)
        }
        SharedSessionNotifier.showSketchSession(enrichedCallingSharedSketch.peer)
    }

    /**
     * As with maps, actions are tracked before each sketch action listener receives the full list
     * through onResult.
     */
    override fun onIncomingSharedSketchActions(uri: URI?, list: List<EnrichedCallingSharedModuleAction>) {
        UiLog.debug("SharedSketchAndMapManager", "onIncomingSharedSketchActions", "Uri: $uri")
        for (action in list) {
            addTrackedAction(action)
        }
        for (resultListener in sketchActionListeners) {
            UiLog.debug("SharedSketchAndMapManager", "onIncomingSharedSketchActions", "Send to: $resultListener")
            resultListener.onResult(list)
        }
    }

    override fun onSharedMapActionsStateChanged(uri: URI?, list: MutableList<EnrichedCallingSharedModuleAction>?) {
        ModeCheck.logUri("Uri: ", uri, "SharedSketchAndMapManager", "onSharedMapActionsStateChanged")
        for (mapActionCallback in mapActionListeners) {
            UiLog.debug("SharedSketchAndMapManager", "onSharedMapActionsStateChanged", "Send to: $mapActionCallback")
        }
    }

    /**
     * Updates local state by the state's ordinal. After that, every map listener receives
     * onSharedMapStateChanged, whichever branch ran.
     */
    override fun onSharedMapStateChanged(
        sharedMap: EnrichedCallingSharedMap
    ) {
        UiLog.debug("SharedSketchAndMapManager", "onSharedMapStateChanged", sharedMap.toString())
        // Dispatches on the raw ordinal of the session state
        when (sharedMap.state.ordinal) {
            // At ordinal 2 the map becomes current, and a notification is shown only if it is
            // incoming.
            2 -> {
                currentSession = sharedMap
                if (sharedMap.isIncoming) {
                    SharedSessionNotifier.showMapSession(sharedMap.peer)
                }
            }
            // Ordinal 4 clears tracked actions. For an incoming map with no location held, it
            // starts a CurrentLocationFinder, whose result goes to SharedMapLocationCallback.
            4 -> {
                currentSession = sharedMap
                pendingActions.clear()
                if (sharedMap.isIncoming && currentLocation == null) {
                    val context: Context = COMLibApp.getContext()
                    val locationFetcher = CurrentLocationFinder(context)
                    locationFetcher.connect(SharedMapLocationCallback(this, locationFetcher))
                }
            }
            // Ordinals 6 to 8 call loadSharedMap with this map's id. Local state is cleared only
            // when currentSession has the same class as this map; for example, a current sketch
            // session survives a map reaching ordinal 7. The peer's notification with id 10 is
            // dismissed in either case.
            6, 7, 8 -> {
                FeatureCheck.getEnrichedCallingApi().loadSharedMap(StringFormatter3(4), sharedMap.id)
                val session = currentSession
                if (session != null && sharedMap.javaClass == session.javaClass) {
                    pendingActions.clear()
                    currentSession = null
                    currentLocation = null
                }
                AppNotificationManager.getController().dismissNotification(10, NotificationUtils.getUriHash(sharedMap.peer))
            }
            else -> {
                // Any other ordinal only dismisses the peer's notification and leaves
                // currentSession unchanged.
                AppNotificationManager.getController().dismissNotification(10, NotificationUtils.getUriHash(sharedMap.peer))
            }
        }
        for (mapStateCallback in mapListeners) {
            UiLog.debug("SharedSketchAndMapManager", "onSharedMapStateChanged", "Send to: $mapStateCallback")
            mapStateCallback.onSharedMapStateChanged(sharedMap)
        }
    }

    override fun onSharedSketchActionsStateChanged(uri: URI?, list: List<EnrichedCallingSharedModuleAction?>?) {
        ModeCheck.logUri("Uri: ", uri, "SharedSketchAndMapManager", "onSharedSketchActionsStateChanged")
        for (resultListener in sketchActionListeners) {
            UiLog.debug("SharedSketchAndMapManager", "onSharedSketchActionsStateChanged", "Send to: $resultListener")
        }
    }

    /**
     * Uses the same ordinal dispatch as the map handler, except that ordinal 4 also clears
     * currentLocation and starts no location fetch. Afterwards each sketch listener gets
     * onSketchRemoved for every state change, whatever the ordinal.
     */
    override fun onSharedSketchStateChanged(sharedSketch: EnrichedCallingSharedSketch) {
        UiLog.debug("SharedSketchAndMapManager", "onSharedSketchStateChanged", DebugStrings.enrichedCallingDataToString(sharedSketch))
        // Dispatches on the raw ordinal of the session state
        when (sharedSketch.state.ordinal) {
            2 -> {
                currentSession = sharedSketch
                if (sharedSketch.isIncoming) {
                    SharedSessionNotifier.showSketchSession(sharedSketch.peer)
                }
            }
            4 -> {
                currentSession = sharedSketch
                pendingActions.clear()
                currentLocation = null
            }
            // Loads by id through loadSharedSketch and clears local state under the same class
            // check as the map handler.
            6, 7, 8 -> {
                FeatureCheck.getEnrichedCallingApi().loadSharedSketch(StringFormatter3(4), sharedSketch.id)
                val session = currentSession
                if (session != null && sharedSketch.javaClass == session.javaClass) {
                    pendingActions.clear()
                    currentSession = null
                    currentLocation = null
                }
                AppNotificationManager.getController().dismissNotification(10, NotificationUtils.getUriHash(sharedSketch.peer))
            }
            else -> {
                AppNotificationManager.getController().dismissNotification(10, NotificationUtils.getUriHash(sharedSketch.peer))
            }
        }
        for (sharedSketchListener in sketchListeners) {
            UiLog.debug("SharedSketchAndMapManager", "onSharedSketchStateChanged", "onIncomingSharedSketch. Send to: $sharedSketchListener")
            sharedSketchListener.onSketchRemoved(sharedSketch)
        }
    }

    /**
     * Does nothing until ComLib is initialized. After that, each control-state change queues a
     * priority-1 task with duplicatedPolicy 1, running DispatchRunnable23 with code 6.
     */
    public override fun onStateChanged(controlState: ControlManagerImpl.ControlState) {
        UiLog.debug("SharedSketchAndMapManager", "onStateChanged", "State=$controlState")
        if (!(ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized) {
            return
        }
        val taskBuilder = WmcTask.TaskBuilder("SharedSketchAndMapManager.onStateChanged")
        taskBuilder.priority = 1
        taskBuilder.duplicatedPolicy = 1
        taskBuilder.runnable = DispatchRunnable23(this, 6)
        SettingAction.submitTask(taskBuilder)
    }
}
