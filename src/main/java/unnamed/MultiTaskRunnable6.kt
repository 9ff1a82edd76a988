/*
 * Type 0 runs a full contacts sync. It first passes a chain of gates: remote config, registration,
 * an idle sync strand, contact write permission, finished capability polling and a connected
 * charger. Then it queues a cleanup task and one sync task per chunk of contact ids. Every gate
 * after the config check sets syncPending on the sync manager, so the request stays marked as
 * pending. The other types hand off to a splash animation, a chat list controller, a debounced
 * search listener, queued notification broadcasts, an error sink, a composer fragment or a chatbot
 * notification.
 */
package unnamed

import android.content.IntentFilter
import android.provider.ContactsContract
import com.airbnb.lottie.LottieComposition
import com.lanretix.android.cmail.BaseSplashAnimationActivity
import com.lanretix.android.cmail.WmcApplication
import com.lanretix.android.cmail.calls.CallsManager
import com.lanretix.android.cmail.capabilities.CapabilitiesManager
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.notifications.NotificationBroadcastReceiver
import com.dortatra.wcl.COMLibApp

/**
 * Runs one of several unrelated jobs picked by type; each branch casts target to the class it
 * expects, so a wrong pairing of target and type fails with a ClassCastException. Other types do
 * nothing.
 */
class MultiTaskRunnable6(@JvmField val target: Any?, @JvmField val type: Int) : Runnable {
    override fun run() {
        // i is the start index of the current chunk in the type 0 sync loop; no other branch uses
        // it.
        var i = 0
        when (type) {
            0 -> {
                val syncManager = target as ContactsSyncManager
                UiLog.debug("AndroidContactsSyncManager", "fullSync.runnable", "")
                // Without remote config the request is dropped without setting syncPending, unlike
                // every later discard in this branch.
                if (!RemoteConfig.instance.isAvailable()) {
                    UiLog.debug("AndroidContactsSyncManager", "fullSync.runnable", "Configuration is not ready. Discarding request...")
                } else if (!(ControlManager.getInstance() as ControlManagerImpl).isRegistered()) {
                    UiLog.debug("AndroidContactsSyncManager", "fullSync.runnable", "User is not registered. Discarding request...")
                    syncManager.syncPending = true
                } else {
                    ExecutorProvider.executor()
                    val strand = ContactsSyncManager.strand
                    // The chunk tasks below are submitted on this same strand, so while earlier
                    // chunks are still queued or running, a new request is only marked pending
                    // instead of queueing a second set.
                    if (BackgroundThreadExecutor.hasTasksForStrand(strand)) {
                        UiLog.debug("AndroidContactsSyncManager", "fullSync.runnable", "Contacts sync executor is running. Discarding request...")
                        syncManager.syncPending = true
                    } else if (!PermissionUtils.areAllPermissionsGranted("android.permission.WRITE_CONTACTS")) {
                        UiLog.debug("AndroidContactsSyncManager", "fullSync.runnable", "Contact write permission not granted")
                        syncManager.syncPending = true
                    } else if (CapabilitiesManager.getInstance().getPollingRemaining() > 0L) {
                        UiLog.debug("AndroidContactsSyncManager", "fullSync.runnable", "We are still doing initial polling. Waiting for that to finish...")
                        syncManager.syncPending = true
                    } else {
                        val filter = IntentFilter("android.intent.action.BATTERY_CHANGED")
                        val debuggable = WmcApplication.debuggable
                        // The plugged extra defaults to -1 when the broadcast carries none, and -1
                        // counts as not charging.
                        val plugged = FragmentUtils.registerReceiverCompat(COMLibApp.getContext(), null, filter, true).getIntExtra("plugged", -1)
                        // plugged values 1, 2 and 4 mean the device is connected to a charger
                        val charging = plugged == 1 || plugged == 2 || plugged == 4
                        val builder = StringBuilder("Contact sync | Charger status=")
                        val filter1 = IntentFilter("android.intent.action.BATTERY_CHANGED")
                        // The charger status is logged from a second read of the same battery
                        // broadcast, not from plugged.
                        LogHelper.debug(FragmentUtils.registerReceiverCompat(COMLibApp.getContext(), null, filter1, true).getIntExtra("plugged", -1), builder,
                                "AndroidContactsSyncManager", "fullSync.runnable")
                        if (!charging) {
                            UiLog.debug("AndroidContactsSyncManager", "fullSync.runnable", "Device is not charging. Discarding request...")
                            syncManager.syncPending = true
                        } else {
                            // syncPending is cleared before any work is queued, because this run
                            // takes up the pending request.
                            syncManager.syncPending = false
                            // The cleanup task is submitted on its own strand ahead of the chunk
                            // tasks.
                            val cleanupTask = WmcTask.TaskBuilder("AndroidContactsSyncManager.cleanup")
                            val cleanupStrand = Strand.StrandFactory.getOrCreate("AndroidContactsSyncManager")
                            cleanupTask.strand = cleanupStrand
                            cleanupTask.executorType = 1
                            cleanupTask.runnable = ContactsSyncCleanupRunnable()
                            SettingAction.submitTask(cleanupTask)
                            // Collecting ids in a HashSet drops duplicate rows. A null cursor
                            // leaves the set empty, so only the cleanup task is submitted.
                            val set = HashSet<Long>()
                            val cursor = ContentResolverWrapper.query(ContactsContract.Contacts.CONTENT_URI, arrayOf("_id"), "has_phone_number=?", arrayOf("1"))
                            if (cursor != null) {
                                if (cursor.moveToFirst()) {
                                    do {
                                        try {
                                            // A row whose id cannot be read is logged and skipped,
                                            // and the loop goes on with the next row.
                                            set.add(cursor.getLong(0))
                                        } catch (e: IllegalStateException) {
                                            UiLog.error("AndroidContactsDataSource", "getContactIdsWithPhoneNumbers", "Unable to read contact. Reason:" + e.message)
                                        }
                                    } while (cursor.moveToNext())
                                }
                                if (!cursor.isClosed()) {
                                    cursor.close()
                                }
                            }
                            val list = ArrayList(set)
                            // After sorting, each chunk is sent as the ids at its first and last
                            // index, so a sync task gets a range of ids, not a list.
                            ListUtils2.sortList(list, null)
                            var i2: Int
                            // contact ids are synced in chunks of 20
                            while (i < list.size) {
                                val size = list.size
                                i2 = i + 20
                                // last is the chunk's final index. With 45 ids the chunks cover
                                // indices 0 to 19, 20 to 39 and 40 to 44; in the last pass i + 20
                                // = 60 is not below 45, so last = 44.
                                val last = if (size > i2) i + 19 else list.size - 1
                                val longValue: Long = list[i]
                                val longValue2: Long = list[last]
                                val syncTask = WmcTask.TaskBuilder(LogStringAppender.concat("AndroidContactsSyncFullSyncTask.", ".", longValue).append(longValue2).toString())
                                syncTask.priority = 1
                                // Chunk tasks use the strand checked above and priority 1, so
                                // hasTasksForStrand sees them until they finish.
                                syncTask.strand = strand
                                val fullSyncRunnable = FullSyncTaskRunnable()
                                fullSyncRunnable.startId = longValue
                                fullSyncRunnable.endId = longValue2
                                syncTask.runnable = fullSyncRunnable
                                SettingAction.submitTask(syncTask)
                                i = i2
                            }
                        }
                    }
                }
            }
            1 -> {
                val activity = target as BaseSplashAnimationActivity
                val lottieAnimationView = activity.lottieView
                val animationResId = activity.animationResId
                val composition = CompositionCache.getInstance().compositions.get(animationResId) as LottieComposition?
                if (composition != null) {
                    lottieAnimationView.setComposition(composition)
                } else {
                    activity.lottieView.setAnimation(activity.animationResId)
                }
                activity.lottieView.playAnimation()
            }
            3 -> {
                val controller = target as ContactsChatListController
                // The list is reclassified and listeners told only once loading has finished and a
                // listener is set. At that point entries must be non-null, or the !! throws.
                if (controller.loaded && controller.listener != null) {
                    controller.classifyEntries(controller.entries!!)
                    controller.sendOnDataSetChanged()
                }
            }
            4 -> {
                val searchListener = target as DebouncedSearchQueryListener
                val listener = searchListener.listener
                if (listener != null) {
                    // The query is read when the runnable runs, so the listener gets the latest
                    // text, not the text at the time it was posted.
                    listener.onSearchQueryChanged(searchListener.query)
                }
            }
            5 -> {
                val defaultCode = NotificationBroadcastReceiver.DEFAULT_CODE
                val receiver = target as NotificationBroadcastReceiver
                UiLog.debug("NotificationBroadcastReceiver", "onNotificationsRestored.runnable", "Begin processing pending notifications broadcasts")
                val pendingIntents = receiver.pendingIntents
                // Each queued broadcast is replayed in order through the normal intent handler.
                // The queue is then emptied so that no broadcast is replayed a second time.
                for (pending in pendingIntents) {
                    receiver.onValidIntentReceived(pending.context, pending.intent)
                }
                pendingIntents.clear()
                UiLog.debug("NotificationBroadcastReceiver", "onNotificationsRestored.runnable", "Finished processing pending notifications broadcasts")
            }
            6 -> {
                val sink = (target as OperationHolder).errorHandler
                val e = RuntimeException("only empty files have been selected, operation terminated")
                // The failure goes to the holder's error handler as a RuntimeException instead of
                // being thrown here.
                sink.reportFailure(e)
            }
            7 -> (target as SingleChatComposerFragment).updateInputState()
            8 -> {
                val notificationHelper = target as SinglePeerChatbotNotification
                // The notification is refreshed only when hasPendingChange(false) reports a
                // change.
                if (notificationHelper.hasPendingChange(false)) {
                    notificationHelper.notifyNotificationChanged()
                }
            }
        }
    }
}
