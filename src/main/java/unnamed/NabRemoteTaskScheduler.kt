/*
 * Runs contact backup tasks one at a time, once the contact cache is loaded. Work enters taskQueue
 * through enqueue or the schedule methods. checkHeadTask takes the head and hands it to the
 * executor, and onDone clears runningTaskId and pulls the next task. A non-null runningTaskId
 * stops new starts, and a non-null blockedTaskId discards every later enqueue until turnNabOff.
 * After each queue change, updateCleanupPreference stores in preferences whether a full replace or
 * a cleanup is still pending.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import androidx.annotation.WorkerThread
import com.lanretix.android.cmail.contacts.ContactManager
import com.lanretix.android.cmail.db.WmcDatabase
import java.util.concurrent.LinkedBlockingDeque

private val TAG = "NabRemoteTaskScheduler"

internal object NabRemoteTaskScheduler : ContactsCacheListener, SimpleCallback {

    private val REPLACE_ALL = "$TAG.REPLACE_ALL"
    private val CLEANUP = "$TAG.CLEANUP"
    private val DELETE = "$TAG.deleteContactPairs"
    private val ADD_UPDATE = "$TAG.ADD_UPDATE."
    private val DELETE_BASE = "$TAG.DELETE."
    private val PREFS_PENDING_TASKS_KEY = "$TAG.pref_key"

    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())
    @JvmField
    val taskQueue = LinkedBlockingDeque<WmcTask>()

    @JvmField
    var cacheLoaded = false
    @JvmField
    var nabEnabled = false
    @JvmField
    var runningTaskId: String? = null
    /**
     * Set when a task reaches its retry limit. While it is non-null, enqueue drops every task, and
     * only turnNabOff resets it.
     */
    @JvmField
    var blockedTaskId: String? = null

    private object IsNabTaskPredicate : Function1<WmcTask, Boolean> {
        /**
         * Every id built here begins with TAG, so this matches this scheduler's tasks inside the
         * shared executor queues.
         */
        override fun invoke(task: WmcTask) = task.id.startsWith(TAG)
    }

    private object IsRunningTaskPredicate : Function1<WmcTask, Boolean> {
        override fun invoke(task: WmcTask) = task.id == runningTaskId
    }

    init {
        // Until the cache loads, checkHeadTask does nothing. onCacheLoaded later sets the flag and
        // starts the queue.
        cacheLoaded = ContactManager.getInstance().isLoaded
        if (!cacheLoaded) {
            ContactManager.getInstance().addContactsCacheListener(this)
        }
    }

    @JvmStatic
    fun checkHeadTask() {
        if (!cacheLoaded) {
            UiLog.trace(TAG, "checkHeadTask", "Ignoring, component is not ready")
            return
        }

        if (runningTaskId != null) {
            UiLog.trace(TAG, "checkHeadTask", "We already have a running task, ignoring..")
            return
        }

        val task = taskQueue.poll()

        if (task == null) {
            UiLog.trace(TAG, "checkHeadTask", "Queue is empty")
            return
        }

        if (task is DelayedTask) {
            val delay = task.delayMillis
            // runningTaskId is set before the delay, so further checkHeadTask calls return early
            // while the delayed task waits.
            runningTaskId = task.id
            mainHandler.postDelayed(LambdaRunnable(task, 8), delay)
            return UiLog.trace(TAG,"checkHeadTask", "Waiting ${delay}ms to start a delayed task")
        }

        executeTask(task)
    }

    @JvmStatic
    fun updateCleanupPreference() {
        // A full replace that is blocked, running or queued is stored as REPLACE_ALL. With no work
        // at all the key is removed, and any other pending work is stored as CLEANUP.
        if (blockedTaskId == REPLACE_ALL || runningTaskId == REPLACE_ALL) {
            PreferencesManager.getInstance(true).putString(PREFS_PENDING_TASKS_KEY, REPLACE_ALL)
        } else {
            var replaceAllAhead = false
            if (!taskQueue.isEmpty()) {
                for (queuedTask in taskQueue) {
                    if (queuedTask.id == REPLACE_ALL) {
                        replaceAllAhead = true
                        break
                    }
                }
            }
            if (replaceAllAhead) {
                PreferencesManager.getInstance(
                    true
                ).putString(
                    PREFS_PENDING_TASKS_KEY,
                    REPLACE_ALL
                )
            } else if (blockedTaskId == null && runningTaskId == null && taskQueue.isEmpty()) {
                PreferencesManager.getInstance(true).remove(PREFS_PENDING_TASKS_KEY)
            } else {
                PreferencesManager.getInstance(true).putString(PREFS_PENDING_TASKS_KEY, CLEANUP)
            }
        }
    }

    @JvmStatic
    fun clearAllTasks() {
        UiLog.trace(TAG, "clearAllTasks", "Clearing all our tasks from queue and thread manager")
        // Nab tasks are removed from each group queue under that group's lock and from the
        // executor's own queue, and then the local queue is emptied. A task that is already
        // running is not touched here.
        with (ExecutorProvider.executor()) {
            groups.forEach { group ->
                synchronized(group.lock) {
                    group.queue.removeAll(TaskFilterLambda(IsNabTaskPredicate))
                }
            }
            queue.removeAll(TaskFilterLambda(IsNabTaskPredicate))
        }

        taskQueue.clear()
    }

    @JvmStatic
    fun enqueue(task: WmcTask) {
        if (!nabEnabled) {
            return UiLog.trace(TAG, "enqueue", "Discarding task id= " + task.id + ", nab is OFF")
        } else if (blockedTaskId != null) {
            return UiLog.trace(TAG, "enqueue", "Discarding task id= " + task.id + " since max retries were reached previously")
        }

        // A full replace first drops every queued Nab task, both here and in the executor.
        if (task.id == REPLACE_ALL) {
            clearAllTasks()
        }

        if (task is DelayedTask) {
            taskQueue.offerFirst(task)
        } else {
            taskQueue.offer(task)
        }

        UiLog.trace(TAG, "enqueue", "Queued task id= ${task.id}")

        // Processing is started only when the queue goes from empty to one task. Otherwise the
        // queue drains through onDone calling checkHeadTask.
        if (taskQueue.size == 1) {
            checkHeadTask()
        }

        updateCleanupPreference()
    }

    @JvmStatic
    fun enqueueRetry(retryCount: IntHolder, task: WmcTask) {
        if (!nabEnabled) {
            return UiLog.trace(TAG, "enqueueRetry", "Discarding task id= " + task.id + ", nab is OFF")
        } else if (retryCount.value == 6) {
            UiLog.warn(
                TAG,
                "enqueueRetry",
                "Reached ${task.id} task maximum tries, ignoring.."
            )

            with (task.id) {
                if (this == REPLACE_ALL) {
                    clearAllTasks()
                }

                blockedTaskId = task.id
            }

            return
        } else {
            enqueue(task)
        }
    }

    @JvmStatic
    fun executeTask(task: WmcTask) {
        runningTaskId = task.id
        UiLog.trace(
            TAG,
            "executeTask",
            "Offering task with id= $runningTaskId to ThreadManager"
        )

        ExecutorProvider.execute(task)
    }

    @JvmStatic
    fun turnNabOff() {
        if (!nabEnabled) {
            UiLog.trace(TAG, "turnNabOff", "Nab was already off, ignoring..")
            return
        }

        UiLog.trace(TAG, "turnNabOff", "running task id= $runningTaskId")
        nabEnabled = false
        clearAllTasks()
        blockedTaskId = null

        // If the running task is found in the executor, it is flagged as cancelled and
        // runningTaskId is left as it is. If it is not found, runningTaskId is cleared at once.
        runningTaskId?.let {
            (BackgroundThreadExecutor.findTask(IsRunningTaskPredicate)?.runnable as FinishableTask?)?.let {
                // Propagate the cancellation to the running task
                UiLog.trace(it.taskName, "cancel", "")
                it.cancelled = true
            } ?: run {
                runningTaskId = null
            }
        }

        updateCleanupPreference()

        // The reset task goes straight to SettingAction rather than through enqueue, so it is
        // submitted even though nabEnabled is now false.
        SettingAction.submitTask(WmcTask.TaskBuilder(DELETE).run {
            strand = Strand.StrandFactory.getOrCreate(TAG)
            runnable = ResetTask(1)
            this
        })
    }

    /**
     * Frees the running slot, refreshes the stored pending state and starts the next queued task,
     * if there is one.
     */
    override fun onDone() {
        UiLog.trace(TAG, "onNabTaskFinished", "id= $runningTaskId")
        runningTaskId = null
        updateCleanupPreference()
        checkHeadTask()
    }

    @WorkerThread
    fun scheduleAddOrUpdate(contactId: Long) {
        // A stored backup pair that is not yet dirty is rewritten with the flag set, and a missing
        // pair is skipped. The task id ends with the contact id, so contact 42 gives
        // NabRemoteTaskScheduler.ADD_UPDATE.42.
        WmcDatabase.getInstance().backupStateDao
            .findPairById(contactId)
            ?.takeIf { !it.isDirty }
            ?.run {
                WmcDatabase.getInstance().backupStateDao
                    .update(ContactPair(androidContactId, nabContactId, true))
            }
        enqueue(WmcTask(WmcTask.TaskBuilder("$ADD_UPDATE$contactId").apply {
            priority = 1
            strand = Strand.StrandFactory.getOrCreate(TAG)
            runnable = ContactTaskBase(this@NabRemoteTaskScheduler, null).apply { this.contactId = contactId }
        }))
    }

    fun scheduleDelete(contactId: Long) {
        // Queues a delete task under the DELETE_BASE prefix with the contact id appended, and
        // makes no database change first.
        enqueue(WmcTask(WmcTask.TaskBuilder("$DELETE_BASE$contactId").apply {
            priority = 1
            strand = Strand.StrandFactory.getOrCreate(TAG)
            runnable = ContactDeleteTask(this@NabRemoteTaskScheduler, null).apply { this.contactId = contactId }
        }))
    }

    fun scheduleReplaceAll(replaceCallback: ReplaceAllCompletionCallback?) {
        enqueue(WmcTask(WmcTask.TaskBuilder(REPLACE_ALL).apply {
            strand = Strand.StrandFactory.getOrCreate(TAG)
            runnable = ReplaceAllContactsTask(this@NabRemoteTaskScheduler, null, replaceCallback)
        }))
    }

    override fun onCacheLoaded() {
        // The listener is removed once the cache is loaded. The head is then checked, because
        // tasks enqueued before now were left waiting.
        ContactManager.getInstance().removeContactsCacheListener(this)
        UiLog.trace(TAG, "onCacheLoaded", "Cache now loaded with full contacts")
        cacheLoaded = true
        checkHeadTask()
    }

    internal class DelayedTask(
        builder: DelayedTaskBuilder,
        val delayMillis: Long) : WmcTask(builder) {

        class DelayedTaskBuilder(id: String) : WmcTask.TaskBuilder(id) {

            var delayMillis: Long = 0

            /**
             * delayMillis defaults to 0, so a DelayedTask built without setting it is posted with
             * no wait but still sets runningTaskId first.
             */
            override fun build() = DelayedTask(this, delayMillis)
        }
    }
}
