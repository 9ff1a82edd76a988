/*
 * Drives a one-to-one chat session: it follows typing, added, updated and chatbot message events
 * for the chat URI and routes outgoing text to SMS, MMS or the base session's send. Sends flow
 * from sendTextMessageInternal or prepareTextMessageAndSend into sendSingleChatTextMessage and
 * handleConvertMessage. When the user must choose, every argument is packed into a TypedBundle and
 * a dialog is shown; applySmsServiceChoice or applySmsConversionChoice then replays the send.
 * Callbacks cross the dialog as int ids in operationCallbacks, and event subscriptions live only
 * between resumeSession and pauseSession.
 */
package unnamed

import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import com.lanretix.android.cmail.chats.ChatManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ChatMessage
import com.dortatra.wcl.ChatbotMessage
import com.dortatra.wcl.EventSubscription
import com.dortatra.wcl.MediaType
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.ConversationAPI
import java.util.concurrent.CopyOnWriteArraySet

class SingleChatPresenter(host: ChatHeaderProvider, openChatUri: URI?) : BaseChatSession(host,
    openChatUri
), UriUpdateListener, ConversationAPI.EventMessageAddedCallback, ConversationAPI.EventMessageUpdatedCallback,
    ConversationAPI.EventChatbotMessageCallback {
    /**
     * Holds outgoing tech-1 messages seen in update events that are not yet delivered, displayed
     * or failed and whose timeout is not ignored. When the last one leaves, the chat's warning is
     * dismissed through ignoreWarning. It is cleared on every resume.
     */
    val pendingMessages = CopyOnWriteArraySet<ChatMessage>()
    /**
     * Maps an int operation id to a send callback so the callback can travel through a bundle to a
     * dialog and back; each entry is removed on its first lookup.
     */
    val operationCallbacks = SparseArray<MessageSendResultCallback>()

    /**
     * These handles are stored by resumeSession so that pauseSession can unsubscribe the same
     * three filtered event streams.
     */
    var messageAddedSubscription: EventSubscription? = null
    var messageUpdatedSubscription: EventSubscription? = null
    var chatbotSubscription: EventSubscription? = null

    override fun getChatType(): Int {
        return 1
    }

    /**
     * Answers the convert-message dialog from sendSingleChatTextMessage. It rebuilds the URI,
     * text, SIM slot and media type from the keys written there. The dialog's handlerId goes
     * straight to handleConvertMessage, so 1 sends as MMS and other values try plain SMS.
     */
    override fun applySmsConversionChoice(handlerId: Int, data: TypedBundle) {
        val uri: URI = data.getSerializable<URI>("com.lanretix.android.cmail.URI")
        val message = data.getSerializable<String>("com.lanretix.android.cmail.MESSAGE")
        val simId = data.getSerializable<Int>("com.lanretix.android.cmail.SIM_SLOT_ID")
        val contentType = data.getSerializable<String>("com.lanretix.android.cmail.MIME_TYPE")
        val mediaType = MediaType(contentType)

        // The id key exists only if a callback was registered; the lookup also removes it, so
        // replaying the same bundle a second time yields a null callback.
        val callback =
            if (data.containsKey("com.lanretix.android.cmail.CHAT_TEXT_SENT_OPERATION_ID")) this.getTextMessageSentCallback(
                data.getSerializable<Int>("com.lanretix.android.cmail.CHAT_TEXT_SENT_OPERATION_ID")
            ) else null

        handleConvertMessage(uri, message, mediaType, simId, handlerId, callback)
    }

    /**
     * Answers the SMS-service-lost dialog from sendTextMessageInternal's action 2 by rebuilding
     * every send argument from its bundle; the MIME string saved with toString(2) is parsed back
     * into a MediaType.
     */
    override fun applySmsServiceChoice(handlerId: Int, data: TypedBundle) {
        val message = data.getSerializable<String>("com.lanretix.android.cmail.MESSAGE")
        val simId = data.getSerializable<Int>("com.lanretix.android.cmail.SIM_SLOT_ID")
        val contentType = data.getSerializable<String>("com.lanretix.android.cmail.MIME_TYPE")
        val mediaType = MediaType(contentType)

        val sendAsSms = data.getSerializable<Boolean>("com.lanretix.android.cmail.SEND_AS_SMS")
        val convertSmsToMjs = data.getSerializable<Int>("com.lanretix.android.cmail.CHAT_CONVERT_TO_MMS_OPTION")
        val mentionUris =
            data.getSerializableList<URI>("com.lanretix.android.cmail.MENTIONS_PARTICIPANTS")
        val callback =
            if (data.containsKey("com.lanretix.android.cmail.CHAT_TEXT_SENT_OPERATION_ID")) this.getTextMessageSentCallback(
                data.getSerializable<Int>("com.lanretix.android.cmail.CHAT_TEXT_SENT_OPERATION_ID")
            ) else null

        // The codes match the direct path: a send requested as SMS goes out with sendAsSms false
        // after choice 0 and true after choice 1; any other code is reported and nothing is sent.
        when (handlerId) {
            0 -> sendSingleChatTextMessage(
                message,
                false,
                simId,
                mediaType,
                convertSmsToMjs,
                mentionUris,
                callback
            )

            1 -> sendSingleChatTextMessage(
                message,
                sendAsSms,
                simId,
                mediaType,
                convertSmsToMjs,
                mentionUris,
                callback
            )

            else -> {
                val e = RuntimeException("Invalid convert option selected=$handlerId")
                UiLog.reportAssertException(e)
            }
        }
    }

    public override fun onUriUpdated(uri: URI?, isTyping: Boolean) {
        val logMessage = "onEventUserIsTyping contact=" + uri + ";isTyping=" + isTyping
        UiLog.debug(logTag, "onParticipantIsTyping", logMessage)
        if (isTyping) {
            headerProvider?.showParticipantTyping(uri)
        } else {
            headerProvider?.hideParticipantTyping(uri)
        }
    }

    /**
     * The header update runs inside a submitted task, and headerProvider is read when that task
     * runs, not when the event arrives.
     */
    override fun onEventChatbotMessage(chatbotMessage: ChatbotMessage) {
        val logMessage = DebugStrings.chatbotMessageToString(chatbotMessage)
        UiLog.debug(logTag, "onEventChatbotMessage", logMessage)
        val task = WmcTask.TaskBuilder(logTag + ".onEventChatbotMessage")
        task.setRunnable(Runnable { headerProvider?.onChatbotMessage(chatbotMessage) })
        SettingAction.submitTask(task)
    }

    /**
     * This is the entry point for typed text. With checkServiceLost false the text goes straight
     * to sendSingleChatTextMessage. Otherwise an action code is chosen, and action 2 defers the
     * send to a dialog whose answer returns through applySmsServiceChoice.
     */
    override fun sendTextMessageInternal(
        message: String?,
        sendAsSms: Boolean,
        simId: Int,
        mediaType: MediaType?,
        convertSmsToMjs: Int,
        mentionUris: List<URI>,
        checkServiceLost: Boolean,
        callback: MessageSendResultCallback?
    ) {
        // Null or empty text is dropped with a warning, and the callback is never called.
        if (TextUtils.isEmpty(message)) {
            UiLog.warn(logTag, "sendTextMessageInternal", "Invalid message to send, discarding")
            return
        }

        if (!checkServiceLost) {
            LogHelper.debug(checkServiceLost, "check service lost=", logTag, "sendTextMessageInternal")
            sendSingleChatTextMessage(
                message,
                sendAsSms,
                simId,
                mediaType,
                convertSmsToMjs,
                mentionUris,
                callback
            )
            return
        }

        // Encodes the requested transport for the lookup: SMS maps to 1, anything else to 2.
        val sendOption =
            if (sendAsSms) 1 else 2
        val techPreferred = headerProvider?.isTechPreferred() == true
        LogHelper.debug(techPreferred, "is tech preferred=", logTag, "sendTextMessageInternal")
        // A header that reports tech as preferred skips the lookup and takes action 1, sending as
        // requested; a missing header counts as not preferred.
        val action =
            if (techPreferred) 1 else ChatUtils.getSmsServiceLostOption(
                chatUri, sendOption
            )
        when (action) {
            0 -> {
                sendSingleChatTextMessage(
                    message,
                    false,
                    simId,
                    mediaType,
                    convertSmsToMjs,
                    mentionUris,
                    callback
                )
            }

            1 -> {
                sendSingleChatTextMessage(
                    message,
                    sendAsSms,
                    simId,
                    mediaType,
                    convertSmsToMjs,
                    mentionUris,
                    callback
                )
            }

            // Action 2 packs every send argument into a bundle so applySmsServiceChoice can
            // replay the send once the user picks an option in the dialog.
            2 -> {
                // A null media type is stored as the default type's string, so
                // applySmsServiceChoice can always rebuild a MediaType.
                val contentType = if (mediaType != null) mediaType.toString(2) else MediaTypeUtils.DEFAULT_MEDIA_TYPE.toString(2)
                val data = TypedBundle(Bundle())
                data.putString("com.lanretix.android.cmail.MESSAGE", message)
                data.putSerializable("com.lanretix.android.cmail.SEND_AS_SMS", sendAsSms)
                data.putSerializable("com.lanretix.android.cmail.SIM_SLOT_ID", simId)
                data.putSerializable("com.lanretix.android.cmail.MIME_TYPE", contentType)
                data.putSerializable("com.lanretix.android.cmail.CHAT_CONVERT_TO_MMS_OPTION", convertSmsToMjs)
                data.putSerializableList("com.lanretix.android.cmail.MENTIONS_PARTICIPANTS", mentionUris)
                // Only the callback's id goes into the bundle; with no callback the key is absent
                // and the replay passes null.
                if (callback != null) data.putSerializable(
                    "com.lanretix.android.cmail.CHAT_TEXT_SENT_OPERATION_ID",
                    getTextMessageSentCallbackId(callback)
                )
                headerProvider?.showSmsServiceLostDialog(data)
            }

            else -> {
                // Unknown action codes are reported as assertions, and the message still goes out
                // as requested, as with action 1.
                val e =
                    RuntimeException("Invalid Switch Sms Service Lost option=$action")
                UiLog.reportAssertException(e)
                sendSingleChatTextMessage(
                    message,
                    sendAsSms,
                    simId,
                    mediaType,
                    convertSmsToMjs,
                    mentionUris,
                    callback
                )
            }
        }
    }

    /**
     * Registers this session as a typing listener and stores the three subscriptions; pauseSession
     * releases exactly these, so each pause needs a resume before it for the same chatUri.
     */
    override fun resumeSession() {
        // Without a chat URI there is nothing to filter events on, so no subscription is made;
        // pauseSession makes the same check.
        if (chatUri == null) return

        (ChatManager.getInstance() as ChatManagerImpl).typingListenerUris.put(this, chatUri)

        val conversationApi = COMLibApp.comLibInstance().apis().conversation()
        messageAddedSubscription =
            conversationApi.subscribeFilteredEventMessageAdded(this, chatUri)
        messageUpdatedSubscription = PreferenceResetTask.conversationApi()
            .subscribeFilteredEventMessageUpdated(this, chatUri)
        chatbotSubscription =
            PreferenceResetTask.conversationApi().subscribeFilteredIncomingChatbotMessageEvent(this, chatUri)

        // Each resume starts with no tracked undelivered messages and the last event time at 0.
        lastEventTime = 0
        pendingMessages.clear()
    }

    override fun pauseSession() {
        if (chatUri == null) return

        (ChatManager.getInstance() as ChatManagerImpl).typingListenerUris.remove(this)
        RxUtils.unsubscribeConversation(
            messageAddedSubscription,
            messageUpdatedSubscription,
            chatbotSubscription
        )
    }

    /**
     * Used for sends that need text setup first. ChatUtils.sendTextMessage prepares the message,
     * defaulting to plain text when no source type is given, and reports back through the listener
     * below.
     */
    override fun prepareTextMessageAndSend(
        uri: URI?,
        message: String,
        sendAsSms: Boolean,
        sourceMediaType: MediaType?,
        simId: Int,
        mentionUris: List<URI>,
        callback: MessageSendResultCallback?
    ) {
        ChatUtils.sendTextMessage(
            uri,
            message,
            sendAsSms,
            sourceMediaType ?: ChatUtils.createPlainTextMediaType(),
            simId,
            object : TextMessageSetupListener {
                // A canceled setup is reported to the callback as success, not as an error.
                public override fun onTextMessageSetupCanceled() {
                    if (callback != null) callback.onSuccess()
                }

                public override fun onTextMessageReady(
                    uri: URI,
                    text: String,
                    contentType: MediaType,
                    operation: Int
                ) {
                    val canSendToSms = ChatUtils.isSmsPolicyAllowed(COMLibApp.getContext(), true)

                    // If isSmsPolicyAllowed returns true, the send-blocked dialog is shown and
                    // nothing is sent. Mailto targets go out as MMS, and everything else goes to
                    // sendMessage with option 1 for SMS and 0 otherwise.
                    when {
                        canSendToSms -> headerProvider?.showSendBlockedDialog()
                        UriUtils.isMailtoUri(uri) -> sendAsMms(uri, text, callback, operation)
                        else -> {
                            val option = if (sendAsSms) 1 else 0
                            sendMessage(uri, text, option, contentType, callback)
                        }
                    }
                }
            }
        )
    }

    public override fun setComposing(isTyping: Boolean) {
        if (!canSendTypingState(isTyping)) return

        val uri: URI?
        if (UriUtils.hasPhoneSchema(chatUri)) chatUri = UriUtils.convertToUri(chatUri).also {
            uri = it
        }
        else {
            uri = chatUri
        }

        val logMessage = "> sendIsTyping: $isTyping"
        UiLog.debug(logTag, "sendIsTyping", logMessage)

        val conversationApi = COMLibApp.comLibInstance().apis().conversation()
        conversationApi.sendIsTyping(uri, isTyping)
    }

    /**
     * Each added message is processed later in its own task, named with the message id, through
     * SwitchRunnable with code 4.
     */
    override fun onEventMessageAdded(evtMessageAdded: ChatMessage?) {
        val logMessage = DebugStrings.chatMessageToString(evtMessageAdded)
        UiLog.debug(logTag, "onEventMessageAdded", logMessage)

        val builder = WmcTask.TaskBuilder(logTag + ".onEventMessageAdded." + evtMessageAdded!!.getId())
        val runnable = SwitchRunnable(
            4,
            this,
            evtMessageAdded
        )
        builder.setRunnable(runnable)
        SettingAction.submitTask(builder)
    }

    /**
     * Updates the undelivered-message bookkeeping here, then processes the message later in a
     * separate task through MessageUpdatedRunnable.
     */
    override fun onEventMessageUpdated(evtMessageUpdated: ChatMessage?) {
        val logMessage = DebugStrings.chatMessageToString(evtMessageUpdated)
        UiLog.debug(logTag, "onEventMessageUpdated", logMessage)

        val undeliveredMessages = pendingMessages
        // For example, an outgoing tech-1 message is added on an update in any other state and
        // removed on the later update that marks it delivered.
        if (evtMessageUpdated != null && evtMessageUpdated.tech == 1 && !evtMessageUpdated.incoming && evtMessageUpdated.timeoutState != ChatMessage.TimeoutState.TIMEOUT_STATE_IGNORE && evtMessageUpdated.state != ChatMessage.State.STATE_DELIVERED && evtMessageUpdated.state != ChatMessage.State.STATE_DISPLAYED && evtMessageUpdated.state != ChatMessage.State.STATE_FAILED) {
            UiLog.debug(
                logTag,
                "onEventMessageUpdated",
                "Undelivered message added: " + DebugStrings.chatMessageToString(
                    evtMessageUpdated
                )
            )
            undeliveredMessages.add(evtMessageUpdated)
        } else if (undeliveredMessages.contains(evtMessageUpdated)) {
            UiLog.debug(
                logTag,
                "onEventMessageUpdated",
                "Undelivered message removed: " + DebugStrings.chatMessageToString(
                    evtMessageUpdated
                )
            )
            undeliveredMessages.remove(evtMessageUpdated)

            // Only when the last tracked message leaves is the chat's warning dismissed; removing
            // one of several does nothing more.
            if (undeliveredMessages.isEmpty()) {
                undeliveredMessages.clear()
                COMLibApp.comLibInstance().apis().conversation().ignoreWarning(chatUri)
                UiLog.debug(
                    logTag,
                    "disablePendingMessagesWarning",
                    "Disabled warning for current pending messages. Undelivered messages count=" + undeliveredMessages.size
                )
            }
        }

        val builder = WmcTask.TaskBuilder(logTag + ".onEventMessageUpdated." + evtMessageUpdated!!.getId())
        val runnable = MessageUpdatedRunnable(
            5,
            this,
            evtMessageUpdated
        )
        builder.setRunnable(runnable)
        SettingAction.submitTask(builder)
    }

    /**
     * Keys the callback by its hashCode, so the same callback instance always gets the same id and
     * registering it again replaces the entry.
     */
    fun getTextMessageSentCallbackId(callback: MessageSendResultCallback): Int {
        val operationId = callback.hashCode()
        UiLog.debug(logTag, "getOperationId", " operationId=$operationId callback=$callback")
        operationCallbacks.put(operationId, callback)
        return operationId
    }

    /**
     * This is a one-shot lookup: a found callback is removed before it is returned, and an unknown
     * or already used id yields null after a debug log.
     */
    fun getTextMessageSentCallback(operationId: Int): MessageSendResultCallback? {
        val callback = operationCallbacks[operationId]
        if (callback == null) {
            LogHelper.debug(
                operationId,
                " Callback not found for operation=",
                logTag,
                "getTextMessageSentCallback"
            )
            return null
        }

        LogHelper.debug(operationId, " operation=", logTag, "getTextMessageSentCallback")
        operationCallbacks.remove(operationId)
        return callback
    }

    /**
     * Sends the text after the convert choice. handlerId 1 sends as MMS. Any other value,
     * including 2, which is also logged as invalid, sends SMS with option 1 if SmsLimits allows
     * the length and shows the over-limit toast otherwise. In both branches a true
     * isSmsPolicyAllowed shows the send-blocked dialog and stops the send.
     */
    fun handleConvertMessage(
        uri: URI,
        message: String,
        contentType: MediaType,
        simId: Int,
        handlerId: Int,
        callback: MessageSendResultCallback?
    ) {
        if (handlerId != 1) {
            if (handlerId == 2) {
                UiLog.error(logTag, "handleConvertMessage", "invalid convert option selected")
            }
            val canSendToSms = ChatUtils.isSmsPolicyAllowed(COMLibApp.getContext(), true)
            if (canSendToSms) {
                headerProvider?.showSendBlockedDialog()
                return
            }
            if (!SmsLimits.isWithinLimit(message)) {
                UiLog.warn(
                    logTag,
                    "sendMessageNotConverted",
                    "Sms messages are over the limit"
                )
                ChatUtils.showMessageExceedsLimitToast()
            } else {
                sendMessage(uri, message, 1, contentType, callback)
            }
        } else {
            val canSendToSms = ChatUtils.isSmsPolicyAllowed(COMLibApp.getContext(), true)
            if (canSendToSms) {
                headerProvider?.showSendBlockedDialog()
                return
            }
            sendAsMms(uri, message, callback, simId)
        }
    }

    fun sendMessage(
        uri: URI,
        message: String,
        handlerId: Int,
        contentType: MediaType?,
        callback: MessageSendResultCallback?
    ) {
        val logMessage = "uri=$uri"
        UiLog.debug(logTag, "sendMessage", logMessage)

        ChatUtils.sendMessageWithOptions(null, uri, message, contentType)

        if (callback != null) callback.onError(handlerId, message)
    }

    /**
     * Final routing for a single-chat text: a plain-text SMS is checked against SmsLimits and may
     * be converted, rejected or sent as SMS, while other sends go to the base send.
     */
    fun sendSingleChatTextMessage(
        message: String?,
        sendAsSms: Boolean,
        simSlotId: Int,
        mediaType: MediaType?,
        convertSmsToMjs: Int,
        mentionUris: List<URI>,
        callback: MessageSendResultCallback?
    ) {
        // Non-plain types, mailto chats and non-SMS sends go to the base send with
        // checkServiceLost false, since the service-lost choice is already settled on every path
        // into this method.
        if (!MediaTypeUtils.isPlainTextType(mediaType) || UriUtils.isMailtoUri(chatUri) || !sendAsSms) {
            super.sendTextMessageInternal(
                message,
                sendAsSms,
                simSlotId,
                mediaType,
                convertSmsToMjs,
                mentionUris,
                false,
                callback
            )
        } else if (SmsLimits.shouldConvertToMms(message)) {
            // convertSmsToMjs decides how text too long for SMS is handled. 0 rejects it with the
            // over-limit toast, and 2 asks through the convert dialog. Any other value becomes
            // handleConvertMessage's handlerId, so 1 sends it as MMS.
            if (convertSmsToMjs != 0) {
                val listener = object : TextMessageSetupListener {
                    public override fun onTextMessageReady(
                        uri: URI,
                        message: String,
                        contentType: MediaType,
                        simId: Int
                    ) {
                        // These keys match what applySmsConversionChoice reads, so the dialog's
                        // answer resumes the send with the URI, text and SIM slot produced by the
                        // setup.
                        if (convertSmsToMjs == 2) {
                            val data = TypedBundle(Bundle())
                            data.putSerializable("com.lanretix.android.cmail.URI", uri)
                            data.putSerializable("com.lanretix.android.cmail.MESSAGE", message)
                            data.putSerializable("com.lanretix.android.cmail.SIM_SLOT_ID", simId)
                            data.putSerializable(
                                "com.lanretix.android.cmail.MIME_TYPE",
                                contentType.toString(2)
                            )
                            if (callback != null) data.putSerializable(
                                "com.lanretix.android.cmail.CHAT_TEXT_SENT_OPERATION_ID",
                                getTextMessageSentCallbackId(callback)
                            )
                            headerProvider?.showConvertMessageDialog(data)
                        } else {
                            handleConvertMessage(
                                uri,
                                message,
                                contentType,
                                simId,
                                convertSmsToMjs,
                                callback
                            )
                        }
                    }

                    public override fun onTextMessageSetupCanceled() {
                        if (callback != null) callback.onSuccess()
                    }
                }
                // Setup always runs on the current chatUri as a plain-text SMS, whatever mediaType
                // was passed in.
                ChatUtils.sendTextMessage(
                    chatUri,
                    message,
                    true,
                    ChatUtils.createPlainTextMediaType(),
                    simSlotId,
                    listener
                )
            } else {
                UiLog.warn(logTag, "sendSingleChatTextMessage", " Sms messages are over the limit")
                ChatUtils.showMessageExceedsLimitToast()
            }
        } else if (!SmsLimits.isWithinLimit(message)) {
            // Text that needs no MMS conversion but still exceeds the SMS limit is not sent.
            UiLog.warn(logTag, "sendSingleChatTextMessage", " Sms messages are over the limit")
            ChatUtils.showMessageExceedsLimitToast()
        } else {
            super.sendTextMessageInternal(
                message,
                true,
                simSlotId,
                mediaType,
                convertSmsToMjs,
                mentionUris,
                false,
                callback
            )
        }
    }
}
