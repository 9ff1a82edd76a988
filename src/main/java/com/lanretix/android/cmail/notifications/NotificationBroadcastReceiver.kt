/*
 * Handles the broadcasts sent by this app's notification actions. It covers answering, rejecting
 * and ending calls, placing voice and video calls, chat mark-as-read, quick reply and mute,
 * file-transfer accept, cancel and retry, the battery-optimisation reminder, and push-conversation
 * actions. At construction the receiver registers itself as a listener on
 * AppNotificationManager.restoreState while restoration is still pending. Until restoration
 * finishes, onValidIntentReceived lets only call and push actions through and stores every other
 * intent in pendingIntents. onNotificationsRestored then submits a main-thread task that carries
 * this receiver. The companion's static call helpers are used both by the action branches here and
 * by doStartCall.
 */
package com.lanretix.android.cmail.notifications

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.BaseBundle
import android.text.TextUtils
import androidx.collection.SparseArrayCompat
import androidx.core.app.RemoteInput
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.SafeBroadcastReceiver
import com.lanretix.android.cmail.TabNavActivity
import com.lanretix.android.cmail.WmcApplication
import com.lanretix.android.cmail.blacklist.BlackListManager
import com.lanretix.android.cmail.calls.CallsManager
import com.lanretix.android.cmail.chats.mute.objects.MuteValue
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.filetransfer.FileTransferManager
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.CallDefinitions
import com.dortatra.wcl.ChatbotMessage
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.HistoryEntryData
import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.URI
import com.dortatra.wcl.sdk.filestore.FileStorePath
import unnamed.AppUtils
import unnamed.AttributeManager
import unnamed.BaseNotification
import unnamed.BatteryOptimizationsUserNotifier
import unnamed.BlackListChecker
import unnamed.CallActionHelper
import unnamed.TextHelper
import unnamed.ChatbotCallback
import unnamed.ChatbotChatMessageCache
import unnamed.PairParcelable
import unnamed.ChatbotsUtils
import unnamed.ControlManagerImpl
import unnamed.ConversationRouting
import unnamed.PushNotificationInteractionHandler
import unnamed.DisplayUtils
import unnamed.FileTransferHelper
import unnamed.FileTransferInfoCallback
import unnamed.LogHelper
import unnamed.FragmentUtils
import unnamed.GroupCallCallback
import unnamed.GroupChatInfoCache
import unnamed.HistoryEntryUtils
import unnamed.IntentCreator
import unnamed.ListUtils2
import unnamed.UiLog
import unnamed.MmsUtils
import unnamed.MultiTaskRunnable6
import unnamed.MuteAction
import unnamed.NotificationBroadcastHandler
import unnamed.NotificationCallback
import unnamed.NotificationUtils
import unnamed.NotificationListener
import unnamed.Peer
import unnamed.PeerUtils
import unnamed.PendingReceiveEntry
import unnamed.PermissionUtils
import unnamed.PushConversationInfo
import unnamed.PushSyncLambda
import unnamed.RemoteConfig
import unnamed.SettingAction
import unnamed.StartCallParams
import unnamed.TypingNotificationHelper
import unnamed.ActionRouter
import unnamed.UriNotificationAction
import unnamed.WmcTask

class NotificationBroadcastReceiver : SafeBroadcastReceiver(), NotificationListener {
    /**
     * Holds the intents that arrived before notifications were restored, each paired with its
     * receiving context. This file only appends to the list. The receiver itself, and so this
     * list, is handed to the task submitted in onNotificationsRestored.
     */
    @JvmField
    val pendingIntents = ArrayList<PendingReceiveEntry>()

    companion object {
        // The value 0 is reused for several things: the suggestion mode matched in quick reply,
        // the code passed to ChatbotCallback and stopReconfigure, the index of the first grouped
        // transfer, the notification id dismissed after placing a VoIP call, and the action index
        // of the battery reminder's OK button.
        const val DEFAULT_CODE = 0

        private const val TAG = "NotificationBroadcastReceiver"

        @JvmStatic
        fun updateCallNotification(peer: Peer?, callState: Int) {
            // For example, callState -1 with any peer does nothing, while callState 0 with a
            // non-null peer requests the notification.
            if (callState > -1 && peer != null) {
                val statusBarId = 1
                val notificationId = -800364373
                val callback = NotificationCallback(peer, callState)
                AppNotificationManager.getController().getNotification(statusBarId, notificationId, callback)
            }
        }

        @JvmStatic
        fun answerCall(callUri: String?, answerCallType: CallDefinitions.AnswerCallType, callState: Int) {
            if (TextUtils.isEmpty(callUri)) {
                UiLog.debug(TAG, "doAnswerCallAction", "Call URI is null")
                return
            }

            val call = CallActionHelper.getCurrentCall()
            // Kotlin's != compares the strings by content, so the check holds for an equal id held
            // in a different String instance.
            if (call == null || callUri != call.getCallId() || call.isEndedOrDropped()) {
                UiLog.debug(TAG, "doAnswerCallAction", "there is no ringing call")
                return
            }

            val callType = call.getCallType()
            UiLog.debug(TAG, "doAnswerCallAction", "Answering call=$callUri with callType=$callType as $answerCallType")

            val debuggable = WmcApplication.debuggable
            FragmentUtils.hideNotificationDrawer(COMLibApp.getContext())

            // The value is true when the call is permission-exempt or when the needed permissions
            // are already granted. Answering a video call in any mode other than voice needs both
            // RECORD_AUDIO and CAMERA; every other case needs only RECORD_AUDIO. For example, a
            // video call answered as voice with only the microphone granted gives true.
            val requestPermissionsNeeded = if (call.isPermissionExempt()) {
                true
            } else if (answerCallType != CallDefinitions.AnswerCallType.ANSWER_CALLTYPE_VOICE && CallActionHelper.isVideoCall(callType)) {
                PermissionUtils.areAllPermissionsGranted(
                    "android.permission.RECORD_AUDIO",
                    "android.permission.CAMERA"
                )
            } else {
                PermissionUtils.areAllPermissionsGranted("android.permission.RECORD_AUDIO")
            }

            // On true, the notification is refreshed first and the call is then answered with the
            // requested type. On false, the call is not answered here; its handler opens the
            // incoming-call activity instead.
            if (requestPermissionsNeeded) {
                updateCallNotification(call.getPeer(), callState)
                CallsManager.getInstance()
                CallsManager.getInstance().answer(call, answerCallType)
            } else {
                val handler = ActionRouter.findHandler(call)
                handler.launchIncomingCallActivity(call, true, true)
            }
        }

        @JvmStatic
        fun rejectCall(callUri: String?) {
            if (TextUtils.isEmpty(callUri)) {
                UiLog.debug(TAG, "doRejectCallAction", "Call URI is null")
                return
            }

            val call = CallActionHelper.getCurrentCall()

            if (call == null || callUri != call.getCallId() || call.isEndedOrDropped()) {
                UiLog.debug(TAG, "doRejectCallAction", "Pending call is null")
                return
            }

            UiLog.debug(TAG, "doRejectCallAction", "ending call: $call")
            val debuggable = WmcApplication.debuggable
            FragmentUtils.hideNotificationDrawer(COMLibApp.getContext())
            CallsManager.getInstance()
            CallsManager.getInstance().reject(call)
        }

        @JvmStatic
        fun endCall(peer: Peer?) {
            if (peer == null) {
                UiLog.debug(TAG, "doEndCallAction", "call URI is null")
                return
            }

            UiLog.debug(TAG, "doEndCallAction", "ending call: $peer")
            val debuggable = WmcApplication.debuggable
            FragmentUtils.hideNotificationDrawer(COMLibApp.getContext())
            CallsManager.getInstance()
            CallActionHelper.findCallByAccount(peer)?.let { CallsManager.getInstance().hangup(it) }
        }

        @JvmStatic
        fun resumeStartCall(
            previousAction: Int,
            startCallParams: StartCallParams,
            forceFallback: Boolean
        ) {
            LogHelper.debug(
                forceFallback,
                "doStartCallAction. continueAction=",
                TAG,
                "resumeStartCallAction"
            )
            // This is the same account id string that the notification_cs_make_voice_call branch
            // sets, so a resumed start uses that account whatever the params carried before.
            startCallParams.phoneAccountId = "com.lanretix.android.cmailREQUEST_PHONE_ACCOUNT_ON_CALL"
            ActionRouter.handleCallStartFallback(
                null,
                previousAction,
                forceFallback,
                startCallParams
            )
        }
    }

    init {
        // The check and the add run inside one lock on the listeners list. This keeps a receiver
        // from being added twice when instances are created concurrently, as long as other code
        // also locks that list. A receiver created after restoration has completed is not added.
        val restoreState = AppNotificationManager.restoreState
        synchronized(restoreState.listeners) {
            if (!restoreState.restored && !restoreState.listeners.contains(this)) {
                restoreState.listeners.add(this)
            }
        }
    }

    /**
     * Every intent is accepted here. Filtering happens by action in onValidIntentReceived, where
     * an unmatched action simply falls through the when without effect.
     */
    override fun isAcceptedIntent(intent: Intent): Boolean {
        return true
    }

    override fun onNotificationsRestored() {
        // The task is named after this callback, is marked to run on the main thread, and carries
        // this receiver with the argument 5. It is submitted through SettingAction.
        val builder: WmcTask.TaskBuilder = WmcTask
            .TaskBuilder("NotificationBroadcastReceiver.onNotificationsRestored")
        builder.onMainThread = true
        builder.runnable = MultiTaskRunnable6(this, 5)

        SettingAction.submitTask(builder)
    }

    @SuppressLint("MissingPermission")
    override fun onValidIntentReceived(context: Context?, intent: Intent) {
        val action = intent.getAction()
        UiLog.debug(TAG, "onValidIntentReceived", "onReceive. action=$action")

        if (TextUtils.isEmpty(action)) {
            return
        }
        // Until notifications are restored only call and push actions run; the rest is queued
        if (!AppNotificationManager.restoreState.restored) {
            // Only call end, answer and reject actions, the dismissed action and the three push
            // actions bypass the queue. The make-call, chat, file-transfer and battery actions are
            // all queued. The !! on context below means that queuing an intent with a null context
            // throws.
            when (action) {
                "notification_voip_end_call", "notification_voip_answer_call",
                "notification_voip_answer_call_as_voice", "notification_voip_reject_call",
                "notification_voip_end_conference", "notification_voip_reject_conference",
                "notification_dismissed", "push_notification_mark_as_read",
                "push_notification_mute", "push_notification_quick_reply" -> {}
                else -> {
                    UiLog.debug(TAG, "onValidIntentReceived", "Restore is not completed, add to pending list")
                    val entry = PendingReceiveEntry()
                    entry.context = context!!
                    entry.intent = intent
                    pendingIntents.add(entry)
                    return
                }
            }
        }

        when (action) {
            "notification_cs_make_voice_call" -> {
                // getSerializableExtra returns null for a missing extra, and the is-check rejects
                // both null and any non-URI value before anything else happens.
                val uriSerializable = intent.getSerializableExtra("notification_cs_call_uri")
                if (uriSerializable !is URI) {
                    UiLog.debug(
                        TAG,
                        "doCSMakeVoiceCallAction",
                        "intent received did not contain URI notification_cs_call_uri"
                    )
                    return
                }

                val uri = uriSerializable
                val debuggable = WmcApplication.debuggable
                val context2 = COMLibApp.getContext()
                FragmentUtils.hideNotificationDrawer(context2)
                // The drawer is hidden and the notification is dismissed before the call is
                // placed. Both still happen when the parameter check below throws.
                AppNotificationManager.getController().dismissNotification(16, 185821118)

                val peers = ListUtils2.setOf(PeerUtils.fromUri(uri))
                val callType = CallDefinitions.CallType.CALLTYPE_VOICE_ONLY

                // callType is a constant assigned just above, so only the peers check can fail
                // here. The exception is not caught in this method and leaves
                // onValidIntentReceived.
                if (ListUtils2.isNullOrEmpty(peers) || callType == null) {
                    throw IllegalArgumentException(
                        TextHelper.concat("invalid params mPeers=", peers, " callType=", callType)
                    )
                }

                // Compared with the VoIP call branches, this one uses tech 2, turns enriched
                // calling off and sets the fixed phone account id. The VoIP branches use tech 1,
                // enriched calling and an empty account id.
                val startCallParams = StartCallParams()
                startCallParams.peers = peers
                startCallParams.tech = 2
                startCallParams.callType = callType
                startCallParams.subject = null
                startCallParams.useEnrichCall = false
                startCallParams.showWarningDialogs = true
                startCallParams.remoteNumber = "notification"
                startCallParams.useActionCall = false
                startCallParams.lineIdentity = null
                startCallParams.phoneAccountId = "com.lanretix.android.cmailREQUEST_PHONE_ACCOUNT_ON_CALL"
                ActionRouter.startCallFromParams(null, startCallParams)
            }

            "notification_mark_as_read" -> {
                val uriSerializable = intent.getSerializableExtra("notification_mark_as_read_uri")
                if (uriSerializable !is URI) {
                    UiLog.debug(
                        TAG,
                        "doMarkAsReadAction",
                        "intent received did not contain URI notification_mark_as_read_uri"
                    )
                    return
                }

                val uri = uriSerializable
                // The URI check above is the only validation done here; the chat lookup and read
                // marking happen in ChatNotificationUtils.
                ChatNotificationUtils.markAsRead(uri)
            }

            "notification_dismissed" -> {
                // Nothing happens when the screen is off. With the screen on and a live call, the
                // incoming-call activity is reopened. The final argument is false here, while
                // answerCall passes true when it falls back to that activity.
                val screenInteractive = AppUtils.isScreenInteractive()
                if (!screenInteractive) {
                    return
                }
                val currentCall = CallActionHelper.getCurrentCall()
                if (currentCall == null || currentCall.isEndedOrDropped()) {
                    UiLog.debug(TAG, "doDismissedAction", "current call invalid for dismiss action")
                } else {
                    UiLog.debug(TAG, "doDismissedAction", "Launching ingoing activity for currentCall=$currentCall")
                    ActionRouter.findHandler(currentCall).launchIncomingCallActivity(currentCall, true, false)
                }
            }

            "notification_dismiss" -> {
                // A missing id or status-bar id arrives as -1 and is passed to the controller
                // unchanged.
                val notificationId = intent.getIntExtra("notification_dismiss_id", -1)
                val statusBarId = intent.getIntExtra("notification_dismiss_id_status", -1)
                AppNotificationManager.getController().dismissNotification(statusBarId, notificationId)
            }

            "notification_quick_reply" -> {
                val uriSerializable = intent.getSerializableExtra("notification_quick_reply_uri")
                if (uriSerializable !is URI) {
                    UiLog.debug(
                        TAG,
                        "doQuickReplyAction",
                        "intent received did not contain URI notification_quick_reply_uri"
                    )
                    return
                }

                val uri = uriSerializable

                // A missing type or id becomes -1 in the HistoryID. That id is used only on the
                // chatbot path below.
                val entryType = intent.getIntExtra("notification_quick_reply_entry_type", -1)
                val entryId = intent.getIntExtra("notification_quick_reply_entry_id", -1)
                val historyId = HistoryID(entryType, entryId)

                val toUriSerializable = intent.getSerializableExtra("notification_quick_reply_to_uri")
                // When no separate target URI is present, the conversation URI doubles as the
                // target, so the chatbot check runs on the conversation itself.
                val toUri = if (toUriSerializable is URI) {
                    toUriSerializable
                } else {
                    uri
                }

                // RemoteInput.getResultsFromIntent returns null when the intent carries no
                // remote-input results. In that case quickReplyMessage stays null and reaches the
                // plain quick reply at the end of this branch.
                val extra: BaseBundle? = RemoteInput.getResultsFromIntent(intent)
                val quickReplyText = extra?.getString("com.lanretix.android.cmail.intent.result.RESULT_KEY_QUICK_REPLY")
                val quickReplyMessage: String? = quickReplyText?.let { DisplayUtils.trimWhitespace(it) }

                // For a valid chatbot target, the reply is sent as a suggestion response only when
                // the typed text matches a suggestion. Empty text, a missing history entry, no
                // suggestions or no match all fall through to the plain quick reply below.
                if (ChatbotsUtils.isChatbotValid(toUri)) {
                    if (TextUtils.isEmpty(quickReplyMessage)) {
                        UiLog.warn(
                            "ChatNotificationUtils",
                            "doQuickReplyToChatbot",
                            "Quick Reply message is empty"
                        )
                    } else {
                        val historyEntry = HistoryEntryUtils.loadChatbotEntryFromContentId(historyId)
                        if (historyEntry != null) {
                            // The casts require the loaded entry to be a HistoryEntryData holding
                            // a ChatbotMessage; any other type throws ClassCastException.
                            val chatbotMessage = (historyEntry as HistoryEntryData<*>).getData() as ChatbotMessage
                            val suggestionsList = ChatbotChatMessageCache.getInstance().getSuggestions(chatbotMessage)

                            var replyOption: PairParcelable? = null

                            if (suggestionsList != null) {
                                for (suggestion in suggestionsList) {
                                    // Only suggestions whose mode equals DEFAULT_CODE are
                                    // compared, and the loop keeps the first match it finds.
                                    if (suggestion.getMode() == DEFAULT_CODE) {
                                        val option = suggestion as PairParcelable
                                        // The match is exact and case-sensitive on the text after
                                        // trimWhitespace. For example, a reply of "Yes" matches
                                        // the display text "Yes" but not "yes".
                                        if (quickReplyMessage == option.getDisplayText()) {
                                            replyOption = option
                                            break
                                        }
                                    }
                                }
                            }

                            if (replyOption != null) {
                                val chatbotCallback = ChatbotCallback(DEFAULT_CODE)
                                // The third argument always ends up equal to toUri. If toUri
                                // differs from uri it is passed directly; if they are equal,
                                // fromUri is null and the elvis yields uri, which is the same
                                // value.
                                val fromUri = if (toUri != uri) toUri else null
                                ChatbotsUtils.sendReplyResponseMessage(
                                    replyOption,
                                    uri,
                                    fromUri ?: uri,
                                    historyId,
                                    chatbotCallback
                                )
                                return
                            }
                        }
                    }
                }

                // The plain reply goes to the conversation URI, not toUri, and the message may be
                // null or empty here.
                ChatNotificationUtils.quickReply(uri, quickReplyMessage)
            }

            "notification_start_call_dismiss" -> {
                // Both start-call actions share doStartCall and differ only in the fallback flag:
                // false here and true for the continue action.
                doStartCall(intent, false)
            }

            "notification_start_call_continue" -> {
                doStartCall(intent, true)
            }

            "notification_ft_accept" -> {
                // Missing extras default to id -1, size -1 and whitelisted true, so an intent
                // without the flag is treated as whitelisted.
                val ftId = intent.getIntExtra("notification_ft_id", -1)
                val ftSize = intent.getLongExtra("notification_ft_size", -1)
                val isWhitelisted = intent.getBooleanExtra("notification_ft_is_whitelisted", true)

                LogHelper.debug(ftId, "acceptFileTransfer. ftID = ", TAG, "doAcceptFtAction")

                val uriSerializable = intent.getSerializableExtra("notification_ft_accept_uri")
                if (uriSerializable !is URI) {
                    UiLog.debug(
                        TAG,
                        "doAcceptFtAction",
                        "intent received did not contain URI notification_ft_accept_uri"
                    )
                    return
                }
                val uri = uriSerializable
                val isMms = intent.getBooleanExtra("notification_ft_is_mms", false)
                val debuggable = WmcApplication.debuggable
                val context2 = COMLibApp.getContext()

                // An MMS that may not be downloaded only has its notification dismissed
                var canDownload = true
                if (isMms) {
                    val mmsSizes = MmsUtils.mmsMaxSizes
                    canDownload = MmsUtils.MmsHelpers.canDownloadMms(context2)
                }

                if (canDownload) {
                    val fileStoreView: FileStorePath.View = FileTransferHelper.storeView
                    val max = RemoteConfig.instance.getFileSizeWarning()
                    // A warning is needed only when the file is larger than the warning limit and
                    // the device is not on Wi-Fi. For example, with a limit of 10 MB, a 12 MB file
                    // on mobile data warns, while the same file on Wi-Fi or an 8 MB file does not.
                    // A limit of 0 means no warning.
                    val needWarning = if (max <= 0 || max >= ftSize) false else !DeviceUtils.isWifiConnected()
                    // In this case the file is not accepted here. A group chat requests the group
                    // info with a callback that carries the transfer id and both flags. A
                    // one-to-one chat opens the chat screen with extras telling it which dialogs
                    // to show. The branch returns without dismissing the notification.
                    if (!isWhitelisted || needWarning) {
                        val isGroupChat = intent.getBooleanExtra("notification_is_group_chat", false)
                        if (isGroupChat) {
                            val groupChatInfoCache = GroupChatInfoCache.getInstance()
                            groupChatInfoCache.requestGroupChatInfo(uri, GroupCallCallback(ftId, isWhitelisted, needWarning))
                        } else {
                            TypingNotificationHelper.getSharedInstance()
                            val chatIntent = IntentCreator.createSmartChatIntent(context2, uri)
                            chatIntent.putExtra(
                                "com.lanretix.android.cmail.intent.extra.EXTRA_FILE_TRANSFER_ID",
                                ftId
                            )
                            chatIntent.putExtra(
                                "com.lanretix.android.cmail.intent.extra.EXTRA_SHOW_WHITELIST_DIALOG",
                                !isWhitelisted
                            )
                            chatIntent.putExtra(
                                "com.lanretix.android.cmail.intent.extra.EXTRA_SHOW_WARNING_SIZE_DIALOG",
                                needWarning
                            )
                            chatIntent.addFlags(268435456)
                            context2.startActivity(chatIntent)
                        }
                        return
                    }
                    // Files within the size limit are accepted right away. Larger files are not
                    // accepted here; their notification is dismissed below.
                    if (FileTransferHelper.isWithinSizeLimit(ftSize)) {
                        COMLibApp.comLibInstance().apis().conversation()
                            .acceptFile(ftId, null)
                        return
                    }
                }

                // This line is reached when an MMS may not be downloaded or when the file exceeds
                // the size limit. The notification is keyed by the URI's hash, so each
                // conversation has its own transfer notification.
                AppNotificationManager.getController().dismissNotification(
                    5,
                    NotificationUtils.getUriHash(uri)
                )
            }

            "notification_ft_cancel" -> {
                // The group is cleared under groupLock so that it does not change while other
                // holders of that lock iterate it. The grouped notification is dismissed after the
                // lock is released.
                synchronized(FileTransferManager.groupLock) {
                    FileTransferManager.groupedTransfers.clear()
                }
                AppNotificationManager.getController().dismissNotification(27, 1922723883)
            }

            "notification_ft_retry" -> {
                val fileTransferManager = FileTransferManager.instance
                // The grouped notification is dismissed before the retries; it is shown again
                // below only if entries remain.
                AppNotificationManager.getController().dismissNotification(27, 1922723883)

                synchronized(FileTransferManager.groupLock) {
                    val groupedTransfers: SparseArrayCompat<FileTransferInfo> = FileTransferManager.groupedTransfers
                    var i = 0
                    // Entries are not removed while retrying, so the index loop visits every entry
                    // once. For example, with three transfers where one has id -1 and one exceeds
                    // the size limit, acceptFile is called once and the group still holds three
                    // entries.
                    while (i < groupedTransfers.size()) {
                        val fileTransferInfo = groupedTransfers.valueAt(i)
                        UiLog.debug(
                            "FileTransferManager",
                            "retryPendingFTs",
                            "doRetryFtAction. fileTransferInfo = $fileTransferInfo"
                        )
                        if (fileTransferInfo.getId() != -1 && FileTransferHelper.isWithinSizeLimit(fileTransferInfo.getFileSize())) {
                            COMLibApp.comLibInstance().apis().conversation()
                                .acceptFile(fileTransferInfo.getId(), null)
                        }
                        ++i
                    }
                    // Because nothing is removed above, a non-empty group is always shown again,
                    // built from the entry at index 0.
                    if (groupedTransfers.size() > DEFAULT_CODE) {
                        val firstTransfer = groupedTransfers.valueAt(DEFAULT_CODE)
                        FileTransferManager.showGroupedNotification(firstTransfer)
                    }
                }
            }

            "notification_voip_end_call" -> {
                // The notification is refreshed with the state sent by the notification, and then
                // the call for that peer is hung up.
                val peer = intent.getParcelableExtra<Peer>("notification_voip_call_peer")
                val callState = intent.getIntExtra("notification_call_state", -1)
                updateCallNotification(peer, callState)
                endCall(peer)
            }

            "notification_voip_end_conference" -> {
                // The conference action differs from the call action only in the peer extra key;
                // it uses the same helpers.
                val peer = intent.getParcelableExtra<Peer>("notification_voip_conference_peer")
                val callState = intent.getIntExtra("notification_call_state", -1)
                updateCallNotification(peer, callState)
                endCall(peer)
            }

            "notification_voip_reject_call" -> {
                // The call id string is what rejectCall matches against the current call; the peer
                // is used only to refresh the notification.
                val callUri = intent.getStringExtra("notification_voip_call_id")
                val peer = intent.getParcelableExtra<Peer>("notification_voip_call_peer")
                val callState = intent.getIntExtra("notification_call_state", -1)
                updateCallNotification(peer, callState)
                rejectCall(callUri)
            }

            "notification_voip_reject_conference" -> {
                val callUri = intent.getStringExtra("notification_voip_conference_id")
                val peer = intent.getParcelableExtra<Peer>("notification_voip_conference_peer")
                val callState = intent.getIntExtra("notification_call_state", -1)
                updateCallNotification(peer, callState)
                rejectCall(callUri)
            }

            "notification_voip_answer_call" -> {
                // No refresh happens before answering. answerCall refreshes the notification only
                // on the path where it actually answers.
                val callUri = intent.getStringExtra("notification_voip_call_id")
                val callState = intent.getIntExtra("notification_call_state", -1)
                answerCall(callUri, CallDefinitions.AnswerCallType.ANSWER_CALLTYPE_DEFAULT, callState)
            }

            "notification_voip_answer_call_as_voice" -> {
                val callUri = intent.getStringExtra("notification_voip_call_id")
                val callState = intent.getIntExtra("notification_call_state", -1)
                answerCall(callUri, CallDefinitions.AnswerCallType.ANSWER_CALLTYPE_VOICE, callState)
            }

            "notification_voip_make_voice_call" -> {
                val callUri = intent.getStringExtra("notification_voip_call_id")
                val peer = intent.getParcelableExtra<Peer>("notification_voip_call_peer")
                val callState = intent.getIntExtra("notification_call_state", -1)
                updateCallNotification(peer, callState)

                // The call id is only checked for being non-empty; the call itself is placed to
                // the peer. The notification was already refreshed above, even when this check
                // fails.
                if (peer == null || TextUtils.isEmpty(callUri)) {
                    UiLog.debug(TAG, "doVoipMakeVoiceCallAction", "Call URI is null")
                } else {
                    val debuggable = WmcApplication.debuggable
                    val context2 = COMLibApp.getContext()
                    FragmentUtils.hideNotificationDrawer(context2)
                    AppNotificationManager.getController().dismissNotification(2, DEFAULT_CODE)

                    val peers = ListUtils2.setOf(peer)
                    val callType = CallDefinitions.CallType.CALLTYPE_VOICE_ONLY

                    if (ListUtils2.isNullOrEmpty(peers) || callType == null) {
                        throw IllegalArgumentException(
                            TextHelper.concat("invalid params mPeers=", peers, " callType=", callType)
                        )
                    }

                    val startCallParams = StartCallParams()
                    startCallParams.peers = peers
                    startCallParams.tech = 1
                    startCallParams.callType = callType
                    startCallParams.subject = null
                    startCallParams.useEnrichCall = true
                    startCallParams.showWarningDialogs = true
                    startCallParams.remoteNumber = "notification"
                    startCallParams.useActionCall = false
                    startCallParams.phoneAccountId = ""
                    startCallParams.lineIdentity = null

                    // With the microphone permission the call starts at once. Without it,
                    // TabNavActivity is opened on its calls action with the prepared params
                    // attached, so the call setup is handed to that screen.
                    if (PermissionUtils.areAllPermissionsGranted("android.permission.RECORD_AUDIO")) {
                        ActionRouter.startCallFromParams(null, startCallParams)
                    } else {
                        UiLog.debug(TAG, "doVoipMakeVoiceCallAction", "Missing permissions. Opening call log.")
                        TypingNotificationHelper.getSharedInstance()
                        val tabNavIntent = Intent(context2, TabNavActivity::class.java)
                        tabNavIntent.setFlags(335544320)
                        tabNavIntent.setAction("com.lanretix.android.cmail.intent.action.ACTION_GO_CALLS_TAB_AND_CALL")
                        tabNavIntent.putExtra("com.lanretix.android.cmailintent.extra.EXTRA_START_CALL_PARAMS", startCallParams)
                        IntentCreator.stampIntent(tabNavIntent)
                        context2.startActivity(tabNavIntent)
                    }
                }
            }

            "notification_voip_make_video_call" -> {
                val callUri = intent.getStringExtra("notification_voip_call_id")
                val peer = intent.getParcelableExtra<Peer>("notification_voip_call_peer")

                // Unlike the voice branch, the call id is only checked for null, so an empty id
                // passes. This branch also never refreshes the call notification.
                if (peer == null || callUri == null) {
                    UiLog.debug(TAG, "doVoipMakeVideoCallAction", "Call URI is null")
                } else {
                    val debuggable = WmcApplication.debuggable
                    val context2 = COMLibApp.getContext()
                    FragmentUtils.hideNotificationDrawer(context2)
                    AppNotificationManager.getController().dismissNotification(2, DEFAULT_CODE)

                    val peers = ListUtils2.setOf(peer)
                    val callType = CallDefinitions.CallType.CALLTYPE_VIDEO_ONLY

                    if (ListUtils2.isNullOrEmpty(peers) || callType == null) {
                        throw IllegalArgumentException(
                            TextHelper.concat("invalid params mPeers=", peers, " callType=", callType)
                        )
                    }

                    val startCallParams = StartCallParams()
                    startCallParams.peers = peers
                    startCallParams.tech = 1
                    startCallParams.callType = callType
                    startCallParams.subject = null
                    startCallParams.useEnrichCall = true
                    startCallParams.showWarningDialogs = true
                    startCallParams.remoteNumber = "notification"
                    startCallParams.useActionCall = false
                    startCallParams.phoneAccountId = ""
                    startCallParams.lineIdentity = null

                    // A video call needs both the microphone and camera permissions; if either is
                    // missing, the calls tab is opened with the params instead.
                    if (PermissionUtils.areAllPermissionsGranted("android.permission.RECORD_AUDIO", "android.permission.CAMERA")) {
                        ActionRouter.startCallFromParams(null, startCallParams)
                    } else {
                        UiLog.debug(TAG, "doVoipMakeVideoCallAction", "Missing permissions. Opening call log.")
                        TypingNotificationHelper.getSharedInstance()
                        val tabNavIntent = Intent(context2, TabNavActivity::class.java)
                        tabNavIntent.setFlags(335544320)
                        tabNavIntent.setAction("com.lanretix.android.cmail.intent.action.ACTION_GO_CALLS_TAB_AND_CALL")
                        tabNavIntent.putExtra("com.lanretix.android.cmailintent.extra.EXTRA_START_CALL_PARAMS", startCallParams)
                        IntentCreator.stampIntent(tabNavIntent)
                        context2.startActivity(tabNavIntent)
                    }
                }
            }

            "notification_battery_optimizations_dismiss" -> {
                val isDozeEnabled = BatteryOptimizationsUserNotifier.enabled
                // Both reminder notifications are dismissed, and the dismissal time is recorded
                // before the count decides whether a last reminder follows.
                AppNotificationManager.getController().dismissNotification(0, -950961760)
                AppNotificationManager.getController().dismissNotification(0, 1258784562)
                BatteryOptimizationsUserNotifier.updateDismissedTime()

                // When incrementDismissCount returns true, a last reminder is posted under one of
                // the ids just dismissed. Its OK action and its delete intent both target this
                // same action, so dismissing it runs this branch again, and the count decides
                // whether yet another reminder appears.
                if (BatteryOptimizationsUserNotifier.incrementDismissCount()) {
                    val debuggable = WmcApplication.debuggable
                    val context2 = COMLibApp.getContext()

                    val baseNotification = BaseNotification(
                        0,
                        1258784562,
                        NotificationChannelUtils.getChannelIdForType(
                            COMLibApp.getContext(),
                            "GENERAL_NOTIFICATION_CHANNEL"
                        )
                    )

                    baseNotification.setTitle(context2.getString(R.string.battery_optimisation_last_reminder_title))
                    baseNotification.setText(context2.getString(R.string.battery_optimisation_last_reminder_message))

                    var iconId = AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationIcon)
                    baseNotification.setSmallIconID(iconId)

                    TypingNotificationHelper.getSharedInstance()
                    val splashIntent = IntentCreator.createSplashIntent(COMLibApp.getContext())
                    baseNotification.contentIntent = splashIntent
                    baseNotification.setAutoCancel(true)

                    val dismissIntent = Intent(COMLibApp.getContext(), NotificationBroadcastReceiver::class.java)
                    dismissIntent.setAction("notification_battery_optimizations_dismiss")

                    val pendingIntentFlags = FragmentUtils.getPendingIntentFlags(134217728, false)
                    val dismissPendingIntent = PendingIntent.getBroadcast(
                        COMLibApp.getContext(),
                        System.currentTimeMillis().toInt(),
                        dismissIntent,
                        pendingIntentFlags
                    )

                    val okText = COMLibApp.getContext().getString(R.string.ok)
                    baseNotification.addAction(okText, dismissPendingIntent, DEFAULT_CODE)
                    baseNotification.deleteIntent = dismissPendingIntent

                    AppNotificationManager.getController().createNotification(baseNotification)
                }
            }

            "com.lanretix.android.cmail.intent.action.ACTION_STOP_RECONFIGURE" -> {
                (ControlManager.getInstance() as ControlManagerImpl).stopReconfigure(DEFAULT_CODE)
            }

            "push_notification_quick_reply" -> {
                // As in the chat quick reply, a missing remote-input bundle leaves the message
                // null, and that null is passed to UriNotificationAction.
                val results: BaseBundle? = RemoteInput.getResultsFromIntent(intent)
                val quickReplyText = results?.getString("com.lanretix.android.cmail.intent.result.RESULT_KEY_QUICK_REPLY")
                val quickReplyMessage = quickReplyText?.let { DisplayUtils.trimWhitespace(it) }

                val uri = intent.getParcelableExtra<PushConversationInfo>("extra_push_notification_info")
                UiLog.debug(
                    "PushNotificationInteractionHandler",
                    "handleQuickReply",
                    "Quick reply action received for info= $uri"
                )
                // The conversation is opened only when handleInteractionConditions accepts the
                // info. The !! then requires that a null info never passes that check.
                if (PushNotificationInteractionHandler.handleInteractionConditions(uri)) {
                    val action = UriNotificationAction(quickReplyMessage)
                    with(ConversationRouting) { uri!!.openConversation(action) }
                }
            }
            "push_notification_mute" -> {
                // A missing mute value is passed to MuteAction as null; no check is made on it
                // here.
                val muteValue = intent.getParcelableExtra<MuteValue>("notification_mute_value")
                val uri = intent.getParcelableExtra<PushConversationInfo>("extra_push_notification_info")

                UiLog.debug(
                    "PushNotificationInteractionHandler",
                    "handleMute",
                    "Mute action received for info= $uri"
                )

                if (PushNotificationInteractionHandler.handleInteractionConditions(uri)) {
                    val action = MuteAction(muteValue)
                    with(ConversationRouting) { uri!!.openConversation(action) }
                }
            }

            "push_notification_mark_as_read" -> {
                val uri = intent.getParcelableExtra<PushConversationInfo>("extra_push_notification_info")
                UiLog.debug(
                    "PushNotificationInteractionHandler",
                    "handleMarkAsRead",
                    "Mark as read action received for info= $uri"
                )
                if (PushNotificationInteractionHandler.handleInteractionConditions(uri)) {
                    // Mark-as-read carries no payload; the action object alone tells the routed
                    // conversation what to do.
                    with(ConversationRouting) { uri!!.openConversation(PushSyncLambda()) }
                }
            }

            "notification_mute" -> {
                val serializableExtra = intent.getSerializableExtra("notification_mute_uri")
                if (serializableExtra !is URI) {
                    UiLog.debug(
                        TAG,
                        "doMuteAction",
                        "intent received did not contain URI notification_mute_uri"
                    )
                    return
                }
                val uri = serializableExtra as URI
                // Only the URI is validated; a missing mute value reaches muteChat as null.
                val muteValue = intent.getParcelableExtra<MuteValue>("notification_mute_value")
                ChatNotificationUtils.muteChat(uri, muteValue)
            }
        }
    }

    /**
     * Handles both start-call notification buttons. It reads the stored result, where a missing
     * extra defaults to 1, and the start parameters. It dismisses the prompt, then either resumes
     * the start or first unblocks the peer. Missing params end the method silently, before any
     * dismissal.
     */
    fun doStartCall(intent: Intent, forceFallback: Boolean) {
        LogHelper.debug(forceFallback, "continueAction=", TAG, "doStartCallAction")

        val result = intent.getIntExtra("notification_start_call_result", 1)
        val startCallParams = intent.getParcelableExtra<StartCallParams>("notification_start_call_params")
            ?: return

        // The notification id comes from the peer set's hashCode, so the same set of peers maps to
        // the same id.
        AppNotificationManager.getController().dismissNotification(
            24,
            startCallParams.peers.hashCode()
        )

        // 14 means the peer is blacklisted, which is checked before resuming
        if (result != 14) {
            resumeStartCall(result, startCallParams, forceFallback)
        } else {
            // Only the first peer in the set is unblocked. The callback keeps the result, the
            // params and the fallback flag. An empty peer set throws NoSuchElementException at
            // next().
            val peer = startCallParams.peers.iterator().next() as Peer
            val uri = PeerUtils.toUri(peer, false)
            val blackListManager = BlackListManager.getInstance()
            val callback = NotificationBroadcastHandler(this, result, startCallParams, forceFallback)
            (blackListManager as BlackListChecker).unblockPeer(uri, callback)
        }
    }
}
