/*
 * Runs one of several deferred actions on a target object, chosen by the integer code given at
 * construction, so one Runnable type can carry work for unrelated screens and managers. run()
 * casts the target to the class that the code expects, so the code and the target's type must
 * match or a ClassCastException follows. Code 0 reports pinned and muted chat counts, but only
 * when they have changed. Code 5 saves a profile image to shared media and reports the result on
 * the UI thread. Every other code forwards to one or two methods on the target.
 */
package unnamed

import com.lanretix.android.cmail.chats.chatlist.ChatListManager
import android.text.TextUtils
import androidx.core.util.Pair
import com.lanretix.android.cmail.storage.StorageManager
import com.dortatra.wcl.api.report.ReportGenericData
import java.io.File
import java.util.ArrayList

class DispatchRunnable9(private val target: Any, private val type: Int) : Runnable {
    override fun run() {
        when (type) {
            // The same change check is used twice below. It builds a JSON payload from the current
            // counts and compares it with the payload last saved under the event key. A report is
            // submitted, and the saved payload overwritten, only when nothing was saved yet or the
            // two differ, so unchanged counts send no repeat report.
            0 -> with(target as AnalyticsReportManager) {
                val id = "pinned-chats"
                val totalSize: Int = ChatListManager.getInstance().pinnedIds.size
                val newPayload = AnalyticsReportManager.toJsonPayload(Pair("total-pinned-chats", totalSize))
                val lastPinnedPayload = AnalyticsReportManager.loadLastEvent("analytics_last_event_ux-chat-$id")
                if (lastPinnedPayload == null || !lastPinnedPayload.equals(newPayload)) {
                    val report: ReportGenericData? = UxReportFactory.makeUxReport("ux-chat-$id")
                    report!!.addPayload("total-pinned-chats", totalSize.toString())
                    onReportSubmitted(report)
                    PreferencesManager.getInstance(true)!!
                        .putString("analytics_last_event_ux-chat-$id", newPayload.toString())
                }
                val id2 = "muted-chats"
                val chatMuteManager: ChatMuteManager? = ConversationRegistry.getInstance() as ChatMuteManager
                var mutedSingleChatCount = 0
                // Iteration holds the monitor of the activeMutes collection itself, so it stays
                // consistent with any writer that synchronizes on the same object. For example,
                // three active mutes of which one is a group chat give 2 here and 1 in the group
                // loop below.
                synchronized(chatMuteManager!!.activeMutes) {
                    for (activeMute in chatMuteManager.activeMutes) {
                        if (!activeMute.isGroupChat) {
                            mutedSingleChatCount++
                        }
                    }
                }
                val chatMuteManager2: ChatMuteManager? = ConversationRegistry.getInstance() as ChatMuteManager
                var mutedGroupChatCount = 0
                synchronized(chatMuteManager2!!.activeMutes) {
                    for (activeMute2 in chatMuteManager2.activeMutes) {
                        if (activeMute2.isGroupChat) {
                            mutedGroupChatCount++
                        }
                    }
                }
                // Both counts share one payload, so a change in either one triggers a new
                // muted-chats report.
                val str = AnalyticsReportManager.toJsonPayload(
                    Pair("total-muted-single-chats", mutedSingleChatCount),
                    Pair("total-muted-group-chats", mutedGroupChatCount)
                )
                val lastMutedPayload = AnalyticsReportManager.loadLastEvent("analytics_last_event_ux-chat-$id2")
                if (lastMutedPayload == null || !lastMutedPayload.equals(str)) {
                    val report = UxReportFactory.makeUxReport("ux-chat-$id2")
                    report!!.addPayload("total-muted-single-chats", mutedSingleChatCount.toString())
                    report.addPayload("total-muted-group-chats", mutedGroupChatCount.toString())
                    onReportSubmitted(report)
                    PreferencesManager.getInstance(true)!!
                        .putString("analytics_last_event_ux-chat-$id2", str.toString())
                }
            }
            1 -> with(target as BackupSettingsFragment) {
                registerListeners()
                updateControlsEnabled()
            }
            2 -> (target as BaseChatListFragment).adapter.refresh()
            3 -> (target as ChatbotMyBotsFragment).onRefresh()
            4 -> (target as DeferredTask).run()
            5 -> with(target as ProfileImagePreviewFragment) {
                UiLog.debug(logTag, "saveImage.runnable", "Starting image save!")
                // Waits for any pending image save before imageFileId is read.
                waitImageSaveIfNecessary()
                // With no file id, the snackbar is shown with false and storage is never touched.
                if (TextUtils.isEmpty(imageFileId)) {
                    runOnUiThread(SavedImageSnackbar(this, false))
                } else {
                    val file: File? = FileLocatorHolder.getInstance().getFile(imageFileId!!)
                    // A missing file is only logged, and no snackbar is shown in this branch.
                    if (file == null) {
                        UiLog.error(logTag, "saveImage.runnable", "Failed to obtain file. fileId=$imageFileId")
                    } else {
                        val mimeType: MimeType? = MimeType("image/png")
                        val externalPicturesDir: String = StorageManager.getInstance().mediaFolder
                        // The currentTimeMillis suffix gives saves made in different milliseconds
                        // different file names.
                        val uri = MediaStoreHelper.create().copyMedia(
                            file,
                            externalPicturesDir,
                            "profile_image" + System.currentTimeMillis() + ".png",
                            mimeType
                        )
                        // Success is reported exactly when copyMedia returned a non-null URI.
                        runOnUiThread(SavedImageSnackbar(this, if (uri != null) true else false))
                    }
                }
            }
            else -> (target as TabWithChatListFragment).updateBadge()
        }
    }
}
