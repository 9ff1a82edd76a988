/*
 * Serves three unrelated callbacks, and what owner and extra mean depends on which one fires. Item
 * range changes expand owner as a CustomFabContainer. Chat history loads replay each HistoryEntry,
 * using extra as a map from HistoryID to NotificationHandler. Contact loads apply the ringtone Uri
 * held in extra, a Map.Entry value, to the contact's numbers and addresses. Callers must build the
 * instance with owner and extra of the types the registered callback expects, or the casts throw
 * ClassCastException. History replay either acts at once or builds a WmcTask that is submitted
 * through SettingAction.
 */
package unnamed

import android.content.Context
import android.net.Uri
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.chatbots.ChatbotsManager
import com.lanretix.android.cmail.chats.ChatManager
import com.lanretix.android.cmail.components.fab.CustomFabContainer
import com.lanretix.android.cmail.filetransfer.FileTransferManager
import com.lanretix.android.cmail.location.LocationManager
import com.lanretix.android.cmail.notifications.AppNotificationManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.Call
import com.dortatra.wcl.CallDefinitions
import com.dortatra.wcl.ChatMessage
import com.dortatra.wcl.ChatbotMessage
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.GroupChatInfo
import com.dortatra.wcl.GroupChatMessage
import com.dortatra.wcl.HistoryDefinitions
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryEntryData
import com.dortatra.wcl.HistoryFilter
import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.Location
import com.dortatra.wcl.api.HistoryAPI

class ChatHistoryRestorer(
  val owner: Any?,
  val extra: Any?,
) : ItemRangeListener,
    HistoryAPI.ChatLoadedCallback, ContactLoadedCallback {
  /**
   * Used for the fab container path, where extra is never read, so it is left null.
   */
  constructor(listener: CustomFabContainer) : this(listener, null)

  /**
   * The offset and length are ignored; any range change expands the container.
   */
  override fun onItemRangeChanged(offset: Int, length: Int) {
    val container = owner as CustomFabContainer
    container.animateExpand()
  }

  override fun onChatLoaded(entries: List<HistoryEntry>) {
    // Throws ClassCastException before any entry is handled when owner is not a
    // NotificationsRestoreHandler.
    owner as NotificationsRestoreHandler
    entries.forEach {
      // The handler for this entry, or null when extra has no mapping for its HistoryID; branches
      // below pass it on as is unless noted.
      val context = (extra as Map<HistoryID, NotificationHandler>)[it.historyId]
      val entryType = it.historyId.entryType
      // Type 1 entries are dispatched directly in the else branch; every other type goes through
      // the when below, which yields a task to submit or null.
      if (entryType != 1) {
        val entryRunnable: WmcTask.TaskBuilder? = when (entryType) {
          2 -> {
            val fileTransfer = (it as HistoryEntryData<*>).data as FileTransferInfo
            UiLog.debug("FileTransferManager", "handleNotificationRestore",
              "fileTransfer=" + DebugStrings.fileTransferInfoToString(fileTransfer))

            // File transfers whose peer is not a valid chatbot go straight to FileTransferManager,
            // and return@forEach moves to the next entry, so no task is submitted for them.
            if (!ChatbotsUtils.isChatbotValid(fileTransfer.peer)) {
              FileTransferManager.handleFileTransferEvent(fileTransfer, fileTransfer.isDisplayed,
                false, false, false, context, ArrayList<Any>(0))
              return@forEach
            }
            // Chatbot file transfers are handled on the file transfer strand
            val task = WmcTask.TaskBuilder("${fileTransfer.id}.handleIncomingChatbotFileTransfer")
            task.strand = Strand.StrandFactory.getOrCreate("FileTransferManager")
            task.priority = 6
            task.runnable = PayloadRunnable(2, fileTransfer, context)
            task
          }
          8 -> {
            val call = (it as HistoryEntryData<*>).data as Call
            val callType =
              if (call.hasVideo) {
                CallDefinitions.CallType.CALLTYPE_VIDEO
              } else {
                CallDefinitions.CallType.CALLTYPE_VOICE
              }
            // Restore call notification
            when (call.tech.name) {
              "TECH_CS" -> {
                val csCall = WmcCsCall(call, call.historyTimestampMilliseconds)
                val iconId = AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationCallMissedIcon)
                val notificationType = 2
                val intent = TypingNotificationHelper.getSharedInstance().createCallsIntent()
                csCall.getContact()
                val missedCall = csCall.call
                val title = CallActionHelper.getCallUri(csCall).toString()
                val peer = csCall.getContact()
                val notification = CallNotification(2, 0, peer, title)
                notification.sound = BaseNotification.NotificationSound.MUTE
                notification.callState = BaseCallNotification.CallNotificationState.MISSED_CS_CALL
                notification.setSmallIconID(iconId)
                notification.contentIntent = intent
                notification.isVideo = false
                notification.setDisplayDelay(JunkDialogFactory.getDisplayDelay())
                notification.callId = csCall.getCallId()
                notification.setTimeStamp(missedCall.historyTimestampMilliseconds)
                notification.setNumber(1)
                // With a handler, silent-notification settings are applied first, and if its
                // interceptor consumes the notification, return@forEach skips showing it; without
                // a handler it is always shown.
                if (context != null) {
                  SilentNotificationHelper.applySilentNotification(COMLibApp.getContext(), notification, context)
                  if ((context.interceptor as NotificationInterceptor).handleNotification(notification, null)) {
                    return@forEach
                  }
                }
                AppNotificationManager.showNotificationForEvent(notification)
                null
              }
              "TECH_VOIP" -> {
                val ipBasedCall = IpCall(call, callType)
                UiLog.debug("UiHelperUtils", "launchCallMissedNotification", "call=$ipBasedCall")
                // Queries at most one missed call for this peer related on call end; the result
                // goes asynchronously to HistoryCallbackDispatcher with the handler, so no task is
                // built.
                val filter = HistoryFilter()
                val relationTypes = ArrayList<HistoryDefinitions.RelationType>()
                relationTypes.add(HistoryDefinitions.RelationType.ON_CALL_END)
                filter.setRelationTypes(relationTypes)
                filter.setFlags(2)
                filter.setCount(1L)
                val peerUri = CallActionHelper.getPeerUri(ipBasedCall)
                HistoryFragmentHelper.getHistoryApi().loadCalls(
                  HistoryCallbackDispatcher(2, ipBasedCall, context), peerUri,
                  HistoryDefinitions.CallsFilter.MISSED, filter)
                null
              }
              "TECH_UNKNOWN" -> {
                // Ignore unknown call tech
                null
              }
              else -> {
                // Any other tech name is reported as an assertion and the entry is dropped.
                UiLog.reportAssertException(
                  IllegalStateException(
                    "Invalid Call tech for call=" +
                      DebugStrings.callToString(call)
                  )
                )
                null
              }
            }
          }
          256 -> {
            val chatbotMessage = (it as HistoryEntryData<*>).data as ChatbotMessage
            // Chatbot messages, group chat info and non-chatbot locations go to their managers at
            // once with the handler, so these branches yield null.
            ChatbotsManager.sendChatbotMessage(context, chatbotMessage, false)
            null
          }
          512 -> {
            val groupChatInfo = (it as HistoryEntryData<*>).data as GroupChatInfo
            UiLog.debug("ChatManager", "handleNotificationRestore",
              "gcInfo=" + DebugStrings.groupChatInfoToString(groupChatInfo))

            ChatManager.sendGroupChatInfo(GroupChatInfoCache.getInstance().toCachedInfo(groupChatInfo), context)
            null
          }
          16384 -> {
            val location = (it as HistoryEntryData<*>).data as Location
            UiLog.debug("LocationManager", "handleNotificationRestore",
              "location=" + DebugStrings.wclLocationToString(location))

            // Mirrors the file transfer case with the test reversed: chatbot locations get a task
            // on the LocationManager strand, others are sent directly.
            if (ChatbotsUtils.isChatbotValid(location.peer)) {
              // Chatbot locations are handled on the location strand
              val task = WmcTask.TaskBuilder("${location.id}.handleIncomingChatbotLocation")
              task.strand = Strand.StrandFactory.getOrCreate("LocationManager")
              task.priority = 6
              task.runnable = ChatbotLocationRunnable(2, location, context)
              task
            } else {
              LocationManager.sendLocation(location, location.isDisplayed, false, false, false,
                context, ArrayList<Any>(0))
              null
            }
          }
          // Known but unsupported types and unknown types are both reported through
          // reportAssertException and skipped without a task; only the message wording differs.
          4, 16, 32, 64, 128, 2048, 4096, 32768, 65536, 131072, 262144, 524288, 1048576 -> {
            UiLog.reportAssertException(
              UnsupportedOperationException(
                "Unsupported History type=" + entryType
              )
            )
            null
          }
          else -> {
            UiLog.reportAssertException(
              IllegalStateException(
                "Invalid History type=" + entryType
              )
            )
            null
          }
        }
        // Only the chatbot file transfer and chatbot location branches produce a non-null builder
        // here.
        entryRunnable?.let {
          SettingAction.submitTask(it)
        }
      } else {
        // Type 1 entries carry either a GroupChatMessage or a ChatMessage, chosen by isGC.
        if (it.isGC()) {
          val groupChatMessage = (it as HistoryEntryData<*>).data as GroupChatMessage
          UiLog.debug("ChatManager", "handleNotificationRestore",
            "groupChatMessage=" + DebugStrings.groupChatMessageToString(groupChatMessage))

          ChatManager.sendGroupChatMessage(groupChatMessage, context)
        } else {
          val chatMessage = (it as HistoryEntryData<*>).data as ChatMessage
          UiLog.debug("ChatManager", "handleNotificationRestore",
            "chatMessage=" + DebugStrings.chatMessageToString(chatMessage))

          // When BitUtils.intersects reports the special flags overlap 4L, the message is shown as
          // a flash notification instead of being sent.
          if (BitUtils.intersects(
              chatMessage.getSpecialFlags(),
              4L
            )
          ) {
            ChatManager.showFlashMessageNotification(chatMessage, context)
          } else if (context!!.conversation.type == 7) {
            ChatManager.resendFailedMessage(chatMessage, context)
          } else {
            ChatManager.sendMessage(chatMessage, context)
          }
        }
      }
    }
  }

  override fun onContactLoaded(contact: Contact?) {
    val cRef = owner as ContactKey?
    if (contact == null) {
      UiLog.error(
        "RingtonesMigrationHelper",
        "migrateCustomRingtones.retrieveContact",
        "onContactLoaded. Failed to obtain contact. cRef=$cRef"
      )
    } else {
      UiLog.debug(
        "RingtonesMigrationHelper",
        "migrateCustomRingtones.retrieveContact",
        "onContactLoaded. cRef=$cRef, contact=$contact"
      )
      val entry = (extra as Map.Entry<*, *>)
      // The ringtone may be null and is passed through unchanged to every URI.
      val ringtone = entry.value as Uri?

      val context = COMLibApp.getContext() as Context
      // Phone numbers and email addresses are handled alike: each one with a cached URI gets the
      // same ringtone, and ones absent from ContactsUriCache are skipped.
      contact.phoneNumbers.forEach { number ->
        ContactsUriCache.getUri(number)?.let { RingtoneUtils.setCustomNotificationRingtoneUri(context, it, ringtone) }
      }
      contact.emailAddresses.forEach { number ->
        ContactsUriCache.getUri(number)?.let { RingtoneUtils.setCustomNotificationRingtoneUri(context, it, ringtone) }
      }
    }
  }
}
