/*
 * Routes chat, group-chat and flash-message events into user notifications and keeps the
 * process-wide ChatManagerImpl. Each send method wraps its message in EventParams and passes it to
 * one of three verifiers. The action that posts the notification is attached with whenReady, so it
 * runs only after verification. subscribeNotifications wires the conversation and group-chat event
 * streams to their listeners and adds a history listener that sends newly added group-chat entries
 * down the same verified group-chat path. bindSettings binds the messaging settings keys, and
 * getInstance lazily creates the manager.
 */
package com.lanretix.android.cmail.chats

import android.content.Intent
import android.text.TextUtils
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.TabNavActivity
import com.lanretix.android.cmail.chats.history.HistoryManager
import com.lanretix.android.cmail.notifications.AppNotificationManager
import com.lanretix.android.cmail.settings.SettingsManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ChatMessage
import com.dortatra.wcl.ConversationAction
import com.dortatra.wcl.GroupChatInfo
import com.dortatra.wcl.GroupChatMessage
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryEntryData
import com.dortatra.wcl.HistoryID
import unnamed.AppSettingsManager
import unnamed.AttributeManager
import unnamed.ChatInfoHandler
import unnamed.ChatManagerImpl
import unnamed.ChatMessageHistoryItem
import unnamed.TextNotificationsVerifier
import unnamed.ChatModule
import unnamed.ChatNotificationAction
import unnamed.ChatMessageJunkHandler
import unnamed.ChatUtils
import unnamed.ConversationHistoryListener
import unnamed.DebugStrings
import unnamed.EventParams
import unnamed.FileTransferListener
import unnamed.GroupChatData
import unnamed.GroupChatDecisionHandler
import unnamed.GroupChatInfoAction
import unnamed.GroupChatInfoCache
import unnamed.GroupChatInviteVerifier
import unnamed.GroupMessageListener
import unnamed.HistoryManagerImpl
import unnamed.IntentCreator
import unnamed.IntentLauncher
import unnamed.ListUtils2
import unnamed.ChatMessageAddedListener
import androidx.annotation.Keep
import unnamed.ChatManagerApi
import unnamed.MessageFormatter2
import unnamed.ListenerRegistrar
import unnamed.ProviderSettingsHelper
import unnamed.NotificationHandler
import unnamed.NotificationInterceptor
import unnamed.NotificationUtils
import unnamed.TimestampNotificationValidator
import unnamed.PeerInfoHandler
import unnamed.Callback
import unnamed.ShowStateCallbackAdapter
import unnamed.SilentNotificationHelper
import unnamed.TypingNotificationHelper
import unnamed.UiLog
import unnamed.UncheckedMessagesManager
import unnamed.UndeliveredNotificationAction
import unnamed.UndeliveredNotificationsVerifier

@Keep
object ChatManager {
    @JvmField
    @Volatile
    var instance: ChatManagerImpl? = null
    @JvmField
    val requestHelper = TextNotificationsVerifier(ChatMessageJunkHandler())
    /**
     * Its junkController decides, in the history listener below, which new group-chat entries skip
     * the notification path.
     */
    @JvmField
    val groupRequestHelper = GroupChatInviteVerifier(PeerInfoHandler())
    @JvmField
    val messageLock = UndeliveredNotificationsVerifier()

    @JvmStatic
    fun sendGroupChatInfo(info: GroupChatData, notificationsImportant: NotificationHandler?) {
        val request: EventParams<GroupChatData> =
            EventParams(info, false, null, notificationsImportant, null, null)
        // the verification result is forwarded to a pending result, which then runs the action
        val pendingResult = Callback<Boolean>(null)
        groupRequestHelper.verify(request).whenReady(ShowStateCallbackAdapter(pendingResult))
        pendingResult.whenReady(GroupChatInfoAction(info, notificationsImportant))
    }

    @JvmStatic
    fun sendGroupChatMessage(info: GroupChatMessage, notificationsImportant: NotificationHandler?) {
        val request: EventParams<ChatMessage> =
            EventParams(info, false, null, notificationsImportant, null, null)
        // Group messages share requestHelper with sendMessage; only the follow-up differs,
        // GroupChatDecisionHandler instead of ChatNotificationAction.
        requestHelper.verify(request).whenReady(GroupChatDecisionHandler(info, notificationsImportant))
    }

    @JvmStatic
    fun resendFailedMessage(requestId: ChatMessage, notificationsImportant: NotificationHandler?) {
        // Only outgoing messages that timed out or are in the failed state get the undelivered
        // notification. Incoming messages, and outgoing ones in any other state, do nothing. For
        // example, an outgoing message in STATE_FAILED with no timeout still qualifies.
        if (!requestId.incoming && (
                    requestId.timeoutState == ChatMessage.TimeoutState.TIMEOUT_STATE_TIMEOUT ||
                            requestId.state == ChatMessage.State.STATE_FAILED)
        ) {
            val request: EventParams<ChatMessage> =
                EventParams(requestId, false, null, notificationsImportant, null, null)
            val pendingResult = Callback<Boolean>(null)
            // Resends are verified by messageLock, an UndeliveredNotificationsVerifier, and go
            // through the same pending-Boolean adapter as group chat info.
            messageLock.verify(request).whenReady(ShowStateCallbackAdapter(pendingResult))
            pendingResult.whenReady(UndeliveredNotificationAction(requestId, notificationsImportant))
        }
    }

    @JvmStatic
    fun sendMessage(info: ChatMessage, notificationsImportant: NotificationHandler?) {
        val request: EventParams<ChatMessage> =
            EventParams(info, false, null, notificationsImportant, null, null)
        // Plain chat messages: once requestHelper finishes, ChatNotificationAction posts the
        // notification for info with the same handler.
        requestHelper.verify(request).whenReady(ChatNotificationAction(info, notificationsImportant))
    }

    @JvmStatic
    fun getDisplayContent(requestId: ChatMessage): String? {
        val urlMatcher = IntentLauncher.queryParamMatcher
        // Content that is neither a YouTube link nor a valid alias is returned unchanged. If it is
        // either, the content is returned prefixed by NotificationUtils.prefixWithEmojiLink.
        val isNAMAddress = !IntentLauncher.isYoutubeLink(requestId.content)
        if (isNAMAddress && !ChatUtils.isValidAlias(requestId.content)) {
            return requestId.content
        }
        return NotificationUtils.prefixWithEmojiLink(requestId.content)
    }

    @JvmStatic
    fun showFlashMessageNotification(requestId: ChatMessage, notificationsImportant: NotificationHandler?) {
        // With the notification feature disabled, nothing is logged or built.
        if (!NotificationUtils.isNotificationFeatureEnabled()) {
            return
        }
        UiLog.debug("ChatManager", "showFlashMessageNotification", DebugStrings.chatMessageToString(requestId))
        val messageText = requestId.content
        val messageId = requestId.id
        val fromNumber = requestId.peer
        TypingNotificationHelper.getSharedInstance()
        val intent = Intent(COMLibApp.getContext(), TabNavActivity::class.java)
        // SINGLE_TOP with CLEAR_TOP clears the activities above an existing TabNavActivity and
        // delivers the intent to that instance instead of starting a new one.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.action = "com.lanretix.android.cmail.intent.action.ACTION_OPEN_FLASH_MESSAGE_DIALOG"
        intent.putExtra("com.lanretix.android.cmail.intent.extra.PHONE_NUMBER", fromNumber)
        intent.putExtra("com.lanretix.android.cmail.intent.extra.CHAT_MESSAGE_ID", messageId)

        // The message text extra is attached only when the content is non-empty; the peer number
        // and message id are always set.
        if (!TextUtils.isEmpty(messageText)) {
            intent.putExtra("com.lanretix.android.cmail.intent.extra.CHAT_MESSAGE", messageText)
        }

        IntentCreator.stampIntent(intent)
        val notification = ChatMessageHistoryItem(6, requestId.id, requestId)
        notification.setSmallIconID(AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationNewMessageIcon))
        notification.setTicker(messageText)
        notification.setText(messageText)
        notification.contentIntent = intent
        notification.sound = NotificationUtils.getNotificationSoundType()
        val validator = TimestampNotificationValidator(notification)
        // With a handler, the silent-notification rules are applied first, and then its
        // interceptor may consume the notification; a true result means the controller never
        // creates it. Without a handler, the notification always goes to the controller.
        if (notificationsImportant != null) {
            SilentNotificationHelper.applySilentNotification(COMLibApp.getContext(), notification, notificationsImportant)
            if ((notificationsImportant.interceptor as NotificationInterceptor).handleNotification(notification, validator)) {
                return
            }
        }
        // Reached when no handler was given or when its interceptor returned false.
        AppNotificationManager.getController().createNotification(notification, validator)
    }

    @Keep
    @JvmStatic
    fun bindSettings() {
        val settingsManager = SettingsManager.getInstance() as AppSettingsManager
        settingsManager
            .bindSetting("setting_notification_displayed_chat")
            .bindSetting("setting_mms_auto_retrieve")
            .bindSetting("setting_roaming_mms_auto_retrieve")
            .bindSetting("setting_allow_sms_concatenation")
            .bindSetting("setting_convert_sms_to_mms")
            .bindSetting("setting_sms_delivery_report_req")
            .bindSetting("setting_mms_delivery_report_req")
            .bindSetting("setting_mms_read_report_req")
            .bindSetting("setting_mms_read_report_res")
            .bindSetting("setting_sms_inputmode")
            .bindSetting("setting_show_last_active")
            .bindSetting("setting_send_message_with_return_key")
            .bindSetting("setting_alert_me_on_mark_as_read")
            .bindSetting("setting_allow_sending_mms")
            .bindSetting("setting_include_mms_subject")
            .bindSetting("setting_filter_unknown_sender")
            .bindSetting("setting_notification_mute_group_chat")
            .bindSetting("setting_notification_in_chat_play_sound")
            .bindSetting("setting_show_web_previews")
            .bindSetting("setting_scheduled_messages")
            .bindSetting("setting_hidden_chats")
            .bindSetting("setting_reset_messages")
            .bindSetting("setting_reset_notifications")
            .bindSetting("setting_network_sms_fallback")
            .bindSetting("setting_switch_sms_service_lost_option")
    }

    @Keep
    @JvmStatic
    fun getInstance(): ChatManagerApi {
        // Same double-checked locking as ChatbotsManager: the inner null check under the class
        // lock prevents two instances, and @Volatile publishes the created one.
        if (instance == null) {
            synchronized(ChatManager::class.java) {
                if (instance == null) {
                    ProviderSettingsHelper.verifyAssertionsEnabled(ChatModule.MODULE)
                    instance = ChatManagerImpl()
                }
            }
        }
        return instance!!
    }

    @Keep
    @JvmStatic
    fun subscribeNotifications() {
        UiLog.debug("ChatManager", "subscribeNotifications", "")
        COMLibApp.comLibInstance().apis().conversation().subscribeEventMessageAdded(ChatMessageAddedListener())

        COMLibApp.comLibInstance().apis().conversation().subscribeEventMessageUpdated(UncheckedMessagesManager())

        COMLibApp.comLibInstance().apis().conversation().subscribeEventFlashMessageAdded(GroupMessageListener(0))

        COMLibApp.comLibInstance().apis().groupChat().subscribeEventGroupChatMessageAdded(FileTransferListener(0))

        COMLibApp.comLibInstance().apis().groupChat().subscribeEventGroupChatMessageUpdated(MessageFormatter2(0))

        // The unchecked-messages badges follow the same chat events; subscribed here, once.
        ListenerRegistrar().run()

        (HistoryManager.getInstance() as HistoryManagerImpl).subscribe(object : ConversationHistoryListener {
            override fun getPriority(): Int = 0

            public override fun onEventEntriesChanged(added: List<HistoryEntry>, updated: List<HistoryEntry>, deleted: List<HistoryID>) {
                // Only added entries matter: updates and deletions are ignored, and a null or
                // empty added list returns at once.
                if (ListUtils2.isNullOrEmpty(added)) return
                for (entry in added) {
                    val entryType = entry.historyId.entryType
                    // Entries of type 1048576 are read as a ConversationAction and entries of type
                    // 512 as a GroupChatInfo; any other type is skipped.
                    if (entryType != 1048576) {
                        if (entryType != 512) continue
                        val groupChatInfo = (entry as HistoryEntryData<*>).data as GroupChatInfo
                        // Converts the raw GroupChatInfo to the cached GroupChatData form that
                        // both the junk check and sendGroupChatInfo take.
                        val cachedChatInfo: GroupChatData = GroupChatInfoCache.getInstance().toCachedInfo(groupChatInfo)
                        // Entries the junk controller accepts are skipped. The rest are logged and
                        // sent through sendGroupChatInfo with no handler, so null reaches
                        // EventParams and GroupChatInfoAction.
                        if (groupRequestHelper.junkController.isAcceptable(cachedChatInfo)) {
                            continue
                        }
                        UiLog.debug(
                            "ChatManager", "onHistoryEntryAdded",
                            "handle group chat added event. ${DebugStrings.groupChatInfoToString(groupChatInfo)}"
                        )
                        sendGroupChatInfo(cachedChatInfo, null)
                    } else {
                        val action = (entry as HistoryEntryData<*>).data as ConversationAction
                        // Action type 4 asks the cache to fetch the group chat info for the
                        // entry's uri, with ChatInfoHandler receiving the result; other action
                        // types are ignored.
                        if (4 == action.actionType) {
                            UiLog.debug("ChatManager", "onHistoryEntryAdded", "handle user re-invited")
                            GroupChatInfoCache.getInstance().requestGroupChatInfo(entry.uri, ChatInfoHandler())
                            continue
                        }
                    }
                }
            }
        })
    }
}
