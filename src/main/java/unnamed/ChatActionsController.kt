/*
 * Runs the resend, send-as-SMS, delete and analytics actions for failed or pending entries in one
 * conversation's history. It routes each entry by its numeric entry type and reads the entry's
 * data by that type: a chat or group chat message, a file transfer, a location or a post-call file
 * transfer. When a revoke handler is present, send-as-SMS first asks that handler to revoke the
 * original message and passes it a callback object. Otherwise the entry is resent directly. File
 * resends go through resendFile, which may wait for a SIM slot choice before sendFileTransfer
 * starts the transfer. The nested Builder checks the required collaborators before it constructs a
 * controller.
 */
package unnamed

import android.text.TextUtils
import androidx.annotation.CallSuper
import com.lanretix.android.cmail.analytics.AnalyticsManager
import com.lanretix.android.cmail.filetransfer.FileTransferManager
import com.lanretix.android.cmail.stickers.StickerManager
import com.dortatra.wcl.ChatMessage
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.GroupChatMessage
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryEntryData
import com.dortatra.wcl.Location
import com.dortatra.wcl.MediaType
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.enrichedcalling.postcall.EnrichedCallingPostCall
import com.dortatra.wcl.api.enrichedcalling.postcall.EnrichedCallingPostCallFT
import com.dortatra.wcl.sdk.filestore.FileStore

/**
 * Holds the collaborators for one conversation. Only resendHandler may be null, and every use of
 * it goes through isResendEnabled() first.
 */
open class ChatActionsController(uri: URI, chatType: Int, entryController: ChatListEntryController, locationController: LocationController, chatController: BaseChatSession, fileTransferController: FileTransferBase, callbackController: ChatActionsCallback, resendHandler: RevokeState?) {
    /**
     * Peer of this conversation. It is used for the unblock prompt, as the single file recipient,
     * for location subscriptions and in analytics reports.
     */
    @JvmField
    val uri: URI

    /**
     * Passed unchanged into FtStartOperationState.Builder when a file is resent.
     */
    @JvmField
    val chatType: Int

    @JvmField
    val callbackController: ChatActionsCallback

    @JvmField
    val chatController: BaseChatSession

    @JvmField
    val entryController: ChatListEntryController

    @JvmField
    val fileTransferController: FileTransferBase

    @JvmField
    val locationController: LocationController

    /**
     * Optional. When it is null, isResendEnabled() is false and every send-as-SMS path resends
     * directly without revoking.
     */
    @JvmField
    val resendHandler: RevokeState?

    @JvmField
    val state: Int

    /**
     * Mutable so a subclass can change it. It is also the prefix of the resend file task name
     * "$logTag.resendFileAction".
     */
    @JvmField
    var logTag: String = "BaseChatActionsController"

    /**
     * state is fixed at 0 here and, being a val, never changes afterwards. In practice
     * isResendEnabled() therefore depends only on resendHandler.
     */
    init {
        state = 0
        this.chatType = chatType
        this.uri = uri
        this.callbackController = callbackController
        this.entryController = entryController
        this.chatController = chatController
        this.fileTransferController = fileTransferController
        this.locationController = locationController
        this.resendHandler = resendHandler
    }

    /**
     * If the peer is blocked, the prompt is given a ResendEntryAction for this entry and nothing
     * is sent now. Entry types without a branch here, such as 8, are ignored silently.
     */
    fun resendEntry(entry: HistoryEntry) {
        if (ChatBlockUtils.promptUnblockIfBlocked(uri, ResendEntryAction(this, entry))) {
            return
        }

        when (entry.getHistoryId().getEntryType()) {
            1 -> {
                resendChatMessage(
                    entry, false, object : MessageSendResultCallback {
                        override fun onSuccess() {
                            UiLog.debug(
                                logTag,
                                "doResend.onTextMessageCanceled",
                                "Text message canceled"
                            )
                        }

                        // The failed check is made first, then the failure is reported to the
                        // callback. The old entry is deleted only if it was in a failed state.
                        override fun onError(code: Int, description: String) {
                            val failed = isEntryFailed(entry)
                            callbackController.setResendFailed(true)
                            if (failed) {
                                removeEntry(entry)
                            }
                        }
                    }
                )
            }

            2 -> {
                resendFileTransfer(entry, false)
            }

            // isEntryFailed always returns true for type 16384, so the old location entry is
            // always deleted before the location is sent again.
            16384 -> {
                resendLocationEntry(entry, false, isEntryFailed(entry))
            }

            // Post-call entries are not resent through the chat session. They are handed to
            // notifyPostCallFailure in CHAT mode, and the history entry is deleted only if its
            // post-call state is STATE_FAILED.
            131072 -> {
                notifyPostCallFailure((entry as HistoryEntryData<*>).data as EnrichedCallingPostCallFT, ChatMode.CHAT)
                if (isEntryFailed(entry)) {
                    removeEntry(entry)
                }
            }
        }
    }

    open fun resendFileTransfer(
        entry: HistoryEntry,
        sendAsSms: Boolean
    ) {
        // Throws ClassCastException if the entry's data is not a FileTransferInfo, so only type 2
        // entries may reach this method.
        val info = (entry as HistoryEntryData<*>).data as FileTransferInfo

        val fallbackTech: Int
        if (sendAsSms) {
            // If SMS fallback is not allowed, the method returns without sending anything and
            // without reporting anything.
            if (!callbackController.isSmsFallbackAllowed()) {
                return
            }

            fallbackTech = FileTransferUtils.resolveType(1, callbackController.getFallbackMode())
        } else if (info.tech == FileTransferInfo.Tech.FT_TECH_HTTP) {
            fileTransferController.updateProgress(info.id)
            return
        } else {
            // 0 is the tech used for a plain resend that is not SMS. resendFile may still replace
            // it with 4 for XMS transfers.
            fallbackTech = 0
        }

        resendFile(fallbackTech, info, entry)
    }

    open fun resendLocation(
        location: Location,
        sendAsSms: Boolean
    ) {
        // The peer is turned into a URI whose schema depends on sendAsSms, and the location is
        // sent to that URI.
        LocationUtils.resendLocation(LocationUtils.toSchemaUri(location.peer, sendAsSms), location)
    }

    open fun resendChatMessage(
        entry: HistoryEntry,
        sendAsSms: Boolean,
        callback: MessageSendResultCallback
    ) {
        val messageText: String
        val mediaType: MediaType

        // The isGC flag decides which message class the data is cast to. Both classes expose
        // content and contenttype, which are all this resend needs.
        if (entry.isGC) {
            val msg = (entry as HistoryEntryData<*>).data as GroupChatMessage
            messageText = msg.content
            mediaType = msg.contenttype
        } else {
            val msg = (entry as HistoryEntryData<*>).data as ChatMessage
            messageText = msg.content
            mediaType = msg.contenttype
        }

        val smsToMmsConversionMode = ChatUtils.smsToMmsConversionMode
        // Only the text and media type are taken from the old message, with an empty URI list. The
        // final flag is the inverse of sendAsSms.
        chatController.sendTextMessageInternal(
            messageText,
            sendAsSms,
            -1,
            mediaType,
            smsToMmsConversionMode,
            ArrayList<URI>(),
            !sendAsSms,
            callback
        )
    }

    /**
     * Each supported type is either resent directly with sendAsSms set to true, or first revoked
     * through resendHandler by its entry id. The callback passed to the handler wraps this
     * controller and the entry.
     */
    fun sendEntryAsSms(entry: HistoryEntry) {
        when (entry.getHistoryId().getEntryType()) {
            1 -> {
                UiLog.debug(
                    logTag,
                    "sendChatMessageAsSms",
                    DebugStrings.historyEntryToString(entry)
                )

                if (!isResendEnabled()) {
                    resendChatMessage(entry, true, ResendCallback(this, entry))
                } else {
                    resendHandler!!.revokeChatMessage(
                        entry.getHistoryId().getEntryId(),
                        CallbackHandler2(this, entry)
                    )
                }
            }

            2 -> {
                UiLog.debug(
                    logTag,
                    "sendFileTransferAsSms",
                    DebugStrings.historyEntryToString(entry)
                )

                if (!isResendEnabled()) {
                    resendFileTransfer(entry, true)
                } else {
                    resendHandler!!.revokeFileMessage(
                        entry.getHistoryId().getEntryId(),
                        HistoryEntryCallback(this, entry)
                    )
                }
            }

            16384 -> {
                UiLog.debug(
                    logTag,
                    "sendLocationAsSms",
                    DebugStrings.historyEntryToString(entry)
                )

                if (!isResendEnabled()) {
                    // deleteOldEntry is true, so the original location entry is deleted before it
                    // is sent again as SMS.
                    resendLocationEntry(entry, true, true)
                } else {
                    resendHandler!!.revokeLocationMessage(
                        entry.getHistoryId().getEntryId(),
                        CallbackAdapter7(this, entry)
                    )
                }
            }

            // Post-call entries cannot be sent as SMS. The open hook below only logs an error, and
            // subclasses may override it.
            131072 -> {
                handleUnsupportedEntry(entry)
            }

            else -> {
                UiLog.error(
                    logTag,
                    "doSendAsSms",
                    "Unexpected entry type! " + DebugStrings.historyEntryToString(entry)
                )
            }
        }
    }

    /**
     * Deletes a single entry. Its history id is wrapped in a one-element list for
     * HistoryCallbackWrapper, which receives 0, this controller and that list.
     */
    fun removeEntry(entry: HistoryEntry) {
        val entryIds = ListUtils2.listOf(entry.getHistoryId())
        val callback = HistoryCallbackWrapper(0, this, entryIds)
        entryController.deleteHistoryEntry(entry, callback)
    }

    /**
     * Before the history entry is deleted, the transfer's file is registered with
     * FileLocatorHolder using its full store path. The deletion callback receives both the
     * transfer info and the entry.
     */
    fun deleteFileTransferEntry(
        entry: HistoryEntry,
        fileTransferInfo: FileTransferInfo
    ) {
        UiLog.debug(
            logTag,
            "handleResendEntryDelete",
            DebugStrings.fileStorePathToString(fileTransferInfo.filePath)
        )

        FileLocatorHolder.getInstance().registerFileEntry(
            true,
            false,
            FileStore.fullpath(fileTransferInfo.filePath),
            ""
        )
        val callback = CallbackDispatcher2(this, fileTransferInfo, entry)
        entryController.deleteHistoryEntry(entry, callback)
    }

    /**
     * Only tech 4 takes the SMS fallback path. On that path an analytics fallback report is
     * submitted, and the send may wait for a SIM slot choice.
     */
    fun resendFile(
        fallbackTech: Int,
        fileTransferInfo: FileTransferInfo,
        entry: HistoryEntry
    ) {
        UiLog.debug(
            logTag,
            "handleResendFileAction", StringUtils2.joinMessage(
                fallbackTech,
                "tech=",
                " | "
            ).append(DebugStrings.fileTransferInfoToString(fileTransferInfo)).append(" | ")
                .append(DebugStrings.historyEntryToString(entry)).toString()
        )

        var fallbackTech2 = fallbackTech
        // XMS transfers always use tech 4, whatever the caller asked for.
        if (TechUtils.isXmsTech(fileTransferInfo.tech)
        ) {
            fallbackTech2 = 4
        }

        if (fallbackTech2 == 4) {
            AnalyticsManager.getInstance().onReportSubmitted(UxReportFactory.smsFallback(uri, "", 1))
            // The send goes ahead at once only if remote MMS is on or the slot id is ignored.
            // Otherwise FileTransferSlotAction carries the same arguments until requestSimSlotId
            // returns a slot.
            if (MmsUtils.MmsHelpers.isRemoteMmsEnabled() || MmsUtils.MmsHelpers.isSlotIdIgnored()) {
                sendFileTransfer(fallbackTech2, fileTransferInfo, entry)
            } else {
                ChatUtils.requestSimSlotId(
                    FileTransferSlotAction(
                        this,
                        fileTransferInfo,
                        entry,
                        fallbackTech2
                    )
                )
            }
        } else {
            sendFileTransfer(fallbackTech2, fileTransferInfo, entry)
        }
    }

    /**
     * Builds a start request with this conversation's URI as the only recipient and the given tech
     * preset. Stickers start at once, while other files go to a background task.
     */
    fun sendFileTransfer(
        fallbackTech: Int,
        fileTransferInfo: FileTransferInfo,
        entry: HistoryEntry
    ) {
        val fileStorePath = fileTransferInfo.filePath
        val mediaType = fileTransferInfo.fileType

        val stateBuilder = FtStartOperationState.Builder(chatType)
        stateBuilder.recipientUris = ListUtils2.listOf(uri)
        stateBuilder.outputDataType = 7
        stateBuilder.predefinedTech = fallbackTech

        if (MediaTypeUtils.isStickerType(mediaType)) {
            // The StickerManager instance must be a StickerManagerImpl, or the cast throws. The
            // sticker is looked up by the transfer's file name.
            val resources = ResourceFactory.createStickerResources(
                ListUtils2.listOf(
                    (StickerManager.getInstance() as StickerManagerImpl).getSticker(
                        3,
                        fileTransferInfo.fileName
                    )
                )
            )
            stateBuilder.baseResources = resources
            FileTransferManager.getInstance().startFileTransfer(
                stateBuilder.build(), callbackController.createHistoryListener(
                    entry
                )
            )
        } else {
            // Other media are prepared in SendFileTask. It runs at priority 6 and receives the
            // same state builder, so the recipient and tech set above stay in force.
            val taskBuilder = WmcTask.TaskBuilder("$logTag.resendFileAction")
            taskBuilder.setPriority(6)
            taskBuilder.setRunnable(
                SendFileTask(this, mediaType, fileTransferInfo, fallbackTech, fileStorePath, stateBuilder, entry)
            )
            SettingAction.submitTask(taskBuilder)
        }
    }

    /**
     * The old entry is deleted before the new send. If resendLocation then fails, the original
     * entry is already gone.
     */
    fun resendLocationEntry(
        entry: HistoryEntry,
        sendAsSms: Boolean,
        deleteOldEntry: Boolean
    ) {
        val location = (entry as HistoryEntryData<*>).data as Location
        if (deleteOldEntry) {
            removeEntry(entry)
        }

        resendLocation(location, sendAsSms)
    }

    @CallSuper
    fun pause() {
        chatController.pauseSession()
        fileTransferController.start()
        locationController.unsubscribeLocationEvents(uri)
        // The revoke handler is paused and resumed only when it exists, which isResendEnabled()
        // checks before the !!.
        if (isResendEnabled()) {
            resendHandler!!.pause()
        }
    }

    @CallSuper
    fun resume() {
        chatController.resumeSession()
        fileTransferController.stop()
        locationController.subscribeLocationEvents(uri)
        if (isResendEnabled()) {
            resendHandler!!.resume()
        }
    }

    open fun handleUnsupportedEntry(entry: HistoryEntry) {
        UiLog.error(
            logTag,
            "sendPostCallAsSms",
            "Unsupported action! " + DebugStrings.historyEntryToString(entry)
        )
    }

    /**
     * Worked example for a group message: state STATE_SENT, partial state NONE and participants
     * {a: FAILED, b: SENT} give false at b. An empty participant map skips the loop and gives
     * true. File transfers (type 2) and unknown types always give false.
     */
    open fun isEntryFailed(entry: HistoryEntry): Boolean {
        val entryType = entry.getHistoryId().getEntryType()
        if (entryType != 1) {
            if (entryType == 16384) {
                return true
            }

            if (entryType == 131072) {
                return ((entry as HistoryEntryData<*>).data as EnrichedCallingPostCallFT).state == EnrichedCallingPostCall.State.STATE_FAILED
            }
        } else {
            if (!entry.isGC) {
                val m = (entry as HistoryEntryData<*>).data as ChatMessage
                return m.state == ChatMessage.State.STATE_FAILED
                        || m.timeoutState == ChatMessage.TimeoutState.TIMEOUT_STATE_TIMEOUT
                        || m.timeoutState === ChatMessage.TimeoutState.TIMEOUT_STATE_IGNORE
            } else {
                val m = (entry as HistoryEntryData<*>).data as GroupChatMessage
                if (m.state == ChatMessage.State.STATE_FAILED
                    || m.timeoutState == ChatMessage.TimeoutState.TIMEOUT_STATE_TIMEOUT
                    || m.timeoutState === ChatMessage.TimeoutState.TIMEOUT_STATE_IGNORE
                ) {
                    return true
                }

                if (m.state != ChatMessage.State.STATE_SENT
                    || m.displayPartialState !== GroupChatMessage.PartialState.NONE
                ) {
                    return false
                }

                // This point is reached only for a group message marked sent with no partial
                // state. It then counts as failed only if every participant's state is
                // STATE_FAILED.
                for ((_, value) in m.participantsStates) {
                    if (value.state != ChatMessage.State.STATE_FAILED) {
                        return false
                    }
                }
                return true
            }
        }
        return false
    }

    /**
     * Maps the sent tech to a report tech: 1 becomes 0 and 2 becomes 1. Example: sentTech 2
     * submits smsFallback(uri, extraInfo, 1). Any other value except 0 raises an assertion report
     * and is sent as 0.
     */
    fun triggerAnalyticEvent(sentTech: Int, extraInfo: String) {
        if (sentTech == 0) {
            UiLog.debug(
                logTag,
                "triggerAnalyticEvent",
                "Sent tech is IM, ignored it!"
            )
            return
        }

        val tech: Int
        when (sentTech) {
            1 -> {
                tech = 0
            }

            2 -> {
                tech = 1
            }

            else -> {
                UiLog.reportAssertException(UnsupportedOperationException(StringFormatter.format(sentTech, "Unsupported tech! sentTech=")))
                tech = 0
            }
        }

        AnalyticsManager.getInstance().onReportSubmitted(
            UxReportFactory.smsFallback(
                uri,
                extraInfo,
                tech
            )
        )
    }

    /**
     * Every !! on resendHandler in this class comes after this check returns true.
     */
    fun isResendEnabled(): Boolean {
        if (resendHandler == null) {
            return false
        }

        return state == 0 || state == 3
    }

    open class Builder {
        @JvmField
        var callbackController: ChatActionsCallback? = null

        @JvmField
        var chatController: BaseChatSession? = null

        @JvmField
        var chatType: Int = 0

        @JvmField
        var entryController: ChatListEntryController? = null
        @JvmField
        var fileTransferController: FileTransferBase? = null
        @JvmField
        var locationController: LocationController? = null

        @JvmField
        var resendHandler: RevokeState? = null

        @JvmField
        var uri: URI? = null

        /**
         * Checks the fields in a fixed order and reports only the first problem, as an
         * IllegalArgumentException. A chatType of 0 counts as undefined. resendHandler is not
         * checked because it is optional.
         */
        fun validate(): ChatActionsController {
            val error = if (uri == null) {
                "Invalid URI!"
            } else if (chatType == 0) {
                "Undefined ChatType!"
            } else if (entryController == null) {
                "Invalid entry controller!"
            } else if (locationController == null) {
                "Invalid location controller!"
            } else if (chatController == null) {
                "Invalid chat controller!"
            } else if (fileTransferController == null) {
                "Invalid fileTransfer controller!"
            } else if (callbackController == null) {
                "Invalid callback controller!"
            } else {
                null
            }

            if (error != null) {
                throw IllegalArgumentException("validate: Invalid chat actions controller instance! Error=$error")
            }

            return build()
        }

        /**
         * Does not validate. If it is called directly with a missing field, it fails with a
         * NullPointerException from !! instead of the message from validate(). It is open so a
         * subclass builder can return its own controller type.
         */
        open fun build(): ChatActionsController {
            return ChatActionsController(
                uri!!,
                chatType,
                entryController!!,
                locationController!!,
                chatController!!,
                fileTransferController!!,
                callbackController!!,
                resendHandler
            )
        }
    }

    companion object {
        @JvmStatic
        fun notifyPostCallFailure(
            fileTransfer: EnrichedCallingPostCallFT,
            chatType: ChatMode
        ) {
            val peer = fileTransfer.peer
            // In SMS mode the peer is converted to a URI with the SMS schema. Every other mode
            // uses the plain conversion.
            val chatPeer = if (chatType == ChatMode.SMS) {
                UriUtils.convertToUriWithSchema(
                    peer,
                    URI.Schema.SCHEMA_SMS
                )
            } else {
                UriUtils.convertToUri(peer)
            }

            val reason = fileTransfer.reason
            // TextUtils.isEmpty treats null and "" alike. With no reason, the transfer's stored
            // file is sent as a voice note. Otherwise only the reason text is sent.
            if (TextUtils.isEmpty(reason)) {
                ServiceLocator3.getInstance().sendVoiceNote(
                    chatPeer,
                    FileStore.fullpath(
                        fileTransfer.fileTransfer.filePath
                    )
                )
            } else {
                ServiceLocator3.getInstance().sendTextWithReason(chatPeer, reason)
            }
        }
    }
}
