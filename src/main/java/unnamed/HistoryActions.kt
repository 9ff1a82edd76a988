/*
 * Works out which menu action ids a chat history entry offers, and answers the yes/no checks
 * behind them: resend, send as SMS, info, visibility and expiry. getActionIds first swaps an entry
 * of type 0x100 for HistoryEntryUtils.getChatbotContentEntry's result. It then branches on the
 * entry type: type 1 carries a ChatMessage; types 2, 0x4000 and 0x20000 carry a FileTransferInfo,
 * which type 0x20000 wraps in an EnrichedCallingPostCallFT; types 0x40000 and 0x80000 carry an
 * EnrichedCallingSharedModuleData. Each branch appends R.id values in a fixed order, and the
 * caller gets them in that order. The group broadcast checks dereference the optional
 * ParticipantStateProvider with !!, so callers must supply one for such entries.
 */
package unnamed

import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.control.ControlManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ChatMessage
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.GroupChatInfo
import com.dortatra.wcl.GroupChatMessage
import com.dortatra.wcl.GroupChatUtils
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryEntryData
import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.Location
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.enrichedcalling.postcall.EnrichedCallingPostCallFT
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.EnrichedCallingSharedModuleData
import com.dortatra.wcl.sdk.filestore.FileStore

import java.util.ArrayList

/**
 * Holds no fields; every answer comes from the arguments plus GroupChatInfoCache, ServiceFeatures
 * and the other helpers it calls.
 */
object HistoryActions {
    /*
    * Builds the list of menu action ids available for a history entry.
    */
    fun getActionIds(entry: HistoryEntry,
                     participantStates: ParticipantStateProvider?,
                     excludeResend: Boolean,
                     allowSmsFallback: Boolean,
                     sendOption: Int): ArrayList<Int> {

        var historyEntry = entry
        // After this swap, the type dispatch and every check below use the replacement entry, not
        // the one passed in.
        if(historyEntry.historyId.entryType == 0x100) {
            historyEntry = HistoryEntryUtils.getChatbotContentEntry(historyEntry)
        }

        val actionIds = ArrayList<Int>()

        // Entry types not listed here fall through the when, so the method returns an empty list
        // for them.
        when(val entryType = historyEntry.historyId.entryType) {
            1 -> {
                // The cast is unchecked: a type-1 entry whose data is not a ChatMessage throws
                // ClassCastException here.
                val chatMessage = (historyEntry as HistoryEntryData<*>).data as ChatMessage
                val isImage = MediaTypeUtils.isImageType(chatMessage.contenttype)
                val isVideo = MediaTypeUtils.isVideoType(chatMessage.contenttype)
                val isAudio = MediaTypeUtils.isAudioType(chatMessage.contenttype)
                val isMedialFile = isImage || isVideo || isAudio
                val isVideo2 = MediaTypeUtils.isVideoType(chatMessage.contenttype)
                val isAudio2 = MediaTypeUtils.isAudioType(chatMessage.contenttype)

                // isVideo2 and isAudio2 test the same types as isVideo and isAudio, so only images
                // are denied copy and forward. For example, image/png makes isMedialFile true and
                // both of those false, so nothing is added here.
                if (!isMedialFile || isVideo2 || isAudio2) {
                    actionIds.add(R.id.action_copy_text)
                    actionIds.add(R.id.action_forward)
                }
                // Resend and send-as-SMS are considered only for non-media messages, and
                // excludeResend suppresses both.
                if (!isMedialFile) {
                    if (!excludeResend && canResend(historyEntry, chatMessage, participantStates)) {
                        actionIds.add(R.id.action_resend)
                    }
                    if (!excludeResend && canSendAsSms(historyEntry, participantStates, allowSmsFallback)) {
                        actionIds.add(R.id.action_send_as_sms)
                    }
                }

                // Delete is added to every message entry, after any copy, forward, resend or SMS
                // ids and before info.
                actionIds.add(R.id.action_delete)

                // Info is possible only for non-media or video messages; excludeResend blocks it
                // as well.
                if ((!isMedialFile || isVideo2) && !excludeResend && canShowInfo(historyEntry)) {
                    actionIds.add(R.id.action_info)
                }
            }

            2, 0x4000, 0x20000 -> {
                // post-call entries wrap the file transfer; others are the file transfer itself
                val fileTransfer = if (entryType == 0x20000)
                    (historyEntry as HistoryEntryData<*>).data as EnrichedCallingPostCallFT
                else null
                // Type 0x20000 uses the transfer held by the wrapper; types 2 and 0x4000 need the
                // data itself to be a FileTransferInfo.
                val fileInfo = fileTransfer?.fileTransfer ?: (historyEntry as HistoryEntryData<*>).data as FileTransferInfo

                // A vCard in an entry that isGroupMmsEntry accepts gets no actions at all;
                // isVisibleEntry hides the same case for type 2.
                if (MediaTypeUtils.isVcardType(fileInfo.fileType) && isGroupMmsEntry(historyEntry)) {
                    return actionIds
                }

                var isCopyText = false
                // A Location allows copy text only when outgoing; any other non-MMS file never
                // gets it.
                if (fileInfo is Location) {
                    isCopyText = fileInfo.isIncoming == false
                } else {
                    var hasTextPart = true
                    // For an MMS, copy text needs every loaded part to be a placeholder or text.
                    // The loop clears hasTextPart at the first other part, and an MMS with no
                    // parts keeps it true.
                    if (MediaTypeUtils.isMmsMessageType(fileInfo.fileType)) {
                        val parts = FileActions.loadMmsParts(
                            FileStore.fullpath(fileInfo.filePath),
                            fileInfo.id,
                            fileInfo.timestamp.time,
                            FileTransferHelper.isOutgoingPending(fileInfo)
                        )

                        for (part in parts) {
                            if (part.isPlaceholder || part.isTextType()) {
                                continue
                            }

                            hasTextPart = false
                            break
                        }

                        if (hasTextPart) {
                            // When all parts are text, an incoming MMS allows copy only if
                            // isOutgoingPending holds; an outgoing one allows it unless it failed.
                            isCopyText = if (fileInfo.isIncoming) {
                                FileTransferHelper.isOutgoingPending(fileInfo)
                            } else {
                                !FileTransferHelper.isOutgoingFailed(fileInfo)
                            }
                        }
                    }
                }

                if (isCopyText) {
                    actionIds.add(R.id.action_copy_text)
                }

                var showForward = false
                if (fileInfo is Location) {
                    // Forwarding a Location needs geolocation push. An outgoing one qualifies at
                    // once; an incoming one only while AppUtils.isDateBefore(true, validity) is
                    // false.
                    if (ServiceFeatures.isGeolocPushEnabled()) {
                        showForward = if (fileInfo.isIncoming) {
                            !AppUtils.isDateBefore(true, fileInfo.validity)
                        } else {
                            true
                        }
                    }
                } else if (ServiceFeatures.isPrivacyRestricted() && !MediaTypeUtils.isVcardType(fileInfo.fileType)) {
                    // Any other file is forwardable only under isPrivacyRestricted and never if it
                    // is a vCard. Its path must also be local or a valid alias, and the transfer
                    // must not be failed, canceled or waiting for acceptance.
                    val path = fileInfo.filePath.path
                    if ((FileTransferHelper.isLocalPath(path) || ChatUtils.isValidAlias(path))
                        && !FileTransferHelper.isOutgoingFailed(fileInfo)
                        && !FileTransferHelper.isCanceled(fileInfo)
                        && fileInfo.state != FileTransferInfo.State.FT_STATE_PENDING_ACCEPT
                    ) {
                        // A non-MMS file qualifies once received, pending outgoing, delivered or
                        // displayed. An MMS needs messaging to be ready, and then an outgoing one
                        // qualifies while an incoming one qualifies only if not yet received.
                        showForward = if (!MediaTypeUtils.isMmsMessageType(fileInfo.fileType)) {
                            FileTransferHelper.isIncomingReceived(fileInfo)
                                    || FileTransferHelper.isOutgoingPending(fileInfo)
                                    || HistoryEntryUtils.isDeliveredOrIncoming(historyEntry)
                                    || fileInfo.isDisplayed
                        } else {
                            if (ServiceFeatures.isMessagingReady()) {
                                if (!fileInfo.isIncoming) {
                                    true
                                } else {
                                    !FileTransferHelper.isIncomingReceived(fileInfo)
                                }
                            } else {
                                false
                            }
                        }
                    }
                }

                if (showForward) {
                    actionIds.add(R.id.action_forward)
                }

                // excludeResend hides both resend and send-as-SMS for files, as it does for
                // messages.
                if (excludeResend == false) {
                    if (canResendFile(historyEntry, fileInfo, participantStates)) {
                        actionIds.add(R.id.action_resend)
                    }
                    if (canSendFileAsSms(
                            historyEntry.historyId,
                            fileInfo,
                            participantStates,
                            allowSmsFallback,
                            sendOption
                        )
                    ) {
                        actionIds.add(R.id.action_send_as_sms)
                    }
                }

                // `&&` binds tighter than `||`, so the last clause is "neither a local path nor a
                // valid alias", and the second is "incoming and canceled". Share is added only
                // when none of these clauses holds, for example a received, local, non-sticker,
                // non-vCard file.
                if (!(MediaTypeUtils.isMmsMessageType(fileInfo.fileType)
                    || fileInfo.isIncoming && FileTransferHelper.isCanceled(fileInfo)
                    || MediaTypeUtils.isStickerType(fileInfo.fileType)
                    || FileTransferHelper.isOutgoingFailed(fileInfo)
                    || fileInfo.state == FileTransferInfo.State.FT_STATE_PENDING_ACCEPT
                    || MediaTypeUtils.isVcardType(fileInfo.fileType)
                    || fileInfo is Location
                    || !FileTransferHelper.isLocalPath(fileInfo.filePath.path)
                    && !ChatUtils.isValidAlias(fileInfo.filePath.path))
                ) {
                    actionIds.add(R.id.action_share)
                }

                var canSave: Boolean
                // Save is ruled out for incoming files not yet received, failed outgoing files,
                // vCards, transfers waiting for acceptance and Locations.
                if ((!fileInfo.isIncoming || FileTransferHelper.isIncomingReceived(fileInfo))
                    && !FileTransferHelper.isOutgoingFailed(fileInfo)
                    && !MediaTypeUtils.isVcardType(fileInfo.fileType)
                    && fileInfo.state != FileTransferInfo.State.FT_STATE_PENDING_ACCEPT
                    && fileInfo !is Location
                ) {
                    val path = fileInfo.filePath.path
                    // The path must be local or an alias, and stickers are excluded. A file whose
                    // name looks like a vCard passes only when VCardUtils.hasMultipleVCards
                    // reports false for its path.
                    canSave = (FileTransferHelper.isLocalPath(path)
                            || ChatUtils.isValidAlias(path))
                            && !MediaTypeUtils.isStickerType(fileInfo.fileType)
                            && (!MediaTypeUtils.isVcardFileName(fileInfo.fileName)
                            && !MediaTypeUtils.isVcardType(fileInfo.fileType)
                            || !VCardUtils.hasMultipleVCards(fileInfo.filePath.path))
                    // An MMS also needs MmsCache.validateParts to report parts; canSave becomes
                    // the negation of ListUtils2.isNullOrEmpty applied to them.
                    if (canSave && MediaTypeUtils.isMmsMessageType(fileInfo.fileType)) {
                        val validateResult = MmsCache.getInstance().validateParts(fileInfo.id)
                        canSave = !ListUtils2.isNullOrEmpty(validateResult?.parts)
                    }
                } else {
                    canSave = false
                }

                if (canSave) {
                    actionIds.add(R.id.action_save)
                }

                // View-pack needs a vCard type whose subtype is not "selfie-sticker" and needs
                // account credentials.
                if (MediaTypeUtils.isVcardType(fileInfo.fileType)
                    && (fileInfo.fileType == null || "selfie-sticker" != fileInfo.fileType.subtype)
                    && ServiceFeatures.hasAccountCredentials()
                ) {
                    actionIds.add(R.id.action_view_pack)
                }

                val showNav = if (fileInfo is Location) {
                    val context = COMLibApp.getContext()
                    TypingNotificationHelper.getSharedInstance()
                    // The check asks whether any installed app can handle a navigation intent
                    // built for coordinates 0.0, 0.0. If none can, navigation is never offered.
                    if (AppUtils.canResolveIntent(context, IntentCreator.createNavigationIntent(0.0, 0.0))) {
                        // An outgoing Location can always be navigated; an incoming one only while
                        // AppUtils.isDateBefore(true, validity) is false.
                        if (fileInfo.isIncoming == false) {
                            true
                        } else {
                            !AppUtils.isDateBefore(true, fileInfo.validity)
                        }
                    } else
                        false
                } else
                    false
                if (showNav) {
                    actionIds.add(R.id.action_navigate_to)
                }

                // Delete is reached by every file entry except the group vCard case that returned
                // early.
                actionIds.add(R.id.action_delete)

                // Info for a file depends on canShowFileInfo, with the entry's group flag choosing
                // which set of rules applies.
                if (canShowFileInfo(fileInfo, historyEntry.isGC)) {
                    actionIds.add(R.id.action_info)
                }
            }

            0x10000 -> {
                // Type 0x10000 entries offer delete only.
                actionIds.add(R.id.action_delete)
            }

            0x40000, 0x80000 -> {
                val finalSnapshotPath =
                    ((historyEntry as HistoryEntryData<*>).data as EnrichedCallingSharedModuleData).finalSnapshotPath
                // Shared-module entries get all four actions or none: the final snapshot must
                // exist and excludeResend must be false.
                if (!excludeResend && FileStoreUtils.exists(finalSnapshotPath)) {
                    actionIds.add(R.id.action_forward)
                    actionIds.add(R.id.action_share)
                    actionIds.add(R.id.action_save)
                    actionIds.add(R.id.action_delete)
                }
            }
        }

        return actionIds
    }

    /**
     * Outside groups, info needs the SMS-fallback-revoke feature and
     * ChatMessageFilter.hasMessageInfo. In groups, only outgoing messages qualify, and status
     * codes 13, 11 and 9 exclude them, so code 10 returns true and code 9 returns false.
     */
    fun canShowInfo(entry: HistoryEntry): Boolean {
        // Callers must pass a message entry; other data throws ClassCastException on this cast.
        val chatMessage = (entry as HistoryEntryData<*>).data as ChatMessage
        if (!entry.isGC) {
            return ServiceFeatures.isSmsFallbackRevoke() && ChatMessageFilter.hasMessageInfo(chatMessage)
        }
        if (chatMessage.incoming) {
            return false
        }

        when (val code = StatusCodes.chatMessageCode(chatMessage)) {
            13, 11,
            9 -> {
                return false
            }
        }
        return true
    }

    /*
    * ChatMessage
    */
    fun canResend(entry: HistoryEntry, message: ChatMessage, participantStates: ParticipantStateProvider?): Boolean {
        // Only outgoing messages to a peer that ChatUtils.isSendable accepts for type 1 can be
        // resent; any other message returns false at the end.
        if (!message.incoming && ChatUtils.isSendable(message.peer, 1)) {

            if (entry.isGC) {
                // A closed group blocks resend, whatever the message status.
                if (isGroupChatClosed(entry.uri))
                    return false

                val groupChatMessage = message as GroupChatMessage
                var isSendableGroup = false

                val gc = GroupChatInfoCache.getInstance().getInfoOrFetch(entry.uri)
                if (gc !=  null) {
                    when(gc.type) {
                        // For a broadcast, the status must pass with pending codes counted. At
                        // least one participant URI must also lack a phone schema; a null
                        // participant map gives false.
                        GroupChatInfo.GroupChatType.GC_TYPE_BROADCAST -> {
                            val historyId = entry.historyId
                            // Throws NullPointerException when no provider is passed for a
                            // broadcast entry.
                            val states = participantStates!!
                            val canResend = isSendableStatus(StatusCodes.groupMessageCode(groupChatMessage), true)
                            isSendableGroup = if (canResend) {
                                states.getMessageParticipants(historyId)
                                    ?.keys?.any { !UriUtils.hasPhoneSchema(it) } ?: false
                            } else
                                false
                        }
                        // Group MMS counts only non-pending sendable codes; other group types and
                        // unknown group info count pending codes too.
                        GroupChatInfo.GroupChatType.GC_TYPE_GROUPMMS ->
                            isSendableGroup = isSendableStatus(StatusCodes.groupMessageCode(groupChatMessage), false)
                        else ->
                            isSendableGroup = isSendableStatus(StatusCodes.groupMessageCode(groupChatMessage), true)
                    }
                } else
                    isSendableGroup = isSendableStatus(StatusCodes.groupMessageCode(groupChatMessage), true)

                return isSendableGroup

            } else
                return  isSendableStatus(StatusCodes.chatMessageCode(message), false)
        }
        return false
    }

    /**
     * Chatbot peers never qualify. For group entries, only an open broadcast group with known info
     * continues; any other group returns false before the status code is used.
     */
    fun canSendAsSms(entry: HistoryEntry, participantStates: ParticipantStateProvider?, MAX_SMS_ENABLED: Boolean): Boolean {
        if (ChatbotsUtils.isChatbotValid(entry.uri)) {
            return false
        }

        val chatMessage = (entry as HistoryEntryData<*>).data as ChatMessage
        val code = if (entry.isGC) {
            if (isGroupChatClosed(entry.uri))
                return false

            val gc = GroupChatInfoCache.getInstance().getInfoOrFetch(entry.uri)
            if (gc != null) {
                if (gc.type == GroupChatInfo.GroupChatType.GC_TYPE_BROADCAST) {
                    StatusCodes.groupMessageCode(chatMessage as GroupChatMessage)
                } else
                    return false // groupchat - not a broadcast
            } else
                return false // gc == null
        } else
            StatusCodes.chatMessageCode(chatMessage)

        // Incoming messages are rejected only after the code is read, so a closed or non-broadcast
        // group returns false first.
        if (chatMessage.incoming) {
            return false
        }

        // This needs SMS over IP and the MAX_SMS_ENABLED argument, and status codes 1 and 3 are
        // excluded. A peer with a phone schema is rejected.
        if (ServiceFeatures.isSmsOverIpEnabled() && MAX_SMS_ENABLED && code != 1 && code != 3) {
            if (UriUtils.hasPhoneSchema(chatMessage.peer)) {
                return false
            }

            // A broadcast also needs at least one participant that ParticipantUtils.getMatching
            // selects, passing true and whether the message failed; a missing map gives false.
            if (entry.isGC) {
                val historyId = entry.historyId
                val states = participantStates!!
                val isFailed = chatMessage.state === ChatMessage.State.STATE_FAILED
                val participantsMap = states.getMessageParticipants(historyId)
                if (participantsMap == null
                    || ParticipantUtils.getMatching(participantsMap, true, isFailed).isEmpty()) {
                    return false
                }
            }
            return true
        }

        return false
    }

    /**
     * True when the file transfer of the entry (or the one wrapped by a post-call entry) has
     * expired.
     */
    @JvmStatic
    fun isExpired(entry: HistoryEntry): Boolean {
        val data = (entry as HistoryEntryData<*>).data
        // Data that is neither a post-call wrapper nor a FileTransferInfo yields null here, so the
        // method returns false.
        val fileInfo = if (data is EnrichedCallingPostCallFT) data.fileTransfer else data as? FileTransferInfo
        return fileInfo?.state == FileTransferInfo.State.FT_STATE_EXPIRED
    }

    fun isGroupChatClosed(uri: URI): Boolean {
        val gc = GroupChatInfoCache.getInstance().getInfoOrFetch(uri)
        // Unknown group info counts as not closed.
        return gc != null && gc.state === GroupChatInfo.GroupChatState.GC_STATE_CLOSED
    }

    /**
     * A null entry and any entry other than type 2 count as visible. Type 2 is hidden only for a
     * vCard in an entry that isGroupMmsEntry accepts.
     */
    fun isVisibleEntry(entry: HistoryEntry?): Boolean {
        return entry?.let {
                if (it.historyId.entryType != 2) true
                else {
                    val fileTransfer = ((entry as HistoryEntryData<*>).data as FileTransferInfo)
                    !(MediaTypeUtils.isVcardType(fileTransfer.fileType) && isGroupMmsEntry(entry))
                }
            } ?: true
    }

    @JvmStatic fun canShowFileInfo(fileInfo: FileTransferInfo, isGroupChatFt: Boolean): Boolean {
        // Incoming files never show info.
        if (fileInfo.isIncoming) {
            return false
        }

        // One-to-one: a Location needs standalone offline to be allowed and any other file needs
        // the backup service, and then ChatMessageFilter.hasFileInfo decides.
        if (!isGroupChatFt) {
            if (fileInfo is Location) {
                if (!ServiceFeatures.isStandaloneOfflineAllowed()) {
                    return false
                }
            }
            else if (!ServiceFeatures.isBackupServiceEnabled()) {
                return false
            }

            return ChatMessageFilter.hasFileInfo(fileInfo)
        }

        // In groups, a queued Location is excluded, and so are failed, canceled or received
        // transfers.
        if (fileInfo is Location && fileInfo.state == FileTransferInfo.State.FT_STATE_TRANSFER_QUEUE) {
            return false
        }

        return (!FileTransferHelper.isOutgoingFailed(fileInfo)
                && !FileTransferHelper.isCanceled(fileInfo)
                && !FileTransferHelper.isIncomingReceived(fileInfo))
    }

    fun canResendFile(entry: HistoryEntry,
                      fileInfo: FileTransferInfo,
                      participantStates: ParticipantStateProvider?): Boolean {
        val historyId = entry.historyId
        val entryType = historyId.entryType

        // A closed group blocks resend. Broadcast and group MMS add their own checks on top of
        // canResendOutgoing, while other group types and unknown group info use canResendOutgoing
        // alone.
        if (entry.isGC) {
            if (isGroupChatClosed(entry.uri))
                return false

            val gc = GroupChatInfoCache.getInstance().getInfoOrFetch(entry.uri)
            if (gc != null) {
                when (gc.type) {
                    GroupChatInfo.GroupChatType.GC_TYPE_BROADCAST -> {
                        // Throws NullPointerException when no provider is passed for a broadcast
                        // entry.
                        val states = participantStates!!
                        // takeIf turns a false base check into null, so the elvis yields false;
                        // otherwise at least one Location or file participant URI must lack a
                        // phone schema.
                        val isAvailable = canResendOutgoing(fileInfo, entryType)
                                .takeIf { it }
                                ?.let {
                                    val participantsMap = if (fileInfo is Location)
                                        states.getLocationParticipants(historyId)
                                    else states.getFileParticipants(historyId)
                                    participantsMap?.keys?.any { !UriUtils.hasPhoneSchema(it) }
                                } ?: false

                        return isAvailable
                    }

                    GroupChatInfo.GroupChatType.GC_TYPE_GROUPMMS -> {
                        // For group MMS, a partial (SOME) failure or partial delivery blocks
                        // resend even when the base check passes.
                        val isAvailable = canResendOutgoing(fileInfo, entryType)
                                .takeIf { it }
                                ?.let { (fileInfo.failPartialState != FileTransferInfo.PartialState.SOME)
                                    && (fileInfo.deliverPartialState != FileTransferInfo.PartialState.SOME)
                                }?: false
                        return isAvailable
                    }

                    else -> {}
                }
            }
        }

        return canResendOutgoing(fileInfo, entryType)
    }

    /**
     * The rejections run in order: chatbot peer, sticker, then a group peer that is unknown,
     * closed or not a broadcast. After that, a vCard or a phone-schema peer is rejected.
     */
    fun canSendFileAsSms(id: HistoryID,
                         fileInfo: FileTransferInfo,
                         participantStates: ParticipantStateProvider?,
                         allowSmsFallback: Boolean,
                         sendOption: Int): Boolean {
        if (fileInfo.peer.let { ChatbotsUtils.isChatbotValid(it) })
            return false
        if (MediaTypeUtils.isStickerType(fileInfo.fileType))
            return false
        if (GroupChatUtils.isGroupChatURI(fileInfo.peer)) {

            val gc = GroupChatInfoCache.getInstance().getInfoOrFetch(fileInfo.peer)
            if (gc !=null) {
                if (gc.state === GroupChatInfo.GroupChatState.GC_STATE_CLOSED)
                    return false

                if (gc.type  !== GroupChatInfo.GroupChatType.GC_TYPE_BROADCAST)
                    return false
            } else
                return false
        }
        return if (MediaTypeUtils.isVcardType(fileInfo.fileType)
            || UriUtils.hasPhoneSchema(fileInfo.peer)) {
            false
        } else {
            // This needs SMS over IP and allowSmsFallback. It also rejects incoming files, a
            // sendOption of -1, a Location without geolocation fallback, and canceled transfers.
            if (ServiceFeatures.isSmsOverIpEnabled() && allowSmsFallback) {
                if (fileInfo.isIncoming)
                    return false

                if (sendOption == -1)
                    return false

                if (fileInfo is Location && !ServiceFeatures.isGeolocationFallbackEnabled())
                    return false

                if (FileTransferHelper.isCanceled(fileInfo)) {
                    return false
                } else if (GroupChatUtils.isGroupChatURI(fileInfo.peer)) {
                    // Throws NullPointerException when no provider is passed for a group peer.
                    val states = participantStates!!
                    // A group file fully displayed is rejected. When the state is FT_STATE_FAILED
                    // the participant check is skipped; otherwise
                    // ParticipantUtils.filterParticipants(map, true) must be non-empty, with id
                    // choosing the Location or file participants.
                    if (fileInfo.displayPartialState === FileTransferInfo.PartialState.FULL)
                        return false

                    if (fileInfo.state !== FileTransferInfo.State.FT_STATE_FAILED) {
                        val participantsMap = if (fileInfo is Location) {
                            states.getLocationParticipants(id)
                        } else states.getFileParticipants(id)

                        if (participantsMap == null
                            || ParticipantUtils.filterParticipants(participantsMap, true).isEmpty())
                            return false
                    }
                    true
                } else
                    fileInfo.dispositionState != FileTransferInfo.DispositionState.DISPOSITION_STATE_DISPLAYED
                            && fileInfo.dispositionState != FileTransferInfo.DispositionState.DISPOSITION_STATE_DELIVERED
                            && (FileTransferHelper.isIncomingReceived(fileInfo)
                            || FileTransferHelper.isOutgoingPending(fileInfo)
                            || FileTransferHelper.isOutgoingFailed(fileInfo))
            } else {
                false
            }
        }
    }

    /*
    * True for a group chat entry whose group info is unknown or is a broadcast.
    */
    fun isGroupMmsEntry(entry: HistoryEntry?): Boolean {
        // A null entry and any non-group entry return false without a cache lookup.
        return entry?.let {
                if (it.isGC) {
                    val gc = GroupChatInfoCache.getInstance().getInfoOrFetch(it.uri)
                    gc == null || gc.type === GroupChatInfo.GroupChatType.GC_TYPE_BROADCAST
                } else
                    false
            } ?: false
    }

    /**
     * This is the shared base check for file resend. It rejects incoming files and requires the
     * peer to be sendable for type 0x4000 (Location) or type 2 (other files).
     */
    fun canResendOutgoing(fileInfo: FileTransferInfo, entryType: Int): Boolean {
        if (fileInfo.isIncoming)
            return false

        if (!FileTransferHelper.isIncomingReceived(fileInfo)
            && fileInfo.failPartialState != FileTransferInfo.PartialState.SOME)
            return false

        if (!ChatUtils.isSendable(fileInfo.peer, if (fileInfo is Location) 0x4000 else 2))
            return false

        // While ControlManagerImpl reports the library uninitialized, only phone-schema peers go
        // on. The cast throws if ControlManager's instance is another class.
        if (!(ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized
            && !UriUtils.hasPhoneSchema(fileInfo.peer))
            return false

        // Post-call entries (type 0x20000) never pass, so getActionIds never offers resend for
        // them.
        return entryType != 0x20000
    }

    fun isSendableStatus(statusCode: Int, countPending: Boolean): Boolean {
        // `&&` binds tighter than `||`: code 9 always passes, and code 16 passes only in messaging
        // UX mode 0. With countPending, 10 and 8 also pass, so (10, true) gives true and (10,
        // false) gives false.
        if (statusCode == 9 || statusCode == 16 && TechUtils.getMessagingUxMode() == 0) {
            return true
        }
        return if (countPending) (statusCode == 10 || statusCode == 8)
        else false
    }
}
