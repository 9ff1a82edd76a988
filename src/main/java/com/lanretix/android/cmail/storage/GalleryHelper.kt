package com.lanretix.android.cmail.storage

import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.peers.PeerSettingsManager
import com.lanretix.android.cmail.settings.SettingsManager
import com.dortatra.wcl.ChatbotMessage
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.GroupChatUtils
import com.dortatra.wcl.HistoryEntryData
import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.MediaType
import com.dortatra.wcl.api.ConversationAPI
import com.dortatra.wcl.sdk.filestore.FileStore
import android.content.Context
import java.io.File
import java.util.Date
import unnamed.ChatbotsLoadListener
import unnamed.ChatbotsUtils
import unnamed.ControlManagerImpl
import unnamed.DebugStrings
import unnamed.ErrorCodes
import unnamed.ExternalFileHelper
import unnamed.FileLocatorHolder
import unnamed.FileManagerImpl
import unnamed.FileNames
import unnamed.FileTransferUtils
import unnamed.FragmentUtils
import unnamed.MediaStoreHelper
import unnamed.HistoryEntryUtils
import unnamed.MediaTypeUtils
import unnamed.MimeTypes
import unnamed.MmsCache
import unnamed.MmsContents
import unnamed.MmsPart
import unnamed.MmsUtils
import unnamed.PeerSettingsManagerImpl
import unnamed.AppSettingKey
import unnamed.AppSettingsManager
import unnamed.TaskRunner
import unnamed.UiLog
import unnamed.ConversationIdMapper

/**
 * Listens for finished file transfers and loaded MMS content, and copies received displayable
 * media into the device gallery, skipping files the file manager already records as saved.
 */
internal object GalleryHelper : ChatbotsLoadListener, ConversationAPI.EventFileTransferChangedCallback, MmsCache.MmsCacheListener {

    private const val TAG = "GalleryHelper"

    /** Folder where all the attachments will be saved inside the device gallery */
    lateinit var galleryFolder: String

    /** Set containing all the mms ft that still needs to finish validation */
    lateinit var mMmsFileTransferList: MutableSet<Int>

    /**
     * Every other control state is ignored. Subscriptions to the file transfer events and the MMS
     * cache are made only once the state is COMLIB_INITIALIZED.
     */
    override fun onStateChanged(state: ControlManagerImpl.ControlState) {
        if (state != ControlManagerImpl.ControlState.COMLIB_INITIALIZED) {
            return
        }

        (ControlManager.getInstance() as ControlManagerImpl).addStateListener(this)

        // Register file transfer listener on comlib
        COMLibApp.comLibInstance().apis().conversation().subscribeFileTransferChangedEvent(this)

        // Register on MMS Cache for validation
        MmsCache.getInstance().addListener(this)
    }

    override fun onEventFileTransferChanged(ftInfo: FileTransferInfo) {
        UiLog.debug(TAG, "onEventFileTransferChanged", DebugStrings.fileTransferInfoToString(ftInfo))
        // The double-bang throws if the peer has no conversation id, so an unknown peer aborts
        // this event.
        val chatHistoryId = ConversationIdMapper.toConversationId(ftInfo.peer)!!
        val defaultValue = (SettingsManager.getInstance() as AppSettingsManager).getSettingValueOrDefault(AppSettingKey.autoSaveMedia)
        // The per-conversation setting wins. The global SHOW_GALLERY_FILES value is used only when
        // the conversation has none.
        val saveToGalleryDB = (PeerSettingsManager.getInstance() as PeerSettingsManagerImpl).getBoolean(chatHistoryId, "setting_show_gallery_files", defaultValue)!!
        if (!saveToGalleryDB) {
            // Do not save file: disabled by user
            return
        }

        if (!ftInfo.isIncoming) {
            // Only save received files
            return
        }

        if (ftInfo.state != FileTransferInfo.State.FT_STATE_TRANSFERRED) {
            // Only save finished files
            return
        }

        if (MediaTypeUtils.isNonDisplayable(ftInfo.fileType)) {
            // Do not save non-displayable files
            return
        }

        // Cache loading and file copying run off the callback thread.
        TaskRunner.execute(tag = "$TAG.onEventFileTransferChanged") {
            if (MediaTypeUtils.isMms(ftInfo.fileType)) {
                // The id is queued before loading. Whichever path removes it first saves the parts:
                // onMmsLoaded once the content is complete, or this task when it is in the cache.
                mMmsFileTransferList += ftInfo.id
                if (MmsCache.getInstance().loadIfMissing(ftInfo)) {
                    // Mms is in cache: Process file unless onMmsLoaded already did
                    if (mMmsFileTransferList.remove(ftInfo.id)) {
                        handleMmsParts(MmsCache.getInstance().validateParts(ftInfo.id)!!.parts)
                    }
                } else {
                    // Mms is being validated: Save file when the validation is finished
                }
            } else if (FileTransferUtils.isPreviewable(ftInfo)) {
                // Got a previewable file: Check the chatbot entry first
                val peer = if(GroupChatUtils.isGroupChatURI(ftInfo.peer)) ftInfo.from else ftInfo.peer
                // For a group chat the sender decides whether this is a chatbot, so ftInfo.from is
                // checked instead of the group URI.
                val historyEntry = if(ChatbotsUtils.isChatbotValid(peer)) {
                    HistoryEntryUtils.loadChatbotEntryFromContentId(HistoryID(2, ftInfo.id))
                } else {
                    null
                }

                // A non-chatbot file is always saved. A chatbot file is saved only when its stored
                // message entry type is 2.
                if (historyEntry == null || ((historyEntry as HistoryEntryData<*>).data as ChatbotMessage).content.entryType == 2) {
                    saveFileOnGalleryIfNeeded(FileStore.fullpath(ftInfo.filePath), ftInfo.fileType)
                }
            }
        }
    }

    /**
     * Save a list of valid parts into the gallery
     */
    private fun handleMmsParts(parts: List<MmsPart>?) {
        // A null part list saves nothing.
        parts ?: return

        parts.forEach { part ->
            if ((MediaTypeUtils.isImage(part.contentType) || MediaTypeUtils.isVideo(part.contentType))) {
                // Each image or video part gets its own background task. Parts of other media
                // types are skipped.
                TaskRunner.execute(tag = "$TAG.handleMmsParts") {
                        saveFileOnGalleryIfNeeded(part.filePath, part.contentType)
                    }
                }
            }
        }

    /**
     * Saves the [filePath] to the gallery if it hasn't been saved yet.
     */
    private fun saveFileOnGalleryIfNeeded(filePath: String, mediaType: MediaType) {
        // Check if file was already saved on db before saving it again
        val wasSaved = (FileLocatorHolder.getInstance() as FileManagerImpl).doesFileAlreadyExists(filePath)
        // The check is made against the original file path, so a file already copied is never
        // copied twice, even under a different gallery name.
        if (wasSaved) {
            UiLog.debug(TAG, "saveFileOnGalleryIfNeeded", "File was already saved. filePath=$filePath, mediaType=$mediaType")
            return
        }

        val file = File(filePath)
        var fileName = file.name

        // A name with no extension gets one derived from the media type. If no extension maps to
        // that type, the name is kept as it is.
        if (MimeTypes.getExtensionFromUrl(fileName).isEmpty()) {
            // File name has no extension: append one from the media type
            val defaultMimeType = mediaType.toString(0)
            val extension = MimeTypes.getExtensionFromMimeType(defaultMimeType)

            if (extension != null && extension.isNotEmpty()){
                fileName = FileNames.join(fileName, ".", extension)
            }
        }

        val mimeType = MediaTypeUtils.fromMediaType(mediaType)

        if (MediaStoreHelper.create().exists(galleryFolder, fileName, mimeType)) {
            // file already exists, we need to generate a new name
            UiLog.debug(TAG, "saveFileOnGalleryIfNeeded", "File already exists, generating a new name")
            // With no alternative folder available, the file is not saved at all.
            val newFolderName = MediaStoreHelper.create().getRelativePathForMime(mimeType, galleryFolder) ?: return

            // Random 28-character suffixes are tried until the name is free in galleryFolder.
            do {
                fileName = ExternalFileHelper.generateAlternativeFileName(newFolderName, fileName, ErrorCodes.randomAlphanumeric(28)).name
                val nameExists = MediaStoreHelper.create().exists(galleryFolder, fileName, mimeType)
            } while (nameExists)
        }

        val uri = MediaStoreHelper.create().copyMedia(file, galleryFolder, fileName, mimeType)

        // Save that we have saved it to gallery
        (FileLocatorHolder.getInstance() as FileManagerImpl).updateSavedFileName(filePath, fileName)
        UiLog.debug(TAG, "saveFileOnGalleryIfNeeded", "Adding $fileName to gallery folder= | uri=$uri")
    }

    /**
     * Incomplete MMS content is ignored. Its id stays queued, so a later complete load can still
     * save it.
     */
    override fun onMmsLoaded(historyID: HistoryID, entryTimestamp: Date, mmsContents: MmsContents, isRegistered: Boolean) {
        // If the mms is complete
        if (!mmsContents.isComplete) {
            return
        }

        // Check if it was received - If it's in that means we've received it
        if (mMmsFileTransferList.remove(historyID.entryId)) {
            handleMmsParts(mmsContents.parts)
        }
    }

    /** Size limit of a camera capture that becomes an MMS attachment: the MMS maximum. */
    fun getMaxCameraFileSize(context: Context?): Int = MmsUtils.MmsHelpers.maxMmsSize(context)
}
