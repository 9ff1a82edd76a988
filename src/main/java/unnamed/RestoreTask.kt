/*
 * Runs one of several deferred jobs, chosen by type, against a target whose class must match that
 * type. Branches refresh the visible rows of a participants list, redraw a camera preview under
 * its view lock, route a chatbot file transfer update, connect a group MMS chat to presence,
 * restore saved notifications, and, for any other type, reset pending provisioning input. The
 * notification branch does the most work. It sorts the saved notifications and starts history
 * loads as background tasks. It then waits on a shared latch and passes the results to a callback
 * before releasing buffered events and waiting listeners.
 */
package unnamed

import android.view.View
import com.lanretix.android.cmail.filetransfer.FileTransferManager
import com.lanretix.android.cmail.media.camera.CameraPhotoFragment
import com.lanretix.android.cmail.presence.PresenceManager
import com.lanretix.android.cmail.provisioning.ui.ProvisioningActivity
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.GroupChatUtils
import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.URI
import com.dortatra.wcl.UserInputInterface
import com.lanretix.android.cmail.notifications.AppNotificationManager
import com.calmetra.libs.notifications.NotificationToRestore
import com.calmetra.libs.notifications.callbacks.INotificationsRestoredCallback
import com.calmetra.wmc.uicomponents.recyclerview.BaseRecyclerView
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class RestoreTask(@JvmField val target: Any?, @JvmField val type: Int) : Runnable {

    override fun run() {
        // The else branch catches every type other than 0 to 4, so any unknown code runs the
        // provisioning reset.
        when (type) {
            0 -> {
                val broadcastRevokePartFragment = target as BroadcastRevokeParticipantsFragment
                if (broadcastRevokePartFragment.adapter != null) {
                    val recyclerView: BaseRecyclerView<*>? = broadcastRevokePartFragment.recyclerView
                    if (null != recyclerView) {
                        val firstVisiblePosition: Int = recyclerView.getFirstVisiblePosition()
                        // This holds a row count, not a position: last minus first plus one. Rows
                        // 3 to 7 give a count of 5 starting at 3.
                        val lastVisiblePosition: Int = broadcastRevokePartFragment.recyclerView!!.getLastVisiblePosition()
                            .minus(firstVisiblePosition).plus(1)
                        // Nothing is notified when the first position is negative or the count is
                        // not positive.
                        if (firstVisiblePosition >= 0 && lastVisiblePosition > 0) {
                            broadcastRevokePartFragment.adapter!!.notifyItemRangeChangedSafely(firstVisiblePosition, lastVisiblePosition)
                        }
                    }
                }
            }
            1 -> {
                val cameraPhotoFragment = target as CameraPhotoFragment
                if (cameraPhotoFragment.camera != null && cameraPhotoFragment.previewMode) {
                    // Holding viewLock keeps these view changes from interleaving with other code
                    // that locks the same object.
                    synchronized(cameraPhotoFragment.viewLock) {
                        // Hide the preview views while the rotation is handled
                        cameraPhotoFragment.previewHolderView.setVisibility(View.INVISIBLE)
                        cameraPhotoFragment.photoActionsView.setVisibility(View.INVISIBLE)
                        cameraPhotoFragment.previewFragment!!.setComponentsRotation(cameraPhotoFragment.previewOrientation, false)
                        // photoId is forced here, so a null id with a camera in preview mode
                        // throws inside the lock.
                        cameraPhotoFragment.previewFragment!!.showImage(cameraPhotoFragment.photoId!!,
                            RestoreProgressListener(cameraPhotoFragment))
                    }
                }
            }
            2 -> {
                val fileTransfer: FileTransferInfo = target as FileTransferInfo
                // For a group chat peer the sender's URI identifies the chatbot; otherwise the
                // peer URI does.
                val chatbotId: URI =
                    if (GroupChatUtils.isGroupChatURI(fileTransfer.peer)) fileTransfer.from else fileTransfer.peer
                // A transfer whose chatbot is not valid is handled at once as a regular file
                // transfer event with an empty list.
                if (!ChatbotsUtils.isChatbotValid(chatbotId)) {
                    FileTransferManager.handleFileTransferEvent(
                        fileTransfer,
                        fileTransfer.isDisplayed,
                        true,
                        false,
                        false,
                        null,
                        ArrayList<String>(0)
                    )
                } else {
                    // Valid chatbot transfers are queued instead. The task name is the transfer id
                    // plus a fixed suffix, for example 42.handleUpdatedChatbotFileTransfer, and it
                    // runs on the shared FileTransferManager strand at priority 6.
                    val taskBuilder = WmcTask.TaskBuilder(
                        fileTransfer.id.toString() + "." + "handleUpdatedChatbotFileTransfer"
                    )
                    taskBuilder.strand = Strand.StrandFactory.getOrCreate("FileTransferManager")
                    taskBuilder.duplicatedPolicy = 1
                    taskBuilder.priority = 6
                    taskBuilder.runnable = RunnableTask(fileTransfer, 1)
                    SettingAction.submitTask(taskBuilder)
                }
            }
            3 -> {
                val groupMmsChatFragment = target as GroupMmsChatFragment
                // The fragment becomes a presence listener only when the presence profile feature
                // is on. The presence subscription, toolbar update and input refresh happen either
                // way.
                if (ServiceFeatures.isPresenceProfileEnabled()) {
                    (PresenceManager.getInstance() as PresenceManagerImpl).addPresenceListener(groupMmsChatFragment)
                }
                groupMmsChatFragment.subscribePresence()
                groupMmsChatFragment.updateToolbar()
                groupMmsChatFragment.inputHelper.refresh()
            }
            4 -> {
                val restoreHandler = target as NotificationsRestoreHandler
                // notificationsToRestore must be set before this runs. It is taken and the field
                // is nulled, so a second run without a new list throws here.
                val notificationToRestore: List<NotificationToRestore> = restoreHandler.notificationsToRestore!!
                restoreHandler.notificationsToRestore = null

                //Lists for handling general notifications
                val pendingGeneralNotifications = ArrayList<HistoryID>()
                val pendingMappedNotifications = ArrayList<HistoryID>()
                val notificationByEntryId: MutableMap<HistoryID, NotificationHandler> = HashMap<HistoryID, NotificationHandler>()
                for (notification: NotificationToRestore in notificationToRestore) {
                    // Only types 2, 5, 6 and 7 are restored. Types 0, 1, 3, 4 and 9 to 25 are
                    // reported as unsupported, and any other value, such as 8 or a negative
                    // number, is reported as invalid.
                    when (notification.type) {
                        0, 1, 3, 4, in 9..25 ->
                            UiLog.reportAssertException(UnsupportedOperationException(
                                "Unsupported NotificationRestore type=" + notification.type))
                        2, 5, 6, 7 -> {
                            val rawNotification = NotificationHandler(notification, restoreHandler)
                            // Entries are keyed by notification id, so a repeated id replaces the
                            // earlier handler while both copies of the id stay in the pending
                            // lists.
                            notificationByEntryId[rawNotification.notificationId] = rawNotification
                            // A chatbot notification whose entry type is not 256 goes to the
                            // chatbot message load; all other notifications go to the general
                            // history load.
                            if (rawNotification.fromChatbot && rawNotification.notificationId.entryType != 256) {
                                pendingMappedNotifications.add(rawNotification.notificationId)
                            } else {
                                pendingGeneralNotifications.add(rawNotification.notificationId)
                            }
                        }
                        else -> UiLog.reportAssertException(IllegalStateException(
                            "Invalid NotificationRestore type=" + notification.type))
                    }
                }
                //Indicate number of returned events
                val entriesCount = pendingGeneralNotifications.size + pendingMappedNotifications.size
                // The latch count equals all pending ids: 3 chatbot and 2 general notifications
                // give 5. With none, the count starts at 0 and the wait below returns at once.
                restoreHandler.pendingNotifications = ArrayList(entriesCount)
                restoreHandler.restoreLatch = CountDownLatch(entriesCount)

                //Load bot messages from history
                if (!pendingMappedNotifications.isEmpty()) {
                    val taskBuilder = WmcTask.TaskBuilder("NotificationsRestoreHandler.loadChatBotMessages")
                    taskBuilder.priority = 6
                    taskBuilder.runnable = NotificationRestoreLoader(
                        restoreHandler,
                        pendingMappedNotifications,
                        2,
                        notificationByEntryId
                    )
                    // Each load runs as its own background task while this thread blocks on the
                    // latch below.
                    SettingAction.submitTask(taskBuilder)
                }

                //Load all other entries from history
                if (!pendingGeneralNotifications.isEmpty()) {
                    val taskBuilder = WmcTask.TaskBuilder("NotificationsRestoreHandler.loadHistoryEntries")
                    taskBuilder.priority = 6
                    taskBuilder.runnable = NotificationRestoreLoader(
                        restoreHandler,
                        notificationByEntryId,
                        1,
                        pendingGeneralNotifications
                    )
                    SettingAction.submitTask(taskBuilder)
                }

                // Wait up to 5 seconds until pending entries are loaded
                try {
                    // await returns when the count reaches zero or after 5000 ms, whichever comes
                    // first. An interrupt is only logged, and the restore goes on with whatever
                    // was loaded.
                    restoreHandler.restoreLatch!!.await(5000, TimeUnit.MILLISECONDS)
                } catch (e: InterruptedException) {
                    UiLog.warn("NotificationsRestoreHandler",
                        "waitForNotificationsToLoad", "e=$e")
                }
                // The latch and the pending list are taken and nulled under syncLock, as one step
                // relative to any other code that takes this lock.
                synchronized(restoreHandler.syncLock) {
                    if (restoreHandler.restoreLatch!!.getCount() > 0) {
                        UiLog.warn("NotificationsRestoreHandler",
                            "waitAndSendRestoreCompletedEvent",
                            "mNotificationsLoadingCountDown is not 0. count=" +
                                    restoreHandler.restoreLatch!!.getCount())
                    }
                    restoreHandler.restoreLatch = null
                    val notificationList = restoreHandler.pendingNotifications
                    restoreHandler.pendingNotifications = null
                    val callback: INotificationsRestoredCallback? = restoreHandler.restoredCallback
                    if (callback != null) {
                        // The callback gets the collected list even after a timeout, so the list
                        // may hold fewer entries than were pending.
                        callback.onNotificationsRestored(notificationList)
                    } else {
                        UiLog.warn("NotificationsRestoreHandler",
                            "waitAndSendRestoreCompletedEvent",
                            "Invalid NotificationsRestoredCallback callback")
                    }
                    // The callback is cleared after use, so each restore result reaches it at most
                    // once.
                    restoreHandler.restoredCallback = null
                }
                // Report any event that was received before restore was completed
                restoreHandler.restoreCompleted = true
                // The buffer's lock is held while notifyChange runs for each buffered entry, and
                // the buffer is emptied before the lock is released.
                synchronized(restoreHandler.restoreBuffer) {
                    for (notificationChangedRunnable: NotificationChangedRunnable in restoreHandler.restoreBuffer) {
                        notificationChangedRunnable.notifyChange()
                    }
                    restoreHandler.restoreBuffer.clear()
                }
                // Listeners that waited for the restoration are told once, outside the lock.
                val restoreState = AppNotificationManager.restoreState
                val waiting: List<NotificationListener>
                synchronized(restoreState.listeners) {
                    // restored is set under the same lock that guards the listener list, so the
                    // flag and the snapshot change together.
                    restoreState.restored = true
                    waiting = ArrayList(restoreState.listeners)
                    restoreState.listeners.clear()
                }
                waiting.forEach { it.onNotificationsRestored() }
            }
            else -> {
                (target as ProvisioningActivity).dismissVerificationDialog()
                val otpCallback: UserInputInterface.OTPCallback? = UserInputImpl.otpCallback
                // The OTP callback is read before doMsisdnCallback runs. It is failed with an
                // empty value only when that call returns false and a callback exists; the OTP
                // request state is then reset.
                if (!UserInputImpl.doMsisdnCallback("", false) && otpCallback != null) {
                    otpCallback.doOTPCallback(false, "")
                    UserInputImpl.otpCallback = null
                    UserInputImpl.otpRequestType = 0
                }
                // The stored number, hint, provider, identity callback and providers are cleared
                // on every path through this branch.
                UserInputImpl.msisdn = null
                UserInputImpl.pendingMsisdnHint = null
                UserInputImpl.primaryServiceProvider = null
                UserInputImpl.primaryIdentityCallback = null
                UserInputImpl.primaryIdentityProviders = null
            }
        }
    }
}
