/*
 * Runs one of several deferred jobs picked by taskType, reading its two untyped arguments through
 * casts, so a caller must pair each taskType with matching argument types or run throws
 * ClassCastException. Type 0 stores and removes backups in the database, types 1, 2 and the
 * fallback branch pass the second argument to a fragment or helper, type 3 turns a call history
 * entry into a dial action, and type 4 updates mute state for one user. Every outcome is a side
 * effect; nothing is returned.
 */
package unnamed

import com.lanretix.android.cmail.backup.entities.Backup
import com.lanretix.android.cmail.chats.mute.objects.ChatMute
import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage
import com.lanretix.android.cmail.db.WmcDatabase
import com.dortatra.wcl.Call
import com.dortatra.wcl.CallDefinitions
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryEntryData
import com.dortatra.wcl.api.enrichedcalling.callcomposer.EnrichedCallingCallComposer
import android.text.TextUtils

/**
 * Runs one of several background or UI tasks chosen by taskType.
 */
class BackgroundTaskRunnable (
        val taskType: Int,
        val param1: Any?,
        val param2: Any?
) : Runnable {

    override fun run() {

        // Any taskType other than 0 to 4 falls into the else branch and is treated as a download
        // confirmation request.
        when (taskType) {
            0 -> {
                val newlySavedBackups = param1 as List<Backup>
                val oldBackups = param2 as List<Backup>

                val startTime = System.currentTimeMillis()

                val insertDao = WmcDatabase.getInstance().getBackupDao()
                val insertList = BackupUtils.toDbBackups(newlySavedBackups)
                val insertDatabase = insertDao.database
                // Room's assertNotSuspendingTransaction rejects running this blocking transaction
                // inside a coroutine transaction; the insert and the delete below use separate
                // transactions, so if the delete throws, the inserted rows stay committed.
                insertDatabase.assertNotSuspendingTransaction()
                insertDatabase.beginTransaction()
                try {
                    insertDao.insertAdapter.insert(insertList)
                    // Marking success before endTransaction is what commits; if insert throws,
                    // this line is skipped and the finally block rolls the transaction back.
                    insertDatabase.setTransactionSuccessful()
                } finally {
                    insertDatabase.endTransaction()
                }

                val deleteDao = WmcDatabase.getInstance().getBackupDao()
                val deleteList = BackupUtils.toDbBackups(oldBackups)
                val deleteDatabase = deleteDao.database
                deleteDatabase.assertNotSuspendingTransaction()
                deleteDatabase.beginTransaction()
                try {
                    deleteDao.deleteAdapter.handleMultiple(deleteList)
                    deleteDatabase.setTransactionSuccessful()
                } finally {
                    deleteDatabase.endTransaction()
                }

                UiLog.trace(
                    "BackupManager",
                    "updateBackupList.Runnable",
                    "Operation completed. Time spent: ${(System.currentTimeMillis() - startTime)}"
                )
            }
            1 -> {
                val chatDetailsFragment = param1 as ChatDetailsFragment
                val params = param2 as StartCallParams
                chatDetailsFragment.startCall(params)
            }
            2 -> {
                val searchFragment = param1 as SearchFragment<*>
                searchFragment.adapter.scrollToMessage(searchFragment.recyclerView, param2 as ChatMessage2)
            }
            3 -> {
                val message: BaseChatMessage<*> = param1 as CallEntryMessageBinder
                @Suppress("UNCHECKED_CAST")
                val entry = param2 as HistoryEntry as HistoryEntryData<Call>
                val chatContext = message.chatContext
                val historyEntry = CallDetailEnrichedEntryFactory.create(entry, chatContext)
                val call = historyEntry.call
                // The MMI parameter is stripped once here, so the capability lookup and every dial
                // intent below use the same cleaned uri.
                val uri = UriUtils.removeMmiParameter(call.peer)
                val capabilities = CallActionHelper.getCallCapabilities(chatContext.context, uri)
                // A capabilities value of exactly 32 stops here with only the Anonymous URI log,
                // and no call is placed.
                if (capabilities == 32) {
                    UiLog.debug(message.logTag, "handleStartCallAction", "Anonymous URI")
                } else {
                    val flags = capabilities.toLong()
                    // The enriched path runs only when bits 2, 4 and 8 are all set; for example
                    // capabilities 14 (2+4+8) takes it, while 6 falls through to the emergency or
                    // tech-based dialing below.
                    if (FlagUtils.hasFlag(flags, 2L) && FlagUtils.hasFlag(flags, 4L) && FlagUtils.hasFlag(flags, 8L)) {
                        val callType: CallDefinitions.CallType = if (call.hasVideo) CallDefinitions.CallType.CALLTYPE_VIDEO
                            else CallDefinitions.CallType.CALLTYPE_VOICE
                        val callSettings = CallActionHelper.getCallComposerMode(call)

                        // A FileTransferItem with a call composer gets an urgent call intent
                        // carrying the composer's extras; without a composer, or for any other
                        // entry type, a plain enriched call intent is started.
                        if (historyEntry is FileTransferItem) {
                            val urgentCallComposer: EnrichedCallingCallComposer? = historyEntry.callComposer
                            val fileTransfer: FileTransferInfo? = historyEntry.callComposer?.fileTransfer
                            if (urgentCallComposer == null) {
                                val activity = chatContext.activity
                                TypingNotificationHelper.getSharedInstance()
                                val intent = IntentCreator.createEnrichedCallIntent(activity, uri, callType, "chat-thread", callSettings)
                                chatContext.startActivity(intent)
                            } else {
                                TypingNotificationHelper.getSharedInstance()
                                val activity = chatContext.activity
                                val important = urgentCallComposer.isImportant
                                val subject = urgentCallComposer.subject
                                // Absent extras become null: the path only exists when a file
                                // transfer exists, and latitude and longitude only when the stored
                                // location is valid.
                                val attachmentPath = if (fileTransfer != null) fileTransfer.filePath.path else null
                                val latitude: Double? = if (urgentCallComposer.location.isValid) urgentCallComposer
                                    .location.latitude else null
                                val longitude: Double? = if (urgentCallComposer.location.isValid) urgentCallComposer
                                    .location.longitude else null
                                val intent = IntentCreator.createUrgentCallIntent(
                                    activity, uri, callType, callSettings,
                                    important, subject, attachmentPath, latitude, longitude, "chat-thread"
                                )
                                chatContext.startActivity(intent)
                            }
                        } else {
                            val activity = chatContext.activity
                            TypingNotificationHelper.getSharedInstance()
                            val intent = IntentCreator.createEnrichedCallIntent(activity, uri, callType, "chat-thread", callSettings)
                            chatContext.startActivity(intent)
                        }
                    } else {
                        val tech = call.tech
                        // Bit 1024 takes precedence over the call tech, so such a number is always
                        // sent to startEmergencyCall.
                        if (FlagUtils.hasFlag(flags, 1024L)) {
                            LogHelper.debug(uri, "Emergency Call number=", message.logTag, "handleStartCallAction")
                            chatContext.startEmergencyCall(uri)
                        } else when (tech) {
                            // VoIP repeats the original media, video as video and voice as voice
                            // with the stored line identity, while circuit-switched calls get no
                            // line identity.
                            Call.Tech.TECH_VOIP -> if (call.hasVideo) {
                                chatContext.startVideoCall(uri, true)
                            } else {
                                chatContext.startVoiceCall(uri, CallActionHelper.getLineIdentity(call), true)
                            }
                            Call.Tech.TECH_CS -> chatContext.startVoiceCall(uri, null, true)
                            else -> UiLog.warn(message.logTag, "handleStartCallAction", "Invalid Tech:$tech")
                        }
                    }
                }
            }
            4 -> {
                val chatMuteManager: ChatMuteManager = param1 as ChatMuteManager
                val username: String = param2 as String

                // Holds the lock on activeMutes for the whole scan, so the index-based reads and
                // removeAt see a list that no other thread locking it can change.
                synchronized(chatMuteManager.activeMutes) {

                    // Scans from the last index down; the first matching entry that is no longer
                    // muted is reported, removed and deleted, and the method returns, so earlier
                    // entries are never visited, while matches still muted are only rescheduled.
                    for (i in chatMuteManager.activeMutes.indices.reversed()) {
                        val mute = chatMuteManager.activeMutes[i] as ChatMute
                        if (TextUtils.equals(mute.uriClean, username)) {
                            if (!mute.isMuted) {
                                UiLog.debug("ChatMuteManager", "updateChatMuteState.runnable", "Entry deleted. username=$username")
                                val targetUri = ChatMuteManager.toUri(mute)
                                if (targetUri != null) {
                                    chatMuteManager.notifyChatStateChanged(targetUri, false)
                                }
                                WmcDatabase.getInstance().getChatMuteDao().deleteChatMute(chatMuteManager.activeMutes.removeAt(i) as ChatMute)
                                return
                            }
                            UiLog.debug("ChatMuteManager", "updateChatMuteState.runnable", "Mute time still valid. username=$username")
                            if (!mute.isForever) {
                                // The next check is set for the end of the mute, for example
                                // timestamp 1000 plus muteDuration 600 schedules it at 1600;
                                // forever mutes schedule nothing.
                                val expiryTime = mute.timestamp + mute.muteDuration
                                ChatMuteManager.scheduleChatMuteStateAlarm(expiryTime, username)
                            }
                        }
                    }
                }
            }
            else -> {
                // param1 is the composer fragment that shows the dialog and param2 the callback
                // that receives the user's answer.
                val composerFragment = param1 as SingleChatComposerFragment
                FileOperationHelper.showDownloadConfirmationDialog(composerFragment, param2 as FileConfirmCallback)
            }
        }
    }
}
