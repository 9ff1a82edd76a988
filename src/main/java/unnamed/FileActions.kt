/*
 * Groups static helpers that turn history entries into integer view types for the media exchange
 * views, check that the files behind an entry still exist, and start the preview activity. Entries
 * are dispatched on the entry type of their history id, and their data is cast to the payload
 * class that type carries, so a mismatched pair fails with a cast exception. MMS file transfers
 * are split into parts through loadMmsParts, which reuses cached parts and otherwise parses the
 * stored PDU. getMediaExchangeViewType and openFileFromChat both rely on that part list, and
 * openFileFromChat passes the computed view type into the preview intent.
 */
package unnamed

import android.content.Intent
import androidx.annotation.UiThread
import com.lanretix.android.cmail.WmcApplication
import com.lanretix.android.cmail.mediaexchange.preview.MediaExchangePreviewActivity
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryEntryData
import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.enrichedcalling.callcomposer.EnrichedCallingCallComposerFT
import com.dortatra.wcl.api.enrichedcalling.postcall.EnrichedCallingPostCallFT
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.EnrichedCallingSharedModuleData
import com.dortatra.wcl.sdk.filestore.FileStore
import com.dortatra.wcl.sdk.filestore.FileStorePath
import com.dortatra.wcl.sdk.mms.util.MmsConverter

/**
 * Utils for file actions.
 */
object FileActions {
    /**
     * @return history id of a chatbot media exchange item
     */
    @JvmStatic
    fun getChatbotMediaHistoryID(pt: MediaExchangeBaseItem): HistoryID {
        // These are the same odd codes that getMediaExchangeViewType returns for chatbot content.
        // Each code is tied to one item subclass, so the cast only holds if viewType agrees with
        // the item's real class; otherwise it throws ClassCastException. Even codes and any other
        // value throw IllegalArgumentException.
        return when (pt.viewType) {
            1 -> (pt as ChatbotFileItem).historyEntry.getHistoryId()
            3 -> (pt as MediaExchangeHistoryItem).historyEntry.getHistoryId()
            5 -> (pt as ChatbotImageItem).historyEntry.getHistoryId()
            7 -> (pt as ChatbotAudioItem).historyEntry.getHistoryId()
            9 -> (pt as ChatbotVideoItem).historyEntry.getHistoryId()
            11 -> (pt as HistoryFileTransferItem).historyEntry.getHistoryId()
            else -> throw IllegalArgumentException("getChatbotMediaHistoryID. Media Exchange entry type must be from chatbot")
        }
    }

    /**
     * @return list of mms parts
     */
    @JvmStatic
    fun getMediaParts(entry: HistoryEntry, info: FileTransferInfo): List<MmsPart> {
        // The entry id serves as the cache handle for the parts, and the stored relative path is
        // expanded to a full path before it is parsed.
        val entryId = entry.getHistoryId().entryId
        val path = FileStore.fullpath(info.filePath)
        // Chatbot files are treated as transient, which makes loadMmsParts reparse the PDU when
        // the cached part list is empty.
        val isTransient = FileTransferHelper.isChatbotFile(info)

        return loadMmsParts(path, entryId, info.timestamp.time, isTransient)
    }

    /**
     * @param path mms file path
     * @param handle mms file handle
     * @param timestamp message timestamp
     * @param isTransient indicates if file is transient
     * @return list of mms parts
     */
    @JvmStatic
    fun loadMmsParts(
        path: String,
        handle: Int,
        timestamp: Long,
        isTransient: Boolean
    ): List<MmsPart> {
        val emptyParts = ArrayList<MmsPart>()
        // Cached details are reused unless they are missing, or the file is transient and its
        // cached part list is null or empty. Since && binds tighter than ||, a non-transient entry
        // with an empty cached list is returned as it is.
        var details = MmsCache.getInstance().validateParts(handle)
        if (details == null || isTransient && ListUtils2.isNullOrEmpty(details.parts)) {
            val debuggable = WmcApplication.debuggable
            val pdu: GenericPdu? = MmsConverter.fileToPdu(COMLibApp.getContext(), path)
            // A file that can't be converted yields an empty list, which both callers treat as an
            // invalid MMS.
            if (pdu == null) {
                return emptyParts
            }
            // Parts are built from the parsed PDU using the same handle and timestamp that were
            // passed in.
            details = MmsContentsFactory.create(
                pdu,
                isTransient,
                handle,
                timestamp
            )
        }
        return details.parts
    }

    /**
     * @param entry comlib history entry for share media
     * @return entry view type, -1 when invalid
     */
    @JvmStatic
    fun getMediaExchangeViewType(entry: HistoryEntry): Int {
        // Each branch casts the entry to HistoryEntryData and its payload to the class for that
        // entry type. For example, an image file transfer gives 4, while the same file wrapped in
        // a chatbot entry (type 256) gives 5. Any unhandled type returns -1.
        when (entry.getHistoryId().entryType) {
            2 -> {
                val data = (entry as HistoryEntryData<*>).data as FileTransferInfo
                val fileName = data.fileName
                // Null data, chatbot-share vcards and stickers are rejected before any media
                // checks run.
                if (!isValidFileTransferEntry(data)) {
                    return -1
                }
                // The checks run in a fixed order and the first match wins. A file whose name or
                // type marks it as an image returns 4, even if the later isDocumentType or isImage
                // checks would also match.
                if (MediaTypeUtils.isImageFileName(fileName) //
                    || MediaTypeUtils.isImageType(data.fileType)
                ) {
                    return 4
                }
                if (FileTransferUtils.isDocumentType(data)) {
                    return 8
                }
                if (FileTransferUtils.isImage(data)) {
                    return 6
                }
                if (MediaTypeUtils.isVcardFileName(fileName)) {
                    return 2
                }
                if (MediaTypeUtils.isMmsMessageType(
                        data.fileType
                    )
                ) {
                    // MMS files are classified by their parts. An empty part list, or a list with
                    // only text or HTML parts, is invalid and gives -1.
                    val mmsParts = getMediaParts(entry, data)
                    val parts = filterVisibleParts(mmsParts)

                    if (mmsParts.isEmpty() || parts.isEmpty()) {
                        UiLog.warn("MediaExchangeUtils", "getMediaExchangeEntryViewTypeForMMS", "Invalid MMS parts list!")
                        return -1
                    }
                    // Any MMS with more than one part gets 12, even when only one part is visible.
                    // For example, a text part plus an image gives mmsParts.size 2 and parts.size
                    // 1, so it returns 12.
                    if (mmsParts.size != 1) {
                        return 12
                    }
                    // With exactly one part, its content type decides the code: image 4, video 8,
                    // audio 6, vcard 2, and anything else 0.
                    val mmsPart = parts[0]
                    if (mmsPart.isTextType() || MediaTypeUtils.isHtmlType(mmsPart.contentType)) {
                        return -1
                    }
                    return when {
                        MediaTypeUtils.isImageType(mmsPart.contentType) -> {
                            4
                        }
                        MediaTypeUtils.isVideoType(mmsPart.contentType) -> {
                            8
                        }
                        MediaTypeUtils.isAudioType(mmsPart.contentType) -> {
                            6
                        }
                        MediaTypeUtils.isVcardType(mmsPart.contentType) -> {
                            2
                        }
                        else -> 0
                    }
                }
                // Non-MMS files that match none of the checks get the generic code 0.
                return 0
            }
            // Call composer entries only get 13 when they carry a pre-call photo; otherwise they
            // give -1.
            65536 -> {
                val ft = (entry as HistoryEntryData<*>).data as EnrichedCallingCallComposerFT
                return if (EnrichedCallUtils.hasPreCallPhoto(ft)) {
                    13
                } else -1
            }
            16384 -> {
                return 10
            }
            262144 -> {
                return 15
            }
            524288 -> {
                return 14
            }
            256 -> {
                // Chatbot entries get their own view types
                val chatbotEntry = HistoryEntryUtils.getChatbotContentEntry(entry)
                // The view type comes from the wrapped content entry, not from the wrapper. Only
                // file transfer (2) and 16384 content are handled, and anything else returns -1.
                when (chatbotEntry.getHistoryId().entryType) {
                    2 -> {
                        val data = (chatbotEntry as HistoryEntryData<*>).data as FileTransferInfo
                        val fileName = data.fileName
                        // Only stickers are excluded here; the null and chatbot-share checks of
                        // isValidFileTransferEntry are not applied to chatbot content.
                        if (MediaTypeUtils.isStickerType(
                                data.fileType
                            )
                        ) {
                            return -1
                        }
                        if (MediaTypeUtils.isImageFileName(fileName) //
                            || MediaTypeUtils.isImageType(data.fileType)
                        ) {
                            return 5
                        }
                        if (FileTransferUtils.isDocumentType(data)) {
                            return 9
                        }
                        if (FileTransferUtils.isImage(data)) {
                            return 7
                        }
                        if (MediaTypeUtils.isVcardFileName(fileName)) {
                            return 3
                        }
                        // Chatbot MMS files give -1. Other chatbot files that match nothing above
                        // fall back to 1.
                        if (MediaTypeUtils.isMmsMessageType(
                                data.fileType
                            )
                        ) {
                            return -1
                        }
                        return 1
                    }
                    16384 -> {
                        return 11
                    }
                }
                return -1
            }
        }

        return -1
    }

    /**
     * @param mmsParts mms media part list to be filtered by visible items
     * @return visible parts
     */
    @JvmStatic
    fun filterVisibleParts(mmsParts: List<MmsPart>): ArrayList<MmsPart> {
        // Keeps the input order and drops text and HTML parts. An empty input gives an empty list.
        val parts = ArrayList<MmsPart>()
        for (mmsPart in mmsParts) {
            if (!mmsPart.isTextType()
                && !MediaTypeUtils.isHtmlType(mmsPart.contentType)
            ) {
                parts.add(mmsPart)
            }
        }
        return parts
    }

    /**
     * Only entry types 2 and 16384 can be valid. Type 2 must first pass isValidFileTransferEntry,
     * and type 16384 only needs a non-null payload; both then depend on
     * FileTransferHelper.isValidFile.
     */
    @JvmStatic
    fun isValidChatbotEntry(entry: HistoryEntry): Boolean {
        val data: FileTransferInfo?
        return when (entry.getHistoryId().entryType) {
            2 -> {
                data = (entry as HistoryEntryData<*>).data as FileTransferInfo
                if (!isValidFileTransferEntry(data)) {
                    return false
                }
                FileTransferHelper.isValidFile(data)
            }
            16384 -> {
                data = (entry as HistoryEntryData<*>).data as FileTransferInfo?
                if (data == null) {
                    UiLog.warn("MediaExchangeUtils", "isValidChatbotRelatedEntry", "File transfer info is null!")
                    return false
                }
                FileTransferHelper.isValidFile(data)
            }
            else -> false
        }
    }

    /**
     * Accepts any non-null info that is neither a chatbot-share vcard nor a sticker, logging the
     * reason for each rejection. The file itself is not checked here.
     */
    @JvmStatic
    fun isValidFileTransferEntry(
        data: FileTransferInfo?
    ): Boolean {
        if (data == null) {
            UiLog.warn("MediaExchangeUtils", "isValidFileTransferEntry", "File transfer info is null!")
            return false
        }
        val mediaType = data.fileType
        if (MediaTypeUtils.isShareChatbotType(mediaType)) {
            UiLog.warn("MediaExchangeUtils", "isValidFileTransferEntry", "Chatbot Contact VCard, returning false")
            return false
        }
        if (MediaTypeUtils.isStickerType(mediaType)) {
            UiLog.warn("MediaExchangeUtils", "isValidFileTransferEntry", "Sticker, returning false")
            return false
        }
        return true
    }

    /**
     * Open preview activity from chat thread view
     *
     * @param fragment calling fragment
     */
    @JvmStatic
    fun openPreviewActivity(
        fragment: ResultForwardingFragment, uri: URI?,
        itemId: Int, mediaExchangeType: Int, itemType: Int
    ) {
        // An item id or view type of -1 counts as unset, so nothing is opened.
        if (uri == null || itemId == -1 || mediaExchangeType == -1) {
            return
        }
        if (FragmentUtils.isFragmentAlive(fragment)) {
            TypingNotificationHelper.getSharedInstance()
            val outerContext = fragment.activity
            // The preview opens in single-entry mode for the given contact and item, with history
            // order 0.
            val intent = Intent(outerContext, MediaExchangePreviewActivity::class.java)
            intent.putExtra("com.lanretix.android.cmail.intent.extra.PHONE_NUMBER", uri)
            intent.putExtra("media_exchanged_preview_current_item_id", itemId)
            intent.putExtra(
                "media_exchanged_preview_current_item_file_history_type",
                mediaExchangeType
            )
            intent.putExtra(
                "media_exchanged_preview_current_item_type", itemType
            )
            intent.putExtra(
                "media_exchanged_preview_history_order",
                0
            )
            intent.putExtra(
                "com.lanretix.android.cmail.intent.extra.EXTRA_MEDIA_EXCHANGE_IS_SINGLE_ENTRY_LOAD", true
            )
            fragment.startActivity(intent)
        }
    }

    /**
     * Checks that the file behind the entry still exists and shows the deleted-file dialog if it
     * doesn't; otherwise opens the preview with the entry's view type. Entry types other than 2,
     * 131072, 262144 and 524288 are always treated as having a valid file.
     */
    @UiThread
    @JvmStatic
    fun openFileFromChat(
        fragment: ResultForwardingFragment, entry: HistoryEntry?,
        pictureId: Int
    ) {
        if (entry == null) {
            return
        }
        if (!FragmentUtils.isFragmentAlive(fragment)) {
            return
        }
        val isFileValid = when (entry.getHistoryId().entryType) {
            2 -> {
                val data = (entry as HistoryEntryData<*>).data as FileTransferInfo
                // Plain files only need their stored path to exist, while MMS files are judged by
                // their parts.
                if (!MediaTypeUtils.isMmsMessageType(data.fileType)) {
                    FileStoreUtils.exists(data.filePath)
                } else {
                    val mmsParts = getMediaParts(entry, data)
                    when {
                        mmsParts.isEmpty() -> {
                            UiLog.warn("MediaExchangeUtils", "isValidMMSFile", "Invalid MMS parts list!")
                            false
                        }
                        // A single part is valid only if it is neither text nor HTML and its file
                        // exists.
                        mmsParts.size == 1 -> {
                            if (mmsParts[0].isTextType() || MediaTypeUtils.isHtmlType(mmsParts[0].contentType)) {
                                false
                            } else {
                                FileStoreUtils.exists(
                                    FileStorePath(
                                        mmsParts[0].filePath
                                    )
                                )
                            }
                        }
                        else -> {
                            // Counts the parts that are text or whose media file is missing
                            var count = 0
                            for (part in mmsParts) {
                                if (!part.isTextType() && !MediaTypeUtils.isHtmlType(part.contentType)
                                     && FileStoreUtils.exists(
                                        FileStorePath(
                                            part.filePath
                                        )
                                    )
                                ) {
                                    continue
                                }
                                count++
                            }
                            // The MMS is valid when at least one part is non-text, non-HTML media
                            // whose file exists. For example, three parts made of one text part,
                            // one missing image and one present image give count 2 < 3, so the
                            // entry opens.
                            count < mmsParts.size
                        }
                    }
                }
            }
            131072 -> {
                val ft = (entry as HistoryEntryData<*>).data as EnrichedCallingPostCallFT
                // A voice note file id of 0 is accepted without checking any file; otherwise the
                // transfer's file must exist.
                ft.voiceNoteFileId == 0 || FileStoreUtils.exists(ft.fileTransfer.filePath)
            }
            262144, 524288 -> FileStoreUtils.exists(
                ((entry as HistoryEntryData<*>).data as EnrichedCallingSharedModuleData).finalSnapshotPath
            )
            else -> true
        }
        if (!isFileValid) {
            UiLog.debug("MediaExchangeUtils", "openFileFromChat", "File has been deleted")
            showFileDeletedDialog(fragment)
            return
        }
        val context = fragment.context
        if (context == null) {
            UiLog.error("MediaExchangeUtils", "openFileFromChat", "context is null!")
            return
        }
        UiLog.debug("MediaExchangeUtils", "openFileFromChat", DebugStrings.historyEntryToString(entry))
        TypingNotificationHelper.getSharedInstance()
        val contact = entry.getURI()
        val entryId = entry.getHistoryId().entryId
        val isIncoming = HistoryEntryUtils.isEntryIncoming(entry)
        val viewType = getMediaExchangeViewType(entry)
        // Passes the fixed string "VCARD|AUDIO|LOCATION" and 0 along with the computed view type.
        // The view type can be -1 for entries that getMediaExchangeViewType rejects.
        val intent = IntentCreator.createMediaExchangePreviewIntent(
            context, contact, entryId, isIncoming, viewType, 0, "VCARD|AUDIO|LOCATION", pictureId
        )
        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_HISTORY_FROM_CHAT", true)
        fragment.startActivity(intent)
    }

    @JvmStatic
    fun openRichCardFile(
        fragment: ResultForwardingFragment, entry: HistoryEntry,
        info: FileTransferInfo?
    ) {
        // The fragment check runs before the null info check, and only image, video, vcard and
        // audio types are opened.
        if (!FragmentUtils.isFragmentAlive(fragment)) {
            UiLog.warn("MediaExchangeUtils", "openRichCardFile", "Fragment is not available!")
            return
        }
        if (info == null) {
            return
        }
        val path = info.filePath
        val mediaType = info.fileType
        if (!FileStoreUtils.exists(path)) {
            UiLog.error("MediaExchangeUtils", "openRichCardFile", "File has been deleted")
            showFileDeletedDialog(fragment)
            return
        }
        if (!MediaTypeUtils.isImageType(mediaType) //
            && !MediaTypeUtils.isVideoType(mediaType) //
            && !MediaTypeUtils.isVcardType(mediaType) //
            && !MediaTypeUtils.isAudioType(mediaType)
        ) {
            UiLog.error("MediaExchangeUtils", "openRichCardFile", "Invalid media type = $mediaType")
            return
        }
        UiLog.debug("MediaExchangeUtils", "openRichCardFile", DebugStrings.fileTransferInfoToString(info))
        val mediaType2 = mediaType.toString(2)
        val date = ChatUtils.getEntryTimestamp(entry)
        TypingNotificationHelper.getSharedInstance()
        val context = fragment.activity
        val filePath = FileStore.fullpath(path)
        val incoming = info.isIncoming
        val senderName = MediaExchangeItemBuilder.getSenderName(info)
        val intent = Intent(context, MediaExchangePreviewActivity::class.java)
        intent.putExtra(
            "media_exchanged_preview_current_item_file_path", filePath
        )
        intent.putExtra("media_exchanged_preview_current_item_media_type", mediaType2)
        intent.putExtra(
            "media_exchanged_preview_current_item_file_incoming", incoming
        )
        // Unlike the other openers, this intent carries the file path, media type, direction,
        // sender name and date directly rather than a history item id, and uses item type 18.
        intent.putExtra(
            "media_exchanged_preview_current_item_type",
            18
        )
        intent.putExtra(
            "media_exchanged_preview_current_item_title", senderName
        )
        intent.putExtra("media_exchanged_preview_current_item_date", date)
        fragment.startActivity(intent)
    }
}
