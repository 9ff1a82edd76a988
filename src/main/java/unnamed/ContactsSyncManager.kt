/*
 * Keeps the app's raw contacts in the device contacts in step with the service by submitting full
 * syncs, capability updates, raw contact updates and deletions as tasks. The manager registers
 * with many notifiers in init. Several of those events act as resume points: task end on the
 * companion strand, polling finished, charger connected and registered state. At each one, a full
 * sync is requested if syncPending is set; otherwise the backlog in pendingCapabilities is
 * flushed. Disconnecting the charger does the reverse, moving queued work into that flag and map.
 * The raw contacts mode decides what may run: full sync only in ALL, capabilities only in
 * RCS_ONLY, and file id updates in any mode but DISABLED.
 */
package unnamed

import com.lanretix.android.cmail.capabilities.CapabilitiesManager
import com.lanretix.android.cmail.contacts.ContactManager
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.Configuration
import com.dortatra.wcl.Session
import com.dortatra.wcl.api.SessionAPI
import java.util.concurrent.ConcurrentHashMap

/**
 * AndroidContactsSyncManager
 */
class ContactsSyncManager : RemoteConfig.AvailabilityListener, SessionAPI.EventRegistrationCallback,
    DeviceUtils.ChargerListener, ChatbotsLoadListener, ExecutorListener, PollingProgressListener, FileIdsListener {
    /**
     * Set when a charger disconnect removes a queued full sync. It is read at each resume point,
     * and none of the shown code sets it back to false.
     */
    @JvmField
    var syncPending = false

    /**
     * Holds capability updates keyed by string that were drained from queued tasks and wait for
     * the next resume point.
     */
    @JvmField
    val pendingCapabilities = ConcurrentHashMap<String, MessageInfo>()

    init {
        /* Listen for remote config updates */
        RemoteConfig.instance.addListener(this)
        // The executor must be initialized before listeners are added to it below.
        ExecutorProvider.checkInitialized()
        /* Listen for tasks of the background and main executors */
        ExecutorProvider.executor().addListener(this)
        ExecutorProvider.executorLazy.value.addListener(this)
        CapabilitiesManager.getInstance().addPollingListener(this)
        (ControlManager.getInstance() as ControlManagerImpl).addStateListener(this)
        /* Handle the COMLib initialization if the service is already running */
        if ((ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized) scheduleOnComLibInitialized()
        // Charger events drive onChargerStateChanged, which both pauses and resumes the queued
        // sync work.
        DeviceUtils.subscribeChargerEvents(this)
        ContactManager.getInstance().subscribeContactChanges(this)
    }

    /**
     * Requests a full sync on every configuration update, whether or not success is true.
     */
    override fun onConfigurationUpdated(configuration: Configuration, success: Boolean) {
        UiLog.debug(TAG, "onConfigurationUpdated", "")
        requestFullSync()
    }

    override fun onTaskStarted(task: WmcTask) {
        //Do Nothing
    }

    override fun onTaskFinished(task: WmcTask) {
        // Compares by identity with the companion strand. Tasks on other strands, including the
        // one named TAG, are ignored here.
        if (strand !== task.strand) {
            return
        }
        // A pending full sync wins. The capabilities backlog then waits for a later resume point.
        if (syncPending) {
            UiLog.debug(TAG, "onTaskEnded", "onStatusUpdated. Starting a pending sync process")
            requestFullSync()
        } else if (!pendingCapabilities.isEmpty()) {
            UiLog.debug(
                TAG,
                "onTaskEnded",
                "onStatusUpdated. Executing some pending capabilities updates"
            )
            // The map is copied and only the copied entries are removed so updates added during
            // submission stay in the backlog instead of being lost or sent twice.
            val capabilsCopy = HashMap(pendingCapabilities)
            capabilsCopy.forEach { (key, value) -> pendingCapabilities.remove(key, value) }
            updateCapabilities(capabilsCopy)
        }
    }

    override fun onProgress(current: Long, total: Long) {
        // Polling counts as finished only when total is zero or less. For example, (3, 10) returns
        // early and (0, 0) proceeds.
        if (total > 0) return
        if (syncPending) {
            UiLog.debug(
                TAG,
                "onPollingProgressUpdate",
                "Polling finished, starting a pending sync process"
            )
            requestFullSync()
        } else if (!pendingCapabilities.isEmpty()) {
            UiLog.debug(
                TAG,
                "onPollingProgressUpdate",
                "Polling finished, executing some pending capabilities updates"
            )
            val capabilsCopy = HashMap(pendingCapabilities)
            capabilsCopy.forEach { (key, value) -> pendingCapabilities.remove(key, value) }
            updateCapabilities(capabilsCopy)
        }
    }

    override fun onChargerStateChanged(chargerState: Int) {
        // 1, 2 and 4 mean that a charger is connected
        if (chargerState == 1
            || chargerState == 2
            || chargerState == 4
        ) {
            if (syncPending) {
                UiLog.debug(TAG, "onChargerStateChanged", "Starting a pending sync process")
                requestFullSync()
            } else if (!pendingCapabilities.isEmpty()) {
                UiLog.debug(
                    TAG,
                    "onChargerStateChanged",
                    "Executing some pending capabilities updates"
                )
                val capabilsCopy = HashMap(pendingCapabilities)
                capabilsCopy.forEach { (key, value) -> pendingCapabilities.remove(key, value) }
                updateCapabilities(capabilsCopy)
            }
        } else {
            UiLog.debug(
                TAG,
                "onChargerStateChanged",
                "Charger was disconnected. Removing any future sync requests"
            )
            // Queued full syncs are removed and syncPending is set, so the next resume point
            // requests them again.
            val i: MutableIterator<Runnable> =
                ExecutorProvider.executor().getQueue().iterator()
            while (i.hasNext()) {
                // Each queued item is cast to WmcTask, so the queue is expected to hold only
                // WmcTask entries.
                val task = i.next() as WmcTask
                if (task.runnable is FullSyncTaskRunnable) {
                    i.remove()
                    syncPending = true
                }
            }
            val tasksRemoved: MutableList<WmcTask> = ArrayList()
            // drainTasks takes the matching capability tasks out of the executor and collects them
            // in tasksRemoved.
            ExecutorProvider.executor().drainTasks(
                { task -> task.runnable is ContactCapabilitiesSyncTask }, tasksRemoved
            )
            UiLog.debug(
                TAG,
                "onChargerStateChanged",
                "Charger was disconnected. " + tasksRemoved.size + " capabilities tasks removed"
            )
            for (task in tasksRemoved) {
                val syncTask = task.runnable as ContactCapabilitiesSyncTask
                val caps = syncTask.capabilities
                if (!caps.isEmpty()) {
                    // putAll overwrites equal keys, so when two drained tasks carry the same key,
                    // the one met later in the loop wins.
                    pendingCapabilities.putAll(caps)
                }
            }
        }
    }

    /**
     * Schedules a full sync when the raw contacts mode is ALL.
     */
    fun requestFullSync() {
        // Outside ALL mode, the call returns without submitting and leaves syncPending unchanged.
        if (ContactsDataSourceObserver.rawContactsModeState.value
            != RawContactsMode.ALL
        ) {
            return
        }
        val builder = WmcTask.TaskBuilder("$TAG.fullSync")
        builder.strand = Strand.StrandFactory.getOrCreate(TAG)
        builder.runnable = MultiTaskRunnable6(this, 0)
        SettingAction.submitTask(builder)
    }

    /**
     * Deletes the app's raw contacts from the device's contacts (raw contacts mode DISABLED); the
     * runnable checks the contacts write permission first.
     */
    fun deleteAll() {
        // Runs whatever the raw contacts mode is, on the same strand name as requestFullSync and
        // updateCapabilities.
        val builder = WmcTask.TaskBuilder("$TAG.deleteAll")
        builder.strand = Strand.StrandFactory.getOrCreate(TAG)
        builder.runnable = DeleteAllContactsRunnable()
        SettingAction.submitTask(builder)
    }

    override fun onFileIdsChanged(
        fileIds: Set<Long?>, addedIds: Set<Long?>, removedIds: Set<Long?>
    ) {
        // Only additions trigger work; a change that only removes ids submits nothing.
        if (addedIds.isEmpty()) return
        if (ContactsDataSourceObserver.rawContactsModeState.value
            == RawContactsMode.DISABLED
        ) {
            return
        }
        val builder = WmcTask.TaskBuilder("$TAG.updateRcsRawContacts")
        builder.setStrand(strand)
        // Only addedIds is passed on; fileIds and removedIds are not used.
        builder.runnable = MultiTaskRunnable(addedIds, 0)
        SettingAction.submitTask(builder)
    }

    override fun onEventRegistration(
        state: Session.SessionState?,
        error: Session.SessionRegistrationError?,
        apiId: Int,
        apiVersion: Int
    ) {
        // Only the registered state acts as a resume point; error, apiId and apiVersion are
        // ignored.
        if (state == Session.SessionState.REG_STATE_REGISTERED) {
            if (syncPending) {
                UiLog.debug(
                    TAG, "onEventRegistration",
                    "Starting a pending sync process"
                )
                requestFullSync()
            } else if (!pendingCapabilities.isEmpty()) {
                UiLog.debug(
                    TAG,
                    "onEventRegistration",
                    "Executing some pending capabilities updates"
                )
                val capabilsCopy = HashMap(pendingCapabilities)
                capabilsCopy.forEach { (key, value) -> pendingCapabilities.remove(key, value) }
                updateCapabilities(capabilsCopy)
            }
        }
    }

    override fun onStateChanged(state: ControlManagerImpl.ControlState) {
        UiLog.debug(TAG, "onStateChanged", "State=$state")
        // Every state change seen while the library is initialized submits another initialization
        // task, together with the one init may already have scheduled.
        if ((ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized) scheduleOnComLibInitialized()
    }

    fun scheduleOnComLibInitialized() {
        val builder = WmcTask.TaskBuilder("$TAG.onCOMLibInitialized")
        // This task gets priority 1 and no strand, unlike the other tasks this class submits.
        builder.priority = 1
        builder.runnable = ResizeRunnable(this, 0)
        SettingAction.submitTask(builder)
    }

    fun updateCapabilities(capabs: Map<String, MessageInfo>) {
        // Outside RCS_ONLY the map is dropped. Callers have already removed these entries from
        // pendingCapabilities, so they are not kept.
        if (ContactsDataSourceObserver.rawContactsModeState.value
            != RawContactsMode.RCS_ONLY
        ) {
            return
        }
        val builder = WmcTask.TaskBuilder("$TAG.updateCapabilities")
        builder.strand = Strand.StrandFactory.getOrCreate(TAG)
        builder.runnable = MultiTaskRunnable7(0, this, capabs)
        SettingAction.submitTask(builder)
    }

    companion object {
        private const val TAG = "AndroidContactsSyncManager"

        @JvmField
        @Volatile
        var instance: ContactsSyncManager? = null

        /**
         * Used for the raw contact update task and matched by identity in onTaskFinished.
         */
        @JvmField
        val strand: Strand = Strand.StrandFactory.getOrCreate("ContactsExecutor")

        /**
         * Returns the AndroidContactsSyncManager instance.
         *
         * @return ContactsSyncManager instance
         */
        @JvmStatic
        fun getInstance(): ContactsSyncManager {
            // Double-checked locking on a volatile field; init registers this object with
            // several notifiers while it is still being built.
            if (instance == null) {
                synchronized(ContactsSyncManager::class.java) {
                    if (instance == null) {
                        instance = ContactsSyncManager()
                    }
                }
            }
            // Non-null here, because the locked block ensures an instance was assigned.
            return instance!!
        }
    }
}
