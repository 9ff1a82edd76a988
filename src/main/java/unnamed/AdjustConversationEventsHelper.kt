/*
 * Maps a conversation history entry to an event name string, or to an empty string when no name
 * applies. getConversationEventName switches on the entry type code: 1 for chat messages, 2 for
 * file transfers, 16384 for shared locations and 256 for chatbot content. It casts the entry to
 * the matching HistoryEntryData payload, then walks an ordered chain of checks on origin, group
 * flag, service type, tech, direction and media type, and the first check that matches returns.
 * isMmsTransfer is the helper the file-transfer branch uses to settle the MMS case before any
 * media-type check.
 */
package unnamed

import com.dortatra.wcl.ChatMessage
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryEntryData
import com.dortatra.wcl.Location
import com.dortatra.wcl.URI

/**
 * Returns true when the transfer counts as MMS: its file type is an MMS message type, or its peer
 * URI scheme parses to SCHEMA_MMS, or the peer is a mailto URI.
 */
fun isMmsTransfer(ft: FileTransferInfo): Boolean {
    if (MediaTypeUtils.isMmsMessageType(ft.getFileType()))
    {
        return true
    }

    // Either peer test alone is enough, and the peer is looked at only when the file-type test
    // failed.
    if (URI.Schema.SCHEMA_MMS == URI.Schema.fromString(ft.getPeer().getScheme()) ||
        UriUtils.isMailtoUri(ft.getPeer()))
    {
        return true
    }

    return false
}

/**
 * Log tag shared by the debug lines of every branch in getConversationEventName.
 */
private const val TAG = "AdjustConversationEventsHelper"

/**
 * The result comes from returns inside the branches. Any path that leaves the when without
 * returning, for an unlisted entry type or an unmatched combination, yields the empty string at
 * the bottom.
 */
fun getConversationEventName(entry: HistoryEntry): String {
    val entryType = entry.getHistoryId().getEntryType()

    when (entryType) {
        // chat message
        1 -> {
            // The cast is unchecked: because of type erasure only HistoryEntryData itself is
            // verified at run time. The entry type code must therefore agree with the payload, or
            // the failure shows up later when data is used as a ChatMessage.
            val data = entry as HistoryEntryData<ChatMessage>
            val chatMessage = data.data
            val isGc = data.isGC

            UiLog.debug(TAG, "processChatMessage",
                "entry isGC=" + isGc + ", origin=" + chatMessage.getEntryOrigin() +
                ", serviceType=" + chatMessage.getServiceType() + ", tech=" + chatMessage.getTech()
            )

            // Origin 1 is screened out first, so such an entry gets an empty name whatever its
            // group flag, service or tech.
            if (chatMessage.getEntryOrigin() == 1)
            {
                return ""
            }

            // Group entries are told apart by service type and single ones by tech. For a group
            // message, service type 1 gives the RCS group names, 18 the broadcast name, and any
            // other value drops to the empty result; for example, isGC true with serviceType 5
            // returns an empty string.
            if (isGc)
            {
                if (chatMessage.getServiceType() == 1)
                {
                    if (chatMessage.getIncoming())
                    {
                        return "EVENT_MESSAGES_RCS_RECEIVED_GROUP_CHAT"
                    }
                    else
                    {
                        return "EVENT_MESSAGES_RCS_SENT_GROUP_CHAT"
                    }
                }
                else if (chatMessage.getServiceType() == 18)
                {
                    // Broadcast gets the sent name without looking at direction.
                    return "EVENT_MESSAGES_RCS_SENT_BROADCAST"
                }
            }
            else
            {
                // Tech 1 yields the RCS single-conversation names, while tech 2 and 4 both map to
                // the SMS names. For example, an incoming entry with tech 4 returns
                // EVENT_MESSAGES_SMS_RECEIVED, while tech 3 falls through to the empty string.
                if (chatMessage.getTech() == 1)
                {
                    if (chatMessage.getIncoming())
                    {
                        return "EVENT_MESSAGES_RCS_RECEIVED_SINGLE_CONVERSATION"
                    }
                    else
                    {
                        return "EVENT_MESSAGES_RCS_SENT_SINGLE_CONVERSATION"
                    }
                }
                else if (chatMessage.getTech() == 2 || chatMessage.getTech() == 4)
                {
                    if (chatMessage.getIncoming())
                    {
                        return "EVENT_MESSAGES_SMS_RECEIVED"
                    }
                    else
                    {
                        return "EVENT_MESSAGES_SMS_SENT"
                    }
                }
            }
        }

        // file transfer
        2 -> {
            // Same unchecked cast as in the chat branch, here to a FileTransferInfo payload.
            val data = entry as HistoryEntryData<FileTransferInfo>
            val ft = data.data
            val isGc = data.isGC

            UiLog.debug(TAG, "processFileTransferInfo",
                "entry entry isGc=" + isGc + ", origin=" + ft.getEntryOrigin() +
                ", serviceType=" + ft.getServiceType() + ", tech=" + ft.getTech()
            )

            // Same origin screen as for chat messages, applied before any transfer-specific test.
            if (ft.getEntryOrigin() == 1)
            {
                return ""
            }

            // A group broadcast is resolved before the MMS and media checks, so a broadcast image,
            // for example, never reaches the image names.
            if (isGc && ft.getServiceType() == FileTransferInfo.ServiceType.FT_SERVICETYPE_BROADCAST)
            {
                return "EVENT_MESSAGES_RCS_SENT_BROADCAST"
            }

            // The tests below form an ordered chain: MMS, then XMS tech, then sticker, image,
            // video, vCard and audio media types. The first one that holds decides, so a transfer
            // that passes several is named by the earliest.
            if (isMmsTransfer(ft))
            {
                if (ft.isIncoming())
                {
                    if (isGc)
                    {
                        return "EVENT_MESSAGES_MMS_RECEIVED_GROUP_MMS"
                    }
                    // An incoming MMS outside a group gets no name.
                    return ""
                }
                else
                {
                    if (isGc)
                    {
                        return "EVENT_MESSAGES_MMS_SENT_GROUP_MMS"
                    }
                    else
                    {
                        return "EVENT_MESSAGES_MMS_SENT_SINGLE_CONVERSATION"
                    }
                }
            }
            else if (ft.getTech() == FileTransferInfo.Tech.FT_TECH_XMS)
            {
                if (ft.isIncoming())
                {
                    return "EVENT_MESSAGES_SMS_RECEIVED"
                }
                else
                {
                    return "EVENT_MESSAGES_SMS_SENT"
                }
            }
            else if (MediaTypeUtils.isSticker(ft.getFileType()))
            {
                if (ft.isIncoming())
                {
                    if (isGc)
                    {
                        return "EVENT_FT_STICKER_RECEIVED_GROUP_CHAT"
                    }
                    else
                    {
                        return "EVENT_FT_STICKER_RECEIVED_SINGLE_CHAT"
                    }
                }
                else
                {
                    if (isGc)
                    {
                        return "EVENT_FT_STICKER_SENT_GROUP_CHAT"
                    }
                    else
                    {
                        return "EVENT_FT_STICKER_SENT_SINGLE_CHAT"
                    }
                }
            }
            else if (MediaTypeUtils.isImage(ft.getFileType()))
            {
                if (ft.isIncoming())
                {
                    if (isGc)
                    {
                        return "EVENT_FT_IMAGE_RECEIVED_GROUP_CHAT"
                    }
                    else
                    {
                        return "EVENT_FT_IMAGE_RECEIVED_SINGLE_CHAT"
                    }
                }
                else
                {
                    // The sending source is read from the opaque tag, here only for outgoing
                    // images. Source 2 gives sketch names, 1 camera names and 0 the plain image
                    // names. Any other value is reported and then also falls back to the plain
                    // names; for example, source 7 in a group returns
                    // EVENT_FT_IMAGE_SENT_GROUP_CHAT after the report.
                    val fileTransferSource: Int = OpaqueTag.fromTag(ft.getOpaqueTag()).fileTransferSource

                    when (fileTransferSource) {
                        2 -> {
                            if (isGc)
                            {
                                return "EVENT_FT_SKETCH_SENT_GROUP_CHAT"
                            }
                            else
                            {
                                return "EVENT_FT_SKETCH_SENT_SINGLE_CHAT"
                            }
                        }
                        1 ->
                        {
                            if (isGc)
                            {
                                return "EVENT_FT_IMAGE_CAMERA_APP_SENT_GROUP_CHAT"
                            }
                            else
                            {
                                return "EVENT_FT_IMAGE_CAMERA_APP_SENT_SINGLE_CHAT"
                            }
                        }
                        // Source 0 leaves the when without returning, so it takes the plain image
                        // names after it.
                        0 ->
                        {
                        }
                        else ->
                        {
                            // The exception is handed to the reporter, not thrown here, so control
                            // goes on to the plain image names.
                            UiLog.reportAssertException(IllegalArgumentException(
                                StringFormatter.format(fileTransferSource, "Invalid file transfer source=")
                            ))
                        }
                    }

                    if (isGc)
                    {
                        return "EVENT_FT_IMAGE_SENT_GROUP_CHAT"
                    }
                    else
                    {
                        return "EVENT_FT_IMAGE_SENT_SINGLE_CHAT"
                    }
                }
            }
            else if (MediaTypeUtils.isVideo(ft.getFileType()))
            {
                if (ft.isIncoming())
                {
                    if (isGc)
                    {
                        return "EVENT_FT_VIDEO_RECEIVED_GROUP_CHAT"
                    }
                    else
                    {
                        return "EVENT_FT_VIDEO_RECEIVED_SINGLE_CHAT"
                    }
                }
                else
                {
                    // For outgoing video only source 1, recorded, has names of its own. Source 2
                    // and unknown values are reported, 0 is silent, and all of them fall back to
                    // the plain video sent names.
                    val fileTransferSource: Int = OpaqueTag.fromTag(ft.getOpaqueTag()).fileTransferSource

                    when (fileTransferSource) {
                        1 ->
                        {
                            if (isGc)
                            {
                                return "EVENT_FT_VIDEO_RECORDED_SENT_GROUP_CHAT"
                            }
                            else
                            {
                                return "EVENT_FT_VIDEO_RECORDED_SENT_SINGLE_CHAT"
                            }
                        }
                        2 ->
                        {
                            UiLog.reportAssertException(IllegalArgumentException(
                                StringFormatter.format(fileTransferSource, "Invalid source for video, source=")
                            ))
                        }
                        0 -> { }
                        else ->
                        {
                            UiLog.reportAssertException(IllegalArgumentException(
                                StringFormatter.format(fileTransferSource, "Invalid file transfer source=")
                            ))
                        }
                    }

                    if (isGc)
                    {
                        return "EVENT_FT_VIDEO_SENT_GROUP_CHAT"
                    }
                    else
                    {
                        return "EVENT_FT_VIDEO_SENT_SINGLE_CHAT"
                    }
                }
            }
            else if (MediaTypeUtils.isVCard(ft.getFileType()))
            {
                if (ft.isIncoming())
                {
                    if (isGc)
                    {
                        return "EVENT_FT_VCARD_RECEIVED_GROUP_CHAT"
                    }
                    else
                    {
                        return "EVENT_FT_VCARD_RECEIVED_SINGLE_CHAT"
                    }
                }
                else
                {
                    if (isGc)
                    {
                        return "EVENT_FT_VCARD_SENT_GROUP_CHAT"
                    }
                    else
                    {
                        return "EVENT_FT_VCARD_SENT_SINGLE_CHAT"
                    }
                }
            }
            else if (MediaTypeUtils.isAudio(ft.getFileType()))
            {
                // Audio is checked without a direction test. Source 1 returns the recorded-sent
                // names, while sources 0, 2 and any other value leave this branch for the generic
                // file names below, with 2 and unknown values reported first.
                val fileTransferSource: Int = OpaqueTag.fromTag(ft.getOpaqueTag()).fileTransferSource

                when (fileTransferSource) {
                    2 ->
                    {
                        UiLog.reportAssertException(IllegalArgumentException(
                            StringFormatter.format(fileTransferSource, "Invalid source for audio, source=")
                        ))
                    }
                    0 -> { }
                    1 ->
                    {
                        if (isGc)
                        {
                            return "EVENT_FT_AUDIO_RECORDED_SENT_GROUP_CHAT"
                        }
                        else
                        {
                            return "EVENT_FT_AUDIO_RECORDED_SENT_SINGLE_CHAT"
                        }
                    }
                    else ->
                    {
                        UiLog.reportAssertException(IllegalArgumentException(
                            StringFormatter.format(fileTransferSource, "Invalid file transfer source=")
                        ))
                    }
                }
            }

            // Reached by audio not from source 1 and by file types that none of the media checks
            // matched; only direction and the group flag pick the name.
            if (ft.isIncoming())
            {
                if (isGc)
                {
                    return "EVENT_FT_GENERIC_FILE_RECEIVED_GROUP_CHAT"
                }
                else
                {
                    return "EVENT_FT_GENERIC_FILE_RECEIVED_SINGLE_CHAT"
                }
            }
            else
            {
                if (isGc)
                {
                    return "EVENT_FT_GENERIC_FILE_SENT_GROUP_CHAT"
                }
                else
                {
                    return "EVENT_FT_GENERIC_FILE_SENT_SINGLE_CHAT"
                }
            }
        }

        // shared location
        16384 -> {
            // Same unchecked cast, here to a Location payload.
            val data = entry as HistoryEntryData<Location>
            val location = data.data
            val isGc = data.isGC

            UiLog.debug(TAG, "processLocation",
                "entry isGC=" + isGc + ", origin=" + location.getEntryOrigin() +
                ", serviceType=" + location.getServiceType() + ", tech=" + location.getTech()
            )

            if (location.getEntryOrigin() == 1)
            {
                return ""
            }

            // As with file transfers, a group broadcast wins over tech and direction.
            if (isGc && location.getServiceType() == FileTransferInfo.ServiceType.FT_SERVICETYPE_BROADCAST)
            {
                return "EVENT_MESSAGES_RCS_SENT_BROADCAST"
            }
            else
            {
                // XMS tech is tested before the group flag, so a group location over XMS still
                // gets the SMS names.
                if (location.getTech() == FileTransferInfo.Tech.FT_TECH_XMS)
                {
                    if (location.isIncoming())
                    {
                        return "EVENT_MESSAGES_SMS_RECEIVED"
                    }
                    else
                    {
                        return "EVENT_MESSAGES_SMS_SENT"
                    }
                }
                else if (isGc)
                {
                    if (location.isIncoming())
                    {
                        return "EVENT_FT_LOCATION_RECEIVED_GROUP_CHAT"
                    }
                    else
                    {
                        return "EVENT_FT_LOCATION_SENT_GROUP_CHAT"
                    }
                }
                else
                {
                    if (location.isIncoming())
                    {
                        return "EVENT_FT_LOCATION_RECEIVED_SINGLE_CHAT"
                    }
                    else
                    {
                        return "EVENT_FT_LOCATION_SENT_SINGLE_CHAT"
                    }
                }
            }
        }

        // chatbot content
        256 -> {
            // HistoryEntryUtils supplies the wrapped entry, and the recursive call runs the whole
            // mapping on it, so that entry's own type and origin checks decide the result.
            var botMessage = HistoryEntryUtils.getChatbotContentEntry(entry)
            // Chatbot entries are named after the entry they wrap.
            return getConversationEventName(botMessage)
        }
    }

    // Shared result for unlisted entry types and for chat messages that matched none of the
    // service or tech cases.
    return ""
}
