/*
 * Keeps a per-URI cache of contact capabilities fed by COMLib capability events and passes each
 * change to four audiences: bulk observers (merged on the main looper by PendingUpdateHandler),
 * per-URI subscribers, contact listeners for URIs that were pending, and the contact manager's
 * favorite-change hook. Requests go out through fetchCapabilities, which moves onto a task worker,
 * marks the URI pending and asks COMLib. Answers come back one at a time through
 * onCapabilitiesUpdated, or in batches through onCapabilitiesListUpdated, which runs
 * handleCapabilitiesList on a serial strand. Polling progress is split by technology into
 * options/presence counters and contact-discovery counters, and a completed discovery run records
 * its time. init must run first: it registers the contact listeners and, once COMLib control is
 * initialized, subscribes to events and queues the contact list retrieval, which runs only while
 * pollingState is 0.
 */
package unnamed

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Pair
import android.util.SparseBooleanArray
import androidx.annotation.WorkerThread
import com.lanretix.android.cmail.BaseActivity
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.TabNavActivity
import com.lanretix.android.cmail.capabilities.CapabilitiesManager
import com.lanretix.android.cmail.contacts.ContactManager
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.notifications.NotificationChannelUtils
import com.calmetra.libs.notifications.NotificationController
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.Capabilities
import com.dortatra.wcl.CapabilitiesDefinitions
import com.dortatra.wcl.CapabilitiesDefinitions.CapabilitiesTech
import com.dortatra.wcl.Configuration
import com.dortatra.wcl.Session
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.CapabilityAPI
import com.dortatra.wcl.api.SIMManagerAPI
import com.dortatra.wcl.api.SIMManagerDefinitions
import com.dortatra.wcl.sdk.platform.device.data.SIMSlotInfo
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Implements the capability manager together with every COMLib, configuration, contact-cache, SIM
 * and preference callback it needs, so one instance is registered as the listener for all of them;
 * the locks in the companion object are shared by every instance.
 */
class CapabilitiesManagerImpl constructor(
    /** Name used as the log tag and task-name prefix. */
    val moduleName: String
) : BaseCapabilitiesManager(moduleName), CapabilityAPI.CapabilitiesUpdatedEventCallback,
    CapabilityAPI.CapabilitiesListUpdatedEventCallback, CapabilityAPI.CapabilitiesListCallback,
    CapabilityAPI.EventPollingProgressCallback, CapabilityAPI.CapabilitiesPollingProgressCallback,
    RemoteConfig.AvailabilityListener, ContactsCacheListener, SIMManagerAPI.StateChangedEventCallback,
    ChatbotsLoadListener, PreferencesManager.PreferenceChangeListener, CapabilitiesManager, ContactsUriCacheReadyListener {

    /**
     * These three flags guard subscribeCapabilityEvents, subscribeCOMLibEvents and the contact
     * listener registration in init, so repeated init or state-change calls register each callback
     * once; reset clears only contactEventsSubscribed.
     */
    var eventsSubscribed = false
    var pollingEventsSubscribed = false
    var contactEventsSubscribed = false

    /**
     * 0 means the contact list has not been requested yet; retrieveCapabilitiesList proceeds only
     * at 0 and moves it to 1 after sending the request, and reset puts it back to 0.
     */
    @PollingState
    private var pollingState = 0

    /**
     * Latest capabilities per URI; a concurrent map because it is written from worker tasks and
     * COMLib callbacks while getCapabilities reads it without a lock.
     */
    lateinit var capabilitiesCache: ConcurrentHashMap<URI, ContactCapabilities>
    lateinit var capabilityObservers: HashSet<CapabilityObserver>
    lateinit var pollingCallbacks: HashSet<PollingCallback>
    lateinit var contactListeners: HashSet<ContactListener>
    /**
     * Per-URI callback lists; compound changes (create a list, add, remove, prune empty lists) are
     * made under uriLock, and the copy-on-write lists let notifyUriSubscribers iterate while a
     * subscriber is being removed.
     */
    lateinit var uriSubscribers: ConcurrentHashMap<URI, CopyOnWriteArrayList<ExtendedCallback>>
    /**
     * URIs with a fetch in flight: fetchCapabilitiesNow adds them and the first capabilities
     * answer for a URI removes it, and that removal is what triggers notifyContactListeners.
     */
    lateinit var pendingUris: MutableSet<URI>
    /**
     * Scratch buffer for processCapabilities, emptied at the end of every call.
     */
    lateinit var pendingCapabilities: MutableList<Capabilities>

    // Keyed by the identity hash code of an observer
    lateinit var pendingFlags: SparseBooleanArray

    lateinit var subscribedNumbers: MutableSet<URI>
    lateinit var pollingProgressListeners: CopyOnWriteArrayList<PollingProgressListener>
    lateinit var progressListeners: CopyOnWriteArrayList<ProgressListener>

    /**
     * Last values reported for options or presence polling, overwritten by each
     * handlePollingProgress call.
     */
    private var pollingTotal: Long = 0
    private var pollingRemaining: Long = 0

    /**
     * Last values reported for contact discovery (TECH_FCD), overwritten by each
     * handleFcdPollingProgress call.
     */
    private var fcdTotal: Long = 0
    private var fcdRemaining: Long = 0

    var fetchPending = false

    /**
     * Built on the main looper, so observers queued through notifyObservers are called back on the
     * main thread.
     */
    lateinit var updateHandler: PendingUpdateHandler

    init {
        capabilitiesCache = ConcurrentHashMap()
        capabilityObservers = HashSet()
        pollingCallbacks = HashSet()
        contactListeners = HashSet()
        uriSubscribers = ConcurrentHashMap()
        pendingUris = Collections.synchronizedSet(HashSet())
        pendingCapabilities = ArrayList()
        pendingFlags = SparseBooleanArray()
        subscribedNumbers = HashSet()
        pollingProgressListeners = CopyOnWriteArrayList()
        progressListeners = CopyOnWriteArrayList()
        updateHandler = PendingUpdateHandler(Looper.getMainLooper())
    }

    /**
     * Repeated calls register the contact listeners only once, guarded by contactEventsSubscribed.
     * When control is not initialized and subscribeCOMLibEvents is false, nothing is subscribed
     * and no state listener is added.
     */
    fun init(subscribeCOMLibEvents: Boolean) {
        UiLog.debug(moduleName, "init", "mEventsSubscribed: $eventsSubscribed mContactEventsSubscribed: $contactEventsSubscribed subscribeCOMLibEvents: $subscribeCOMLibEvents")

        if (!contactEventsSubscribed) {
            ContactManager.getInstance().addContactsCacheListener(this)
            ContactsUriCache.addListener(this)
            contactEventsSubscribed = true
        }
        // A new configuration starts the polling (onConfigurationUpdated).
        RemoteConfig.instance.addListener(this)

        // If control is not initialized yet, subscription is deferred to onStateChanged,
        // but only when the caller allows it.
        if ((ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized) {
            // Control is already up: subscribe directly on the calling thread and queue the
            // contact list retrieval.
            subscribeCapabilityEvents()
            subscribeCOMLibEvents()
            updatePollingList()
        } else if (subscribeCOMLibEvents) {
            (ControlManager.getInstance() as ControlManagerImpl).addStateListener(this)
        }
    }

    /**
     * Control state callback added by init; every state is ignored until COMLib reports
     * initialized, then subscription runs as a worker task and the contact list retrieval is
     * queued. Both subscribe methods check their own flags, so a repeated callback does not
     * subscribe twice.
     */
    override fun onStateChanged(state: ControlManagerImpl.ControlState) {
        UiLog.debug(moduleName, "onStateChanged", "State=$state")

        if (!(ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized) return

        val builder = WmcTask.TaskBuilder("$moduleName.onStateChanged")
            .setPriority(1)
            .setDuplicatedPolicy(1)
            .setRunnable(Runnable {
                subscribeCapabilityEvents()
                subscribeCOMLibEvents()
            })
        ExecutorProvider.execute(WmcTask(builder))

        updatePollingList()
    }

    /**
     * Answer to retrieveCapabilitiesList, which passes this object as the list callback.
     */
    override fun onCapabilitiesList(list: List<Capabilities>?) {
        UiLog.debug(moduleName, "onCapabilitiesList", "received capabilities list size=" + list?.size)
        handleCapabilitiesOnlyList(list)
    }

    /**
     * networkFetch is passed on as isUserFetch, so true selects the callback path in
     * fetchCapabilitiesNow and tells subscribers that the answer came from a user fetch.
     */
    override fun requestCapabilities(uri: URI, networkFetch: Boolean) {
        fetchCapabilitiesInternal(uri, null, networkFetch)
    }

    /**
     * The subscriber is added to the URI's list on the worker, just before the request goes out.
     */
    override fun fetchCapabilitiesForSubscriber(uri: URI, subscriber: ExtendedCallback?) {
        fetchCapabilitiesInternal(uri, subscriber, false)
    }

    override fun fetchCapabilitiesQuietly(uri: URI) {
        fetchCapabilitiesInternal(uri, null, false)
    }

    /**
     * Every convenience entry point funnels through here with reason CAPABILITIES_REASON_UNKNOWN.
     */
    override fun fetchCapabilitiesInternal(uri: URI, subscriber: ExtendedCallback?, networkFetch: Boolean) {
        fetchCapabilities(uri, subscriber, networkFetch, CapabilitiesDefinitions.CapabilitiesReason.CAPABILITIES_REASON_UNKNOWN)
    }

    /**
     * Fetches quietly when nothing is cached or the cached timestamp is at or before the epoch; a
     * timestamp of 0 ms triggers a fetch, while any positive time keeps the cached value.
     */
    override fun refreshCapabilitiesIfStale(uri: URI) {
        val capabilities: ContactCapabilities? = getCapabilities(uri)

        if (capabilities == null || capabilities.timestamp.time <= 0)
            fetchCapabilitiesQuietly(uri)
    }

    /**
     * The lookup and insertion happen under uriLock. Duplicate subscribers for one URI are
     * ignored.
     */
    override fun subscribeUriUpdates(uri: URI, subscriber: ExtendedCallback) {
        synchronized(uriLock) {
            val uriList = uriSubscribers[uri]
            if (uriList == null) {
                val list = CopyOnWriteArrayList<ExtendedCallback>()
                list.add(subscriber)
                uriSubscribers[uri] = list
            } else if (!uriList.contains(subscriber)) {
                uriList.add(subscriber)
            } else {
                UiLog.debug(moduleName, "subscribeSpecificCapabilitiesUpdatedEvent", "Module already subscribed")
            }
        }
    }

    /**
     * Removes the subscriber under uriLock, then prunes lists left empty in a second locked pass,
     * so a URI whose last subscriber left is dropped from the map.
     */
    override fun unsubscribeUri(uri: URI, subscriber: ExtendedCallback) {
        synchronized(uriLock) {
            if (uriSubscribers.containsKey(uri)) {
                val uriList = uriSubscribers[uri]
                uriList?.remove(subscriber)
            }
        }
        removeEmptyUriLists()
    }

    /**
     * Returns null for a URI never received, or one removed by clearCapabilities or reset.
     */
    override fun getCapabilities(uri: URI): ContactCapabilities? {
        return capabilitiesCache[uri]
    }

    override fun clearCapabilities(uri: URI) {
        capabilitiesCache.remove(uri)
    }

    /**
     * Restarts COMLib polling with the configured technology, skipping that step when
     * getPollingTech returns null (discovery disabled or an invalid setting), and then runs
     * contact-discovery polling in either case.
     */
    override fun startPolling() {
        UiLog.debug(moduleName, "startPolling", "mode = ALL")

        if (TextUtils.isEmpty("ALL")) {
            UiLog.warn(moduleName, "startPolling", "invalid scan mode")
            return
        }

        getPollingTech()?.let {
            COMLibApp.comLibInstance().apis().capability().restartPooling(it)
        }

        COMLibApp.comLibInstance().apis().capability().runPolling(CapabilitiesTech.TECH_FCD)
    }

    /**
     * These getters return the values stored by the last progress callback; they are 0 before any
     * callback arrives.
     */
    override fun getPollingRemaining(): Long {
        return pollingRemaining
    }

    override fun getPollingTotal(): Long {
        return pollingTotal
    }

    override fun getFcdRemaining(): Long {
        return fcdRemaining
    }

    override fun getFcdTotal(): Long {
        return fcdTotal
    }

    @PollingState
    override fun getPollingState(): Int {
        return pollingState
    }

    /**
     * True from fetchCapabilitiesNow until the first capabilities answer for the URI arrives.
     */
    override fun isPendingUri(uri: URI): Boolean {
        return pendingUris.contains(uri)
    }

    /**
     * Returns whether any capability update arrived while this observer was removed. Removal
     * stores false under its identity hash, setAllPendingFlags turns every stored flag true when
     * updates land, and re-adding reads and deletes the flag. Example: remove, one update arrives,
     * add again returns true; adding without an earlier removal returns false.
     */
    override fun addCapabilityObserver(observer: CapabilityObserver): Boolean {
        synchronized(observerLock) {
            capabilityObservers.add(observer)
        }

        val key: Int = System.identityHashCode(observer)

        // observerLock is released before flagLock is taken here; where both are held at once,
        // observerLock is always taken first.
        synchronized(flagLock) {
            val index = pendingFlags.indexOfKey(key)
            return if (index >= 0) {
                val value = pendingFlags.valueAt(index)
                pendingFlags.delete(key)
                value
            } else {
                false
            }
        }
    }

    /**
     * Acts only on a registered observer: records a false flag for a later addCapabilityObserver,
     * drops the observer from the set and discards its queued but undelivered URI updates.
     */
    override fun removeCapabilityObserver(observer: CapabilityObserver) {
        synchronized(observerLock) {
            if (capabilityObservers.contains(observer)) {
                val key = System.identityHashCode(observer)

                synchronized(flagLock) {
                    pendingFlags.put(key, false)
                }

                capabilityObservers.remove(observer)

                updateHandler.removeObserver(observer)
            }
        }
    }

    /**
     * Matches removeCapabilityObserver for the observer set, then also removes the object from
     * every per-URI subscriber list and prunes lists that became empty. The cast runs only when
     * the object is in capabilityObservers.
     */
    override fun removeObserverAndSubscribers(observer: BaseCapabilitiesUpdateListener) {
        synchronized(observerLock) {
            if (capabilityObservers.contains(observer)) {
                val key = System.identityHashCode(observer)

                synchronized(flagLock) {
                    pendingFlags.put(key, false)
                }

                updateHandler.removeObserver(observer as CapabilityObserver)

                capabilityObservers.remove(observer)
            }
        }

        synchronized(uriLock) {
            for (list in uriSubscribers.values) {
                list?.remove(observer)
            }
        }

        removeEmptyUriLists()
    }

    /**
     * Uses the values iterator so empty lists are removed from the map itself; holding uriLock
     * keeps subscribeUriUpdates from adding to a list while it is being dropped.
     */
    fun removeEmptyUriLists() {
        synchronized(uriLock) {
            val iterator = uriSubscribers.values.iterator()

            while (iterator.hasNext()) {
                val next = iterator.next()
                if (next != null && next.isEmpty()) {
                    iterator.remove()
                }
            }
        }
    }

    /**
     * Duplicates are skipped, so each listener gets one onProgress per update.
     */
    override fun addPollingListener(listener: PollingProgressListener) {
        if (!pollingProgressListeners.contains(listener)) {
            pollingProgressListeners.add(listener)
        }
    }

    override fun removePollingListener(listener: PollingProgressListener) {
        if (pollingProgressListeners.contains(listener)) {
            pollingProgressListeners.remove(listener)
        }
    }

    /**
     * Progress listeners receive only contact-discovery progress, as a done count from
     * handleFcdPollingProgress.
     */
    override fun addProgressListener(listener: ProgressListener) {
        if (!progressListeners.contains(listener)) {
            progressListeners.add(listener)
        }
    }

    override fun removeProgressListener(listener: ProgressListener) {
        if (progressListeners.contains(listener)) {
            progressListeners.remove(listener)
        }
    }

    /**
     * Callbacks are told of every setPollingState call; the set is guarded by pollingLock, which
     * is also held while they are called.
     */
    override fun addPollingCallback(callback: PollingCallback) {
        synchronized(pollingLock) {
            pollingCallbacks.add(callback)
        }
    }

    override fun removePollingCallback(callback: PollingCallback) {
        synchronized(pollingLock) {
            pollingCallbacks.remove(callback)
        }
    }

    /**
     * Each new configuration, local or remote, queues startPolling as a task so the polling
     * technology is read again from the new settings.
     */
    override fun onConfigurationUpdated(config: Configuration, isLocal: Boolean) {
        UiLog.info(moduleName, "onConfigurationUpdated", "isLocal=$isLocal")
        val builder = WmcTask.TaskBuilder("$moduleName.onConfigurationUpdated")
            .setDuplicatedPolicy(2)
            .setRunnable(Runnable { startPolling() })
        SettingAction.submitTask(builder)
    }

    /**
     * Contact listeners are told when a pending URI receives its first answer; the set is guarded
     * by listenerLock.
     */
    override fun addContactListener(listener: ContactListener) {
        synchronized(listenerLock) {
            contactListeners.add(listener)
        }
    }

    override fun removeContactListener(listener: ContactListener) {
        synchronized(listenerLock) {
            contactListeners.remove(listener)
        }
    }

    /**
     * Marks every observer that was removed and not yet re-added as having missed an update;
     * called before observers are notified in both update paths.
     */
    fun setAllPendingFlags() {
        synchronized(flagLock) {
            for (i in 0 until pendingFlags.size()) {
                pendingFlags.put(pendingFlags.keyAt(i), true)
            }
        }
    }

    /**
     * Returns at once for an empty list. A dialog is used only when the current activity is alive,
     * the app is in the foreground and the activity allows the discovery screen; otherwise a
     * notification is built whose intent opens TabNavActivity with the contact ids and the
     * open-dialog action.
     */
    fun showFcdNotification(newlyDiscoveredIds: ArrayList<Long>) {
        // Show notification for new contacts
        if (newlyDiscoveredIds.isEmpty()) {
            return
        }

        val currentActivity = BaseActivity.currentActivity

        if (FragmentUtils.isActivityAlive(currentActivity)
            && AppUtils.isApplicationInForeground()
            && currentActivity!!.allowsFCDScreen()
        ) {
            currentActivity.runOnUiThread(Runnable { currentActivity.showFcdDialog(newlyDiscoveredIds) })
        } else {
            // Dialog is not shown, create notification
            UiLog.debug(moduleName, "showNotification", "creating Android notification")

            val context = COMLibApp.getContext()

            val intent = Intent(COMLibApp.getContext(), TabNavActivity::class.java)
                .apply {
                    // Clear-top together with single-top brings an existing TabNavActivity forward
                    // instead of stacking a new one.
                    flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP
                            or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    putExtra("com.lanretix.android.cmail.intent.extra.CONTACT_IDS", newlyDiscoveredIds)
                    action = "com.lanretix.android.cmail.intent.action.ACTION_OPEN_FCD_DIALOG"
                }
            IntentCreator.stampIntent(intent)

            // The count is passed twice, once to pick the plural form and once as its format
            // argument; 3 ids select the plural form and insert 3.
            val notificationTicker = context.resources.getQuantityString(R.plurals.new_rcs_contact,
                newlyDiscoveredIds.size, newlyDiscoveredIds.size)

            val notification = BaseNotification(
                11,
                804319975,
                NotificationChannelUtils.getChannelIdForType(COMLibApp.getContext(), "GENERAL_NOTIFICATION_CHANNEL")
            ).apply {
                setSmallIconID(AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationIcon))
                setTicker(notificationTicker)
                setTitle(notificationTicker)
                setText("")
                contentIntent = intent
                setAutoCancel(true)
                sound = NotificationUtils.getNotificationSoundType()
                setOngoing(false)
            }

            NotificationController.getInstance().createNotification(notification)
        }
    }

    /**
     * Progress listeners get the number already processed: total 200 with 50 remaining reports
     * 150. Completion needs remaining 0 and a positive total, so a 0/0 report is not treated as a
     * finished run.
     */
    fun handleFcdPollingProgress(total: Long, remaining: Long) {
        fcdTotal = total
        fcdRemaining = remaining

        UiLog.trace(moduleName, "handleFCDPollingProgressUpdate",
            "ProgressStatus | Total: $fcdTotal | Remaining: $fcdRemaining")

        for (listener in progressListeners) {
            listener.onProgressUpdate(fcdTotal - fcdRemaining)
        }

        // Check if fcd completed successfully
        if (remaining == 0L && total > 0L) {
            val pm = PreferencesManager.getInstance(true)
            val previousTime =
                pm.getLong("LAST_CONTACT_DISCOVERY_TIME", -1L)
            val currentTime = System.currentTimeMillis()

            UiLog.debug(moduleName, "handleFCDPollingProgressUpdate", "onEventPollingProgress. previousTime=" + previousTime
                + "; currentTime=" + currentTime)

            // The stored time only moves forward; if the clock went backwards, the earlier value
            // stays.
            if (currentTime > previousTime) {
                pm.putLong("LAST_CONTACT_DISCOVERY_TIME", currentTime)
            }

            // -1 is the default when no time was stored, so the first completed run only records
            // its time.
            if (previousTime == -1L) {
                //this is the first FCD completed event, no need to show new contact
                return
            }

            // The refresher gets the previous completion time and runs on the strand named after
            // this module.
            val builder = WmcTask.TaskBuilder("$moduleName.handleFCDPollingProgressUpdate")
                .setStrand(Strand.StrandFactory.getOrCreate(moduleName))
                .setPriority(1)
                .setRunnable(RscCapabilityRefresher(this, previousTime))
            SettingAction.submitTask(builder)
        }
    }

    /**
     * Options and presence progress: the values are stored for the getters and passed unchanged to
     * each listener.
     */
    fun handlePollingProgress(total: Long, remaining: Long) {
        pollingTotal = total
        pollingRemaining = remaining

        UiLog.trace(moduleName, "handlePollingProgressUpdate",
            "ProgressStatus | Total: $pollingTotal | Remaining: $pollingRemaining")

        for (listener in pollingProgressListeners) {
            listener.onProgress(pollingTotal, pollingRemaining)
        }
    }

    /**
     * Runs on the serial strand from onCapabilitiesListUpdated. For each entry it clears the
     * pending marker, then replaces the cached value only when none exists, or when the new one
     * differs and the cached timestamp is not after the new lastupdated time. Example: cached at
     * 500 ms and new at 700 ms replaces it; cached at 700 ms and new at 500 ms is dropped. Each
     * replacement goes to the URI's subscribers with the pair's flag.
     */
    @WorkerThread
    fun handleCapabilitiesList(list: List<Pair<Capabilities, Boolean>>) {
        UiLog.debug(moduleName, "handleCapabilitiesList", "Received capabilities for ${list.size} numbers")

        val updateSet = HashSet<URI>()
        val capabilitiesMap = HashMap<String, ContactCapabilities>()

        for (pair in list) {
            val capabilities = pair.first

            //Map to local object
            val contactCap = ContactCapabilities(capabilities)
            val subscribedUri: URI = capabilities.uri

            //remove pending marker
            if (pendingUris.remove(subscribedUri)) {
                // notify update monitor only if contact was pending
                notifyContactListeners(subscribedUri)
            }

            val cachedCap = capabilitiesCache[subscribedUri]

            if (cachedCap == null || cachedCap != contactCap && !cachedCap.timestamp.after(capabilities.lastupdated)) {
                capabilitiesCache[subscribedUri] = contactCap

                //notify subscribers
                notifyUriSubscribers(subscribedUri, contactCap, pair.second)

                updateSet.add(subscribedUri)
                // The favorites map is keyed by the URI's string form with argument 1, the same
                // key onCapabilitiesUpdated uses.
                capabilitiesMap[subscribedUri.toString(1)] = contactCap
            }
        }

        // Nothing changed: pending flags, observers and favorites are left alone.
        if (capabilitiesMap.isEmpty()) {
            UiLog.debug(moduleName, "handleCapabilitiesList", "No data to update")
            return
        }

        // Flags are set before observers are queued, so an observer that is removed right now
        // learns on re-adding that it missed this batch.
        setAllPendingFlags()

        notifyObservers(updateSet)

        ContactManager.getInstance().notifyFavoriteContactChange(capabilitiesMap)
    }

    /**
     * Called only for URIs that had a pending marker; null entries in the set are skipped.
     */
    fun notifyContactListeners(subscribedUri: URI) {
        synchronized(listenerLock) {
            for (listener in contactListeners) {
                listener?.onContactUriChanged(subscribedUri)
            }
        }
    }

    /**
     * isUserFetch is passed through unchanged, and a URI with no list does nothing. The non-null
     * assertion relies on the containsKey check made under the same uriLock that subscribe and
     * prune hold.
     */
    fun notifyUriSubscribers(
        subscribedUri: URI,
        contactCap: ContactCapabilities,
        isUserFetch: Boolean
    ) {
        synchronized(uriLock) {
            if (uriSubscribers.containsKey(subscribedUri)) {
                for (subscriber in uriSubscribers[subscribedUri]!!) {
                    subscriber?.onCapabilitiesUpdate(contactCap.uri, isUserFetch)
                }
            }
        }
    }

    /**
     * Only queues a task, so the caller never waits on COMLib; the work itself is done in
     * fetchCapabilitiesNow.
     */
    override fun fetchCapabilities(
        uri: URI,
        subscriber: ExtendedCallback?,
        isUserFetch: Boolean,
        reason: CapabilitiesDefinitions.CapabilitiesReason
    ) {
        val builder = WmcTask.TaskBuilder("$moduleName.fetchCapabilities")
            .setRunnable(Runnable { fetchCapabilitiesNow(uri, subscriber, isUserFetch, reason) })
        SettingAction.submitTask(builder)
    }

    /**
     * Runs on the task worker: subscribes the subscriber to the URI, marks the URI pending and asks
     * COMLib for its capabilities. A user fetch gets its answer through the fetch callback, so the
     * subscribers are told it was a user fetch; other fetches are answered by the capabilities
     * updated event this manager is subscribed to.
     */
    @WorkerThread
    fun fetchCapabilitiesNow(
        uri: URI,
        subscriber: ExtendedCallback?,
        isUserFetch: Boolean,
        reason: CapabilitiesDefinitions.CapabilitiesReason
    ) {
        // The subscriber is added before the request so it is already in place when the answer
        // arrives.
        if (subscriber != null) {
            subscribeUriUpdates(uri, subscriber)
        }
        pendingUris.add(uri)
        UiLog.debug(moduleName, "fetchCapabilities", "uri=$uri isUserFetch=$isUserFetch reason=$reason")
        val capabilityApi = COMLibApp.comLibInstance().apis().capability()
        if (isUserFetch) {
            capabilityApi.fetchCapabilities(CapabilityAPI.FetchCapabilitiesCallback { capabilities, _ ->
                onCapabilitiesUpdated(capabilities, true)
            }, uri, true, reason)
        } else {
            capabilityApi.fetchCapabilities(null, uri, true, reason)
        }
    }

    /**
     * Null or empty lists are dropped here; the rest go to a serial strand, which is why
     * processCapabilities can assert a non-null list.
     */
    fun handleCapabilitiesOnlyList(list: List<Capabilities>?) {
        if (ListUtils2.isNullOrEmpty(list)) {
            UiLog.debug(moduleName, "handleCapabilitiesOnlyList", "Received capabilities is null or empty, capabilities, capabilities list=$list")
            return
        }

        val builder = WmcTask.TaskBuilder("$moduleName.handleCapabilitiesOnlyList")
            .setStrand(Strand.StrandFactory.getOrCreate("$moduleName.handleCapabilitiesOnlyList").apply { isSerial = true })
            .setRunnable(Runnable { processCapabilities(list) })
        SettingAction.submitTask(builder)
    }

    /**
     * The incoming list is added to pendingCapabilities, which is cleared at the end, so the size
     * read before addAll is 0 unless another call is midway. With 0 buffered and 3 received, 0 + 3
     * < 5, so contact ids are collected and logged; with 7 received the else branch only logs.
     */
    fun processCapabilities(list: List<Capabilities>?) {
        val capsSize = list!!.size
        UiLog.debug(moduleName, "handleCapabilitiesOnlyList", "Buffering $capsSize capability/ies")
        val pendingCapSize = pendingCapabilities.size
        pendingCapabilities.addAll(list)

        if (pendingCapSize >= 1 || pendingCapSize + capsSize < 5) {
            val collectedIds = collectContactIds(list)

            if (collectedIds.size > 0) {
                UiLog.debug(moduleName, "handleCapabilitiesOnlyList",
                    "Capabilities received: Requesting contact name for " + collectedIds.size + ". Number list= " + TextUtils.join(" ",
                        collectedIds))
            }
        } else {
            UiLog.debug(moduleName, "handleCapabilitiesOnlyList", "Found enough number to search")
        }

        pendingCapabilities.clear()
    }

    /**
     * Each observer gets the same URI set queued on updateHandler; delivery happens later on the
     * main looper, merged with anything else queued within the delay.
     */
    fun notifyObservers(updateSet: Set<URI>) {
        synchronized(observerLock) {
            for (observer in capabilityObservers) {
                updateHandler.queueUriUpdates(observer, updateSet)
            }
        }
    }

    /**
     * Options and presence share one set of counters and contact discovery has its own;
     * onCapabilitiesPollingProgress below routes in the same way.
     */
    override fun onEventPollingProgress(tech: CapabilitiesTech, progressTotal: Long, progressRemaining: Long) {
        when (tech) {
            CapabilitiesTech.TECH_OPTIONS, CapabilitiesTech.TECH_PRESENCE -> handlePollingProgress(progressTotal, progressRemaining)
            CapabilitiesTech.TECH_FCD -> handleFcdPollingProgress(progressTotal, progressRemaining)
            else -> UiLog.warn(moduleName, "onEventPollingProgress", "Unexpected tech: $tech")
        }
    }

    /**
     * Empty batches are dropped; the others are handled off the callback thread, on a strand
     * marked serial that is named after handleCapabilitiesList.
     */
    override fun onCapabilitiesListUpdated(list: List<Pair<Capabilities, Boolean>>) {
        if (ListUtils2.isNullOrEmpty(list)) return
        val builder = WmcTask.TaskBuilder("$moduleName.onCapabilitiesListUpdated")
            .setStrand(Strand.StrandFactory.getOrCreate("$moduleName.handleCapabilitiesList").apply { isSerial = true })
            .setRunnable(Runnable { handleCapabilitiesList(list) })
        SettingAction.submitTask(builder)
    }

    override fun onCapabilitiesPollingProgress(tech: CapabilitiesTech, progressTotal: Long, progressRemaining: Long) {
        when (tech) {
            CapabilitiesTech.TECH_OPTIONS, CapabilitiesTech.TECH_PRESENCE -> handlePollingProgress(progressTotal, progressRemaining)
            CapabilitiesTech.TECH_FCD -> handleFcdPollingProgress(progressTotal, progressRemaining)
            else -> UiLog.warn(moduleName, "onCapabilitiesPollingProgress", "Unexpected tech: $tech")
        }
    }

    /**
     * The contacts URI cache is ready: take the same path as a contacts cache load.
     */
    override fun runOnWorker() {
        UiLog.debug(moduleName, "onUriCacheReady", "")
        onCacheLoaded()
    }

    /**
     * Single-URI answer, from the capabilities-updated event or a user fetch callback. Unlike
     * handleCapabilitiesList it overwrites the cached value without a timestamp check and notifies
     * every audience, and it sets pending flags before the URI is even examined.
     */
    override fun onCapabilitiesUpdated(capabilities: Capabilities, isNetworkFetch: Boolean) {
        val contactCapabilities = ContactCapabilities(capabilities)
        UiLog.debug(moduleName, "onCapabilitiesUpdated", "Received capabilities: $contactCapabilities isNetworkFetch=$isNetworkFetch")

        setAllPendingFlags()

        val updatedUri: URI = capabilities.uri

        if (pendingUris.remove(updatedUri)) {
            // notify update monitor only if contact was pending
            notifyContactListeners(updatedUri)
        }

        capabilitiesCache[capabilities.uri] = contactCapabilities

        //Notify observers
        notifyObservers(Collections.singleton(capabilities.uri))

        //notify subscribers
        notifyUriSubscribers(capabilities.uri, contactCapabilities, isNetworkFetch)

        val capabilitiesMap = Collections.singletonMap(capabilities.uri.toString(1), contactCapabilities)
        ContactManager.getInstance().notifyFavoriteContactChange(capabilitiesMap)
    }

    /**
     * Acts only on the sims_msisdns key and only while the session is registered; each ready SIM
     * slot's number becomes a quiet fetch, and slots whose number gives no URI are skipped.
     */
    override fun onPreferenceChanged(value: Any?, key: String) {
        if ("sims_msisdns" == key && COMLibApp.comLibInstance().apis().session().getSessionState()
            == Session.SessionState.REG_STATE_REGISTERED) {
            UiLog.debug(moduleName, "fetchCapabilitiesForSimCards", "start")
            val readySimSlots: ArrayList<SIMSlotInfo> = SimCardUtils.readySimSlots
            for (simSlotInfo in readySimSlots) {
                val uri = UriUtils.makeURI(SimCardUtils.getMsisdn(simSlotInfo), false, false) ?: continue
                fetchCapabilitiesQuietly(uri)
            }
        }
    }

    /**
     * Acts only on the ENABLED state: asks COMLib to load polling progress for the configured
     * technology, with this object as the callback, and then tries the contact list retrieval.
     */
    override fun onStateChanged(state: SIMManagerDefinitions.State, reason: SIMManagerDefinitions.Reason) {
        UiLog.debug(moduleName, "onStateChanged", "state=$state")

        if (state != SIMManagerDefinitions.State.ENABLED) return
        getPollingTech()?.let {
            COMLibApp.comLibInstance().apis().capability().loadPollingProgress(this, it)
        }

        retrieveCapabilitiesList()
    }

    /**
     * Preconditions, each returning quietly: pollingState 0, SIM manager ENABLED and
     * ContactsUriCache ready. Contact points that map to no URI are left out, so the request can
     * be smaller than numbers.size. Moving to state 1 after the request blocks further retrievals
     * until reset.
     */
    fun retrieveCapabilitiesList() {
        if (pollingState != 0) return

        val simManager = COMLibApp.comLibInstance().apis().simManager()

        if (simManager.getState() == SIMManagerDefinitions.State.ENABLED) {
            if (!ContactsUriCache.isReady) {
                UiLog.debug(moduleName, "retrieveCapabilitiesList", "ContactsUriCache not ready, returning")
                return
            }

            val numbers = ContactUtils2.toWrappedContactPoints(ContactManager.getInstance().contactPoints)

            UiLog.debug(moduleName, "retrieveCapabilitiesList", "numbers.size=" + numbers.size)

            val uris: MutableList<URI> = ArrayList<URI>()

            for (wrapped in numbers) {
                val uri = ContactsUriCache.getUri(wrapped)
                if (null != uri) {
                    uris.add(uri)
                }
            }

            UiLog.debug(moduleName, "retrieveCapabilitiesList", "Calling retrieveCapabilitiesList")

            COMLibApp.comLibInstance().apis().capability().retrieveCapabilitiesList(this, uris)

            setPollingState(1)

            return
        }

        UiLog.debug(moduleName, "retrieveCapabilitiesList", "SimManager not enabled, returning")
    }

    /**
     * The flag is set before subscribing, so a later call returns at once. Progress events are
     * subscribed for options and presence only, and the SIM state callback subscribed here is what
     * drives retrieveCapabilitiesList once the SIM is enabled.
     */
    fun subscribeCOMLibEvents() {
        if (pollingEventsSubscribed) return

        pollingEventsSubscribed = true

        UiLog.info(moduleName, "subscribeCOMLibEvents", "Subscribe for capability polling events")

        COMLibApp.comLibInstance().apis().capability().subscribePollingProgressEvent(this, CapabilitiesTech.TECH_OPTIONS)

        COMLibApp.comLibInstance().apis().capability().subscribePollingProgressEvent(this, CapabilitiesTech.TECH_PRESENCE)

        COMLibApp.comLibInstance().apis().simManager().subscribeStateChangedEvent(this)
    }

    /**
     * Registers the single-URI and list capability events and the sims_msisdns preference; the
     * flag is set only after all three calls.
     */
    fun subscribeCapabilityEvents() {
        if (eventsSubscribed) return

        UiLog.info(moduleName, "subscribeSpecificManagerInitEvents", "init. Subscribe for capability events")

        COMLibApp.comLibInstance().apis().capability().subscribeCapabilitiesUpdatedEvent(this)

        COMLibApp.comLibInstance().apis().capability().subscribeCapabilitiesListUpdatedEvent(this)

        PreferencesManager.getDefault().subscribePreferenceChanges("sims_msisdns", this)

        eventsSubscribed = true
    }

    /**
     * Queues retrieveCapabilitiesList on a strand named for this task instead of running it on the
     * caller's thread.
     */
    fun updatePollingList() {
        val builder = WmcTask.TaskBuilder("$moduleName.setPoolingList")
            .setStrand(Strand.StrandFactory.getOrCreate("$moduleName.setPoolingList"))
            .setDuplicatedPolicy(1)
            .setPriority(1)
            .setRunnable(Runnable { retrieveCapabilitiesList() })
        SettingAction.submitTask(builder)
    }

    /**
     * Maps the defaultdisc setting (default 0) to a technology: -2 is contact discovery, 0
     * options, 1 presence and 2 disabled (null). Any other value is reported as an assertion and
     * also gives null, so callers skip the restart or the progress load.
     */
    fun getPollingTech(): CapabilitiesDefinitions.CapabilitiesTech? {
        val config = RemoteConfig.instance
        return when (config.getInt("/application/capdiscovery/defaultdisc", 0)) {
            -2 -> CapabilitiesTech.TECH_FCD
            0 -> CapabilitiesTech.TECH_OPTIONS
            1 -> CapabilitiesTech.TECH_PRESENCE
            2 -> {
                UiLog.debug(moduleName, "getPollingTech", "CAPDISCOVERY_DEFAULTDISC is disabled!")
                null
            }
            else -> {
                UiLog.reportAssertException(
                    IllegalArgumentException("Invalid defaultdisc: " + config.getInt("/application/capdiscovery/defaultdisc", 0)))
                null
            }
        }
    }

    /**
     * Clears the cache and the polling state so retrieval can run again; pollingState is set
     * directly, so polling callbacks are not told. Only the contact cache listener is removed, and
     * clearing contactEventsSubscribed lets the next init register the contact listeners again.
     */
    fun reset() {
        UiLog.info(moduleName, "reset", "module")

        ContactManager.getInstance().removeContactsCacheListener(this)
        contactEventsSubscribed = false
        fetchPending = false
        subscribedNumbers = HashSet()
        capabilitiesCache.clear()
        pollingState = 0
    }

    /**
     * Needs COMLib initialized; before that the load is ignored, and retrieval waits for the
     * control state callback, which queues it through updatePollingList.
     */
    override fun onCacheLoaded() {
        if (!(ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized) {
            UiLog.debug(moduleName, "onCacheLoaded", "COMLib not initialized!")
            return
        }

        val builder = WmcTask.TaskBuilder("$moduleName" + "onCacheLoaded")
            .setPriority(1)
            .setRunnable(Runnable { retrieveCapabilitiesList() })
        SettingAction.submitTask(builder)
    }

    /**
     * The field is written before the callbacks run under pollingLock, so callbacks that call
     * getPollingState see the new value.
     */
    fun setPollingState(@PollingState state: Int) {
        pollingState = state
        synchronized(pollingLock) {
            for (callback in pollingCallbacks) {
                callback.onPollingStateChanged()
            }
        }
    }

    /**
     * Merges observer updates: queueUriUpdates adds URIs under the shared LOCK and schedules one
     * message 500 ms ahead if none is waiting, and handleMessage gives each observer a copy of its
     * accumulated URIs and then clears the queue. Updates that arrive within that window are
     * delivered together with the first one.
     */
    class PendingUpdateHandler(looper: Looper) : Handler(looper) {
        lateinit var pendingUpdates: AbstractLongListMap<CapabilityObserver, URI>

        init {
            pendingUpdates = AbstractLongListMap()
        }

        fun queueUriUpdates(observer: CapabilityObserver, uris: Set<URI>) {
            synchronized(LOCK) {
                pendingUpdates.addAll(observer, uris)
            }
            if (!hasMessages(MESSAGE)) {
                sendEmptyMessageDelayed(MESSAGE, MESSAGE_DELAY_MS)
            }
        }

        fun removeObserver(observer: CapabilityObserver) {
            synchronized(LOCK) {
                pendingUpdates.remove(observer)
            }
        }

        /**
         * The emptiness check is made outside LOCK; the dispatch and the clear happen under it, so
         * URIs queued during dispatch are added after the clear, and because the message being
         * handled is no longer queued, a new one is scheduled for them.
         */
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MESSAGE -> {
                    if (pendingUpdates.isEmpty) return
                    synchronized(LOCK) {
                        for (observer in pendingUpdates.keys) {
                            observer.onCapabilitiesUpdated(HashSet(pendingUpdates.getUris(observer)))
                        }
                        pendingUpdates.clear()
                    }
                }
            }
        }

        companion object {
            val LOCK = Any()
            private const val MESSAGE = 1
            private const val MESSAGE_DELAY_MS: Long = 500
        }
    }

    /**
     * The lock objects are in the companion object, so every instance of this manager shares them.
     */
    companion object {
        val observerLock = Any()
        val flagLock = Any()
        val uriLock = Any()
        val listenerLock = Any()
        val pollingLock = Any()

        /**
         * Returns distinct contact ids for the users of the given capabilities, in no set order.
         * When the URI cache is ready the ids come from it; otherwise a contact search by username
         * is used, and every result is cast to Contact.
         */
        fun collectContactIds(capabilitiesList: List<Capabilities>): ArrayList<Long> {
            val listOfIds = HashSet<Long>()

            for (capabilities in capabilitiesList) {
                val username = capabilities.uri.username
                val result: HashSet<Long> = if (ContactsUriCache.isReady) {
                    val uri = ContactsUriCache.getUri(username)!!
                    val contactsForUri = ContactsUriCache.getContactsForUri(uri)
                    HashSet<Long>().run {
                        for (contact in contactsForUri) {
                            add(contact)
                        }
                        this
                    }
                } else {
                    val list = ContactManager.getInstance().getContactsByKey(username)
                    HashSet<Long>().run {
                        for (contactSearchResult in list) {
                            add((contactSearchResult as Contact).id)
                        }
                        this
                    }
                }

                listOfIds.addAll(result)
            }

            return ArrayList(listOfIds)
        }
    }

}
