/*
 * Keeps an in-memory cache of voice call actions keyed by URI and of contact numbers keyed by
 * contact id, answers which call type and phone account to offer for a URI, and tells registered
 * listeners when an action changes. Writes, cache loading and cleanup go to background tasks on
 * the dbKey strand, while notification work goes on the notifyVoiceCallKey strand. Setup runs once
 * the COM library is initialized, either from init or from onStateChanged. After that,
 * registration and capability events feed the notification tasks.
 */
package com.lanretix.android.cmail.calls

import androidx.annotation.WorkerThread
import com.lanretix.android.cmail.capabilities.CapabilitiesManager
import com.lanretix.android.cmail.control.ControlManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.Session
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.SessionAPI
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.JvmStatic
import unnamed.CallActionHelper
import unnamed.CapabilitiesUpdatedTask
import unnamed.CapabilityObserver
import unnamed.ClearVoiceCallData
import unnamed.CleanupTask
import unnamed.ContactVoiceCallListener
import unnamed.ControlManagerImpl
import unnamed.ChatbotsLoadListener
import unnamed.ExecutorProvider
import unnamed.GeneralVoiceCallChangedTask
import androidx.annotation.Keep
import unnamed.ListUtils2
import unnamed.VoiceCallCacheLoader
import unnamed.DispatchRunnable12
import unnamed.SettingAction
import unnamed.Strand
import unnamed.UriChangeListener
import unnamed.VoiceCallAction
import unnamed.VoiceCallActionOption
import unnamed.VoiceCallContactNumber
import unnamed.WmcTask
import unnamed.UiLog.debug
import unnamed.UiLog.reportAssertException

@Keep
internal object VoiceCallActionManager : ChatbotsLoadListener, CapabilityObserver, SessionAPI.EventRegistrationCallback {

    /**
     * The two strand keys split queued work in two: notification tasks use notifyVoiceCallKey and
     * stored-data tasks (load, save, cleanup, reset) use dbKey.
     */
    val notifyVoiceCallKey = Strand.StrandFactory.getOrCreate("VoiceCallActionManager.notifyVoiceCall")
    val dbKey = Strand.StrandFactory.getOrCreate("VoiceCallActionManager.db")

    /**
     * Read without locking by getVoiceCallActionOption, written by setVoiceCallActionForUri and
     * cleared by resetModule; a missing URI means the config default applies.
     */
    val callActionsByUri: ConcurrentHashMap<URI, VoiceCallAction> = ConcurrentHashMap()
    @JvmField val contactUris: ConcurrentHashMap<Long, VoiceCallContactNumber> = ConcurrentHashMap()
    /**
     * Plain HashMaps, so every read or write of the two listener maps must hold its matching lock
     * object.
     */
    private val listenersByUri: HashMap<URI, MutableList<UriChangeListener>> = HashMap()
    val listenersByContact: HashMap<Long, MutableList<ContactVoiceCallListener>> = HashMap()
    private val uriListenersLock = Any()
    val contactListenersLock = Any()
    private var isRegistered = false
    /**
     * Guards onCOMLibInitialized so that init and onStateChanged together start setup at most
     * once, even if both see the library as initialized.
     */
    private val comLibSetupStarted = AtomicBoolean(false)

    /**
     * The listener is added before isInitialized is checked, so an initialization that happens
     * between the two steps still reaches onStateChanged. If initialization is already
     * done, the listener is removed and setup runs here instead.
     */
    init {
        ControlManager.getInstance().addStateListener(this)
        if (ControlManager.getInstance().isComLibInitialized) {
            ControlManager.getInstance().removeStateListener(this)
            // If onStateChanged already won the race, compareAndSet fails here and setup is not
            // repeated.
            if (comLibSetupStarted.compareAndSet(false, true)) onCOMLibInitialized()
        }
    }

    @JvmStatic fun getVoiceCallActionOption(uri: URI): VoiceCallActionOption {
        debug("VoiceCallActionManager", "getVoiceCallActionForUri", "uri=$uri")

        // With no stored action, the type comes from config and the phone account is null.
        var voiceCallAction = callActionsByUri[uri] ?: run {
            debug("VoiceCallActionManager", "getDefaultCallActionByConfig", "Loading default call action from config")
            VoiceCallAction(uri, null, VoiceCallActionUtils.getDefaultVoiceCallActionType())
        }
        var voiceCallActionType = voiceCallAction.voiceCall
        // This result is treated as "enabled" for the chosen type; the name is used as it stands.
        var isVoiceCallActionEnabled = VoiceCallActionUtils.isVoiceCallActionRestricted(uri, voiceCallActionType)

        debug("VoiceCallActionManager", "getVoiceCallActionForUri", "voiceCallAction=$voiceCallAction isEnabled=$isVoiceCallActionEnabled")
        if (!isVoiceCallActionEnabled) {
            // 0 means that no voice call action type is set
            if (voiceCallActionType != 0) {
                // For example, a stored type 4 that fails the check tries 3, then 2, then 1 and
                // takes the first that passes; if none passes, 0 comes back and the original
                // action is kept.
                voiceCallActionType = getVoiceCallActionTypeFallback(uri, voiceCallActionType)
            }
            if (voiceCallActionType != 0 &&
                VoiceCallActionUtils.isVoiceCallActionRestricted(uri, voiceCallActionType)
            ) {
                // A substituted fallback type carries no phone account, since the stored account
                // belonged to the original type.
                voiceCallAction = VoiceCallAction(uri, null, voiceCallActionType)
                isVoiceCallActionEnabled = true
            }
        }

        // If no voice call action is enabled, use the CallActionHelper util
        val isCallableFallback: Boolean =
            isVoiceCallActionEnabled || CallActionHelper.isCallCapable(COMLibApp.getContext(), uri.username)

        val voiceCallActionOption = VoiceCallActionOption(voiceCallAction.phoneAccountId, voiceCallAction.voiceCall, isCallableFallback)
        debug("VoiceCallActionManager", "getVoiceCallActionForUri", "voiceCallActionOption=$voiceCallActionOption")
        return voiceCallActionOption
    }

    /**
     * Returns the first enabled type to fall back to, 0 if none is enabled, or the given type if it is invalid.
     * Types: 1 = cs, 2 = ip, 3 = cs enriched, 4 = ip enriched.
     */
    private fun getVoiceCallActionTypeFallback(uri: URI, voiceCallActionType: Int): Int {
        // Each set keeps insertion order, so the loop below tries the fallbacks in the listed
        // order.
        val fallbackTypes = when (voiceCallActionType) {
            1 -> {
                debug("VoiceCallActionManager", "getVoiceCallActionTypeFallback", "cs -> ip")
                linkedSetOf(2)
            }
            2 -> {
                debug("VoiceCallActionManager", "getVoiceCallActionTypeFallback", "ip -> cs")
                linkedSetOf(1)
            }
            3 -> {
                debug("VoiceCallActionManager", "getVoiceCallActionTypeFallback", "cs enriched -> cs")
                linkedSetOf(1)
            }
            4 -> {
                debug("VoiceCallActionManager", "getVoiceCallActionTypeFallback", "ip enriched -> cs enriched -> ip -> cs")
                linkedSetOf(3, 2, 1)
            }
            else -> {
                reportAssertException(IllegalArgumentException("getVoiceCallActionTypeFallback. Invalid VoiceCallActionType=[$voiceCallActionType]"))
                // Returns the input unchanged rather than 0, so the caller re-checks that same
                // invalid type.
                return voiceCallActionType
            }
        }
        for (fallbackType in fallbackTypes) {
            if (VoiceCallActionUtils.isVoiceCallActionRestricted(uri, fallbackType)) {
                debug("VoiceCallActionManager", "getVoiceCallActionTypeFallback", "Returning fallbackVoiceCall=$fallbackType")
                return fallbackType
            }
        }
        debug("VoiceCallActionManager", "getVoiceCallActionTypeFallback", "fallbackVoiceCall not available.")
        return 0
    }

    fun getVoiceCallNumberForContact(contactId: Long): URI? {
        debug("VoiceCallActionManager", "getVoiceCallNumberForContact", "contactId=$contactId")

        // Returns null both for an unknown contact and for a stored entry whose peer is null.
        val uri: URI? = contactUris[contactId]?.peer

        debug("VoiceCallActionManager", "getVoiceCallNumberForContact", "uri=$uri")
        return uri
    }

    fun notifyGeneralVoiceCallActionChanged() {
        val taskBuilder = WmcTask.TaskBuilder("VoiceCallActionManager. notifyGeneralVoiceCallActionChanged")
        taskBuilder.strand = notifyVoiceCallKey
        taskBuilder.runnable = GeneralVoiceCallChangedTask()
        // Queued on the notification strand, so listeners hear of the change later, not within
        // this call.
        SettingAction.submitTask(taskBuilder)
    }

    /** Queues removal of the stored voice call actions whose phone account no longer exists. */
    @JvmStatic fun clearVoiceCallForInvalidPhoneAccounts() {
        val taskBuilder = WmcTask.TaskBuilder("VoiceCallActionManager.clearVoiceCallForInvalidPhoneAccounts")
        taskBuilder.strand = dbKey
        // Runs on dbKey, the same strand as saves and resets for this data.
        taskBuilder.runnable = CleanupTask(1)
        SettingAction.submitTask(taskBuilder)
    }

    private fun notifyCapabilitiesUpdatedChanged(capabilityList: HashSet<URI>) {
        val taskBuilder = WmcTask.TaskBuilder("VoiceCallActionManager.notifyCapabilitiesUpdateChanged")
        taskBuilder.strand = notifyVoiceCallKey
        taskBuilder.runnable = CapabilitiesUpdatedTask(capabilityList)
        SettingAction.submitTask(taskBuilder)
    }

    @WorkerThread
    fun notifyUriListeners(uri: URI) {
        // Callbacks run on the caller's thread while the lock is held, so a slow listener blocks
        // adding and removing URI listeners.
        synchronized(uriListenersLock) {
            val listeners: List<UriChangeListener>? = listenersByUri[uri]
            if (listeners != null) {
                listeners.forEach { listener -> listener.onUriChanged(uri) }
            }
        }
    }

    @WorkerThread
    fun notifyContactListeners(contactID: Long) {
        synchronized(contactListenersLock) {
            val listeners: List<ContactVoiceCallListener>? = listenersByContact[contactID]
            if (listeners != null) {
                listeners.forEach { listener -> listener.onVoiceCallNumberChanged(contactID) }
            }
        }
    }

    /**
     * Tells every uri and contact listener, as when the default voice call action changes.
     */
    @WorkerThread
    fun notifyAllListeners() {
        // Keys are copied under the lock and then notified one by one; each notify call locks
        // again and reads the current list, so a URI whose listeners were removed in between gets
        // no callback.
        val uris = synchronized(uriListenersLock) { ArrayList(listenersByUri.keys) }
        uris.forEach { notifyUriListeners(it) }
        val contactIds = synchronized(contactListenersLock) { ArrayList(listenersByContact.keys) }
        contactIds.forEach { notifyContactListeners(it) }
    }

    /**
     * The action to save the new call type
     */
    fun setVoiceCallActionForUri(actionUri: URI, phoneAccountId: String?, voiceCallAction: Int) {
        debug("VoiceCallActionManager", "setVoiceCallActionForUri", "actionType=$voiceCallAction and phoneAccountId=$phoneAccountId for uri=$actionUri")

        // The cache is updated first, so getVoiceCallActionOption returns the new type at once,
        // before the queued save finishes.
        callActionsByUri[actionUri] = VoiceCallAction(actionUri, phoneAccountId, voiceCallAction)

        val taskBuilder = WmcTask.TaskBuilder("VoiceCallActionManager.setVoiceCallActionForUri")
        taskBuilder.strand = dbKey
        val runnable = DispatchRunnable12(actionUri, 4)
        taskBuilder.runnable = runnable
        // Unlike the other tasks, this one goes straight to ExecutorProvider instead of
        // SettingAction.submitTask.
        ExecutorProvider.execute(WmcTask(taskBuilder))

        // URI listeners are told synchronously on this thread; contact listeners are not notified
        // here.
        notifyUriListeners(actionUri)
    }

    fun addUriListener(uri: URI, listener: UriChangeListener) {
        synchronized(uriListenersLock) {
            // Adding the same listener twice for one URI keeps a single entry; the same listener
            // may still be registered under several URIs.
            listenersByUri.getOrPut(uri) { mutableListOf() }.let { listeners ->
                if (!listeners.contains(listener)) {
                    listeners.add(listener)
                }
            }
        }
    }

    /**
     * Removes the listener from every URI, not only one. Entries left empty are dropped so the map
     * holds no URIs without listeners.
     */
    fun removeListener(listener: UriChangeListener) {
        synchronized(uriListenersLock) {
            val iterator = listenersByUri.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                // The list is looked up again through the map by key; this gives the same list as
                // entry.value.
                val listeners: MutableList<UriChangeListener>? = listenersByUri[entry.key]
                listeners?.let { it.remove(listener) }
                if (ListUtils2.isNullOrEmpty(listenersByUri[entry.key])) {
                    // The iterator's own remove is used, so dropping the entry during the loop
                    // does not break iteration.
                    iterator.remove()
                }
            }
        }
    }

    @JvmStatic
    @Keep
    fun resetModule() {
        debug("VoiceCallActionManager", "resetModule", "reset call module")
        // Each map is cleared under its own lock, matching the add and notify paths.
        synchronized(uriListenersLock) { listenersByUri.clear() }
        synchronized(contactListenersLock) { listenersByContact.clear() }

        callActionsByUri.clear()
        contactUris.clear()

        val taskBuilder = WmcTask.TaskBuilder("VoiceCallActionManager.resetModule")
        taskBuilder.strand = dbKey
        // The stored data is cleared through a dbKey task, so it is ordered with any pending saves
        // on that strand.
        taskBuilder.runnable = ClearVoiceCallData()
        SettingAction.submitTask(taskBuilder)
    }

    fun onCOMLibInitialized() {
        debug("VoiceCallActionManager", "onCOMLibInitialized", "COMLib has been initialized")
        // Subscribes to registration events and capability changes before the cache load is
        // queued, so events can arrive while the cache is still empty.
        COMLibApp.comLibInstance().apis().session().subscribeRegistrationEvent(this)
        CapabilitiesManager.getInstance().addCapabilityObserver(this)
        val taskBuilder = WmcTask.TaskBuilder("VoiceCallActionManager.onCOMLibInitialized.loadAllActions")
        taskBuilder.strand = dbKey
        val runnable = VoiceCallCacheLoader()
        taskBuilder.runnable = runnable
        SettingAction.submitTask(taskBuilder)
    }

    // ControlStateListener
    override fun onStateChanged(state: ControlManagerImpl.ControlState) {
        // Every state change arrives here until the library reports initialized; earlier states
        // are ignored.
        if (!ControlManager.getInstance().isComLibInitialized) {
            return
        }
        // The listener is removed before setup so later state changes no longer reach this object.
        ControlManager.getInstance().removeStateListener(this)
        if (comLibSetupStarted.compareAndSet(false, true)) onCOMLibInitialized()
    }

    override fun onEventRegistration(
        sessionState: Session.SessionState?,
        registrationError: Session.SessionRegistrationError?,
        registrationAttempt: Int,
        currentState: Int
    ) {
        val isNowRegistered = sessionState == Session.SessionState.REG_STATE_REGISTERED
        // Only a change between registered and not registered counts. For example, two REGISTERED
        // events in a row queue one notification, and any non-registered state is treated as
        // unregistered.
        if (isRegistered == isNowRegistered) {
            return
        }

        isRegistered = isNowRegistered

        notifyGeneralVoiceCallActionChanged()
    }

    // CapabilityObserver
    override fun onCapabilitiesUpdated(peers: HashSet<URI>) {
        notifyCapabilitiesUpdatedChanged(peers)
    }

    /**
     * The didAddCapability flag is ignored; the single peer goes through the same task as a batch
     * update, wrapped in a one-element set.
     */
    override fun onCapabilitiesUpdate(peer: URI, didAddCapability: Boolean) {
        val taskBuilder = WmcTask.TaskBuilder("VoiceCallActionManager.notifyCapabilitiesUpdateChanged")
        taskBuilder.strand = notifyVoiceCallKey
        taskBuilder.runnable = CapabilitiesUpdatedTask(hashSetOf(peer))
        SettingAction.submitTask(taskBuilder)
    }
}
