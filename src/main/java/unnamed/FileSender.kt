/*
 * Runs file operations (sending MMS files, fetching remote files and saving files to a location
 * the user picked) as a chain of handler steps. executeOperation picks the first handler in
 * handlers whose isActive accepts the state and starts it with a callback. Each result either ends
 * the operation through dispatchTerminated, which routes by the state's id to a ResultAttachment
 * or an ItemDataListener held in its data, or is fed back into executeOperation as the next step.
 * A step can park its state in pendingOperations under a key until resumeFileTransfer supplies a
 * ResultAttachment and runs it again, while saves end by telling every registered
 * FileSaveResultCallback whether the copy worked.
 */
package unnamed

import com.lanretix.android.cmail.filetransfer.FileTransferManager
import android.net.Uri
import android.text.TextUtils
import androidx.annotation.WorkerThread
import com.lanretix.android.cmail.storage.StorageManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryEntryData
import com.dortatra.wcl.URI
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.OutputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * FileTransferManager implementation.
 * Manages all file transfer operations.
 */
class FileSender : FileTransferManagerInstance {

    /**
     * Ordered list of step handlers; executeOperation uses the first one whose isActive returns
     * true, so the order set in init decides which handler wins when more than one could accept a
     * state.
     */
    lateinit var handlers: ArrayList<TransferController>
    /**
     * States parked by a handler step, keyed by the operation key the step reports through store;
     * resumeFileTransfer and endPendingOperation take entries back out.
     */
    lateinit var pendingOperations: ConcurrentHashMap<String, BaseFileOperationState<*>>
    /**
     * Observers told through onStateChanged on every updateFileOperationState call; a
     * copy-on-write list, so iterating needs no lock while observers are added or removed.
     */
    lateinit var stateObservers: CopyOnWriteArrayList<FileStateObserver>
    /**
     * Save-result callbacks; addListener keeps each callback at most once, so notifyListeners
     * calls each one a single time per result.
     */
    lateinit var listeners: CopyOnWriteArrayList<FileSaveResultCallback>

    /**
     * Runs one step of an operation; onResult calls executeOperation again with the returned state
     * until the handler's isQueued says it is final, and each pass chooses a handler anew, so
     * consecutive steps can go to different handlers.
     */
    fun executeOperation(operationState: BaseFileOperationState<*>) {
        UiLog.debug(
            TAG, "executeOperation", "fileOperationState" + operationState
        )
        val opHandler = handlers.firstOrNull {
            it.isActive(operationState)
        }

        // With no matching handler the operation stops here after the report; neither
        // dispatchTerminated nor any listener hears about it.
        if (opHandler == null) {
            SettingsChangeCallbacks.reportUnsupported("There is no handler available for this type")
            return
        }

        opHandler.start(operationState, object : FileOperationStepCallback {

            // Parks a state for a later resumeFileTransfer under operationKey; an empty key stores
            // nothing, so such a state cannot be resumed.
            override fun store(operationKey: String, fileOperationState: BaseFileOperationState<*>) {
                if (!TextUtils.isEmpty(operationKey)) {
                    FileTransferManager.getInstance()
                    pendingOperations[operationKey] = fileOperationState
                }
            }

            // A null or empty key counts as success; otherwise the result is true only when a
            // parked state was actually removed, so a second call for the same key returns false.
            override fun endPendingOperation(operationKey: String?): Boolean {
                if (TextUtils.isEmpty(operationKey)) {
                    return true
                }

                // remove
                return pendingOperations.remove(operationKey) != null
            }

            override fun onResult(fo: BaseFileOperationState<*>) {
                // An error result ends the operation as failed at once, without updating state
                // observers and without asking the handler whether the state is final.
                if (fo is ErrorResult2) {
                    UiLog.debug(
                        TAG,
                        "executeOperation.onOperationTerminated",
                        "onError. " + fo.error.message
                    )
                    dispatchTerminated(this@FileSender, false, fo)
                    return
                }

                updateFileOperationState(fo)

                val isFinalState = opHandler.isQueued(fo)
                LogHelper.debug(isFinalState, "isFinalState=", TAG, "executeOperation.onOperationTerminated")

                // isQueued of the handler that ran this step decides the outcome: true ends the
                // operation as a success with fo, false runs fo as the next step.
                if (isFinalState) {
                    dispatchTerminated(this@FileSender, true, fo)
                } else {
                    executeOperation(fo)
                }
            }
        })
    }

    /**
     * Remote sources are first fetched with startGetFile, handing FileDownloadListener this
     * manager, the mime type and the destination; local paths are copied straight away by
     * saveToUri, which does blocking file I/O on the calling thread.
     */
    @WorkerThread
    override fun saveFile(srcUri: String, mt: MimeType, filePickerDestination: Uri) {
        UiLog.debug(TAG, "saveFileInternal", "saving file = $srcUri")

        val isLocalPath = FileTransferHelper.isLocalPath(srcUri)
        val dataListener: ItemDataListener
        if (!isLocalPath) {
            dataListener =
                FileDownloadListener(
                    this,
                    mt,
                    filePickerDestination
                )

            startGetFile(createFileSaveFTOperationState(srcUri, mt), dataListener)
        } else {
            saveToUri(srcUri, filePickerDestination)
        }
    }

    /**
     * Builds a get-file state holding a single resource made from fileUri and the mime type's
     * string form, which startGetFile checks is non-empty before running it.
     */
    private fun createFileSaveFTOperationState(fileUri: String, mt: MimeType): FileTransferStartState {
        val simpleResources = ResourceFactory.createSimpleResources(
            ListUtils2.listOf(
                SimpleResourceObject(fileUri, mt.toString(1))
            )
        )
        ArrayList<Any>()
        return FileTransferStartState(1, "", "").apply {
            files = simpleResources as List<ParcelableHolder<*>>
            outputDataType = 2
        }
    }

    /**
     * A remote file fetched for saving (FileDownloadListener) is now local: it is copied to the
     * destination the user picked, and listeners hear the outcome.
     */
    fun onFileDownloaded(filePath: String, mt: MimeType, fileUri: Uri) {
        UiLog.debug(TAG, "saveFileInternal", "downloaded file = $filePath type=$mt")
        saveToUri(filePath, fileUri)
    }

    /**
     * The download for a save ended without a file: listeners hear the result.
     */
    fun onDownloadFinished(isSuccess: Boolean) {
        notifyListeners(isSuccess)
    }

    /**
     * Copies filePath into the content Uri through the content resolver and notifies listeners
     * exactly once with the outcome; a null output stream or a missing source file leaves
     * isFileSaved false.
     */
    private fun saveToUri(filePath: String, fileUri: Uri) {
        var isFileSaved = false
        var inputStream: FileInputStream? = null
        var outputStream: OutputStream? = null
        try {
            // Save file to uri selected by user.
            outputStream = COMLibApp.getContext().contentResolver.openOutputStream(fileUri)
            if (outputStream == null) {
                UiLog.error(TAG, "saveToUri", "Failed to get outputStream for uri= $fileUri")
            } else {
                // The source is opened only after the destination stream exists, so a failed
                // destination never opens the file.
                inputStream = FileInputStream(filePath)
                copyStream(inputStream, outputStream)
                // Set only after copyStream returns, so a copy that throws is not reported as
                // saved.
                isFileSaved = true
            }
        } catch (e: FileNotFoundException) {
            UiLog.error(TAG, "saveToUri", "File not found! " + e.message)
        } finally {
            // Both streams are closed in finally whether or not the copy ran; either may still be
            // null here.
            AppUtils.closeQuietly(outputStream)
            AppUtils.closeQuietly(inputStream)
        }

        if (isFileSaved) {
            UiLog.debug(
                TAG,
                "saveFileInternal",
                "file successfully saved on $fileUri"
            )

        } else {
            UiLog.error(TAG, "saveFileInternal", "failed to save file")
        }
        notifyListeners(isFileSaved)
    }

    override fun addListener(listener: FileSaveResultCallback) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    /**
     * Iterates a snapshot of the copy-on-write list, so a listener that removes itself inside
     * onChanged does not disturb the loop.
     */
    fun notifyListeners(isSuccess: Boolean) {
        for (listener in listeners) {
            listener.onChanged(isSuccess)
        }
    }

    override fun removeListener(listener: FileSaveResultCallback) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }

    /**
     * Turns history entries into save items: type-2 entries whose transfer info is an MMS type
     * expand to one item per media part, other entries give one item from getFileInformation, and
     * entries without file information are skipped.
     */
    override fun toSavableFiles(mediaItems: List<HistoryEntry>): ArrayList<SaveFileItem> {
        val saveItems: ArrayList<SaveFileItem> = ArrayList()
        for (entry in mediaItems) {
            val time = System.currentTimeMillis()
            // The base name is saved_file_ followed by the current millisecond count, taken once
            // per entry, so all parts of one MMS share a base and buildFileName derives each final
            // name from resource, base and mime type.
            val fileName = "saved_file_$time"
            // A type-2 entry must be a HistoryEntryData whose data is a FileTransferInfo, or these
            // casts throw ClassCastException.
            if (entry.historyId.entryType == 2 &&
                MediaTypeUtils.isMmsMessageType(((entry as HistoryEntryData<*>).data as FileTransferInfo).fileType)
            ) {
                val mediaParts = FileActions.getMediaParts(entry, (entry as HistoryEntryData<*>).data as FileTransferInfo)
                for (part in mediaParts) {
                    val mimeType: MimeType = MediaTypeUtils.fromMediaType(part.contentType)
                    val resource: String = part.filePath
                    val saveName: String = FileTransferUtils.buildFileName(resource, fileName, mimeType)
                    saveItems.add(
                        SaveFileItem(
                            originalPath = resource,
                            fileName = saveName,
                            mimeType = mimeType.toString(1),
                        )
                    )
                }
            } else {
                val info = HistoryEntryUtils.getFileInformation(entry, true)
                if (info == null) {
                    continue
                }

                val mimeType = MimeType(info.mType)
                val resource = info.mResource
                val saveName = FileTransferUtils.buildFileName(resource, fileName, mimeType)
                saveItems.add(
                    SaveFileItem(
                        originalPath = resource,
                        fileName = saveName,
                        mimeType = mimeType.toString(1),
                    )
                )
            }
        }

        return saveItems
    }

    /**
     * Removes the state parked under messageUri and runs it again with resultAttachment as its
     * data; returns false when nothing is parked.
     */
    override fun resumeFileTransfer(messageUri: String, resultAttachment: ResultAttachment): Boolean {
        DebugLogger.logMessage("operationKey=", messageUri, TAG, "resumeFileTransfer")

        // Removing before running means the same key cannot be resumed twice, and a later
        // endPendingOperation for it returns false.
        val fileOperationState = pendingOperations.remove(messageUri)
        if (fileOperationState == null) {
            UiLog.debug(TAG, "resumeFileTransfer", "there are no pending operation")
            return false
        }

        // The parked state's data slot is taken to hold a ResultAttachment, matching what
        // dispatchTerminated reads back for id 0.
        @Suppress("UNCHECKED_CAST")
        (fileOperationState as BaseFileOperationState<ResultAttachment>).data = resultAttachment
        executeOperation(fileOperationState)
        return true
    }

    /**
     * Queues the save as a background task at priority 6 through SettingAction; the runnable
     * receives this manager, the item and the target Uri.
     */
    override fun saveSingleFile(fileItem: SaveFileItem, targetUri: Uri) {
        val builder = WmcTask.TaskBuilder("FileTransferManagerImpl.saveSingleFile")
        builder.priority = 6
        builder.runnable = FileSendRunnable(this, fileItem, targetUri)
        SettingAction.submitTask(builder)
    }

    /**
     * Same queueing as saveSingleFile, with one task for the whole list and the destination
     * folder.
     */
    override fun saveMultipleFiles(fileItems: List<SaveFileItem>, destinationFolderUri: Uri) {
        val builder = WmcTask.TaskBuilder("FileTransferManagerImpl.saveMultipleFiles")
        builder.priority = 6
        builder.runnable = SaveMultipleFilesRunnable(this, destinationFolderUri, fileItems)
        SettingAction.submitTask(builder)
    }

    // Logs the operation state and notifies the state observers
    fun updateFileOperationState(listItem: BaseFileOperationState<*>) {
        // The state's name, id and viewType are logged as operation key, type and state.
        val operationKey = listItem.name
        val operationType = listItem.id
        val state = listItem.viewType
        val tag = "updateFileOperationState"
        val builder: StringBuilder = StringBuilder()
            .append("type=")
            .append(operationType)
            .append(" state=")
            .append(state)
            .append(" operationKey=")
        LogHelper.debug(operationKey, builder, TAG, tag)
        // onStateChanged carries no argument, so observers learn only that some operation changed.
        for (observer in stateObservers) {
            observer.onStateChanged()
        }
    }

    init {
        // All collections are created before any call can use them; reading a lateinit field
        // earlier would throw UninitializedPropertyAccessException.
        stateObservers = CopyOnWriteArrayList<FileStateObserver>()
        listeners = CopyOnWriteArrayList()
        pendingOperations = ConcurrentHashMap()
        handlers = ArrayList<TransferController>()
        // The get-file handler is checked before the file transfer handler when a handler is chosen.
        handlers.add(OperationStateHandler())
        handlers.add(TransferFileOperationHandler())
    }

    /**
     * Checks chat type (0 counts as undefined), recipients and resources in that order; the first
     * failing check is logged and the ResultAttachment hears false through onVisibleChanged
     * without any handler running.
     */
    override fun startFileTransfer(ftStartOperationState: FtStartOperationState, resultAttachment: ResultAttachment) {
        UiLog.debug(TAG, "startFileTransfer", "ftStartOperationState=$ftStartOperationState")

        if (ftStartOperationState.chatType == 0) {
            UiLog.warn("FTStartOperationState", "isValidOperationState", "chatType is undefined")
        } else if (ListUtils2.isNullOrEmpty(ftStartOperationState.recipientUris)) {
            UiLog.warn("FTStartOperationState", "isValidOperationState", "recipients list is empty")
        } else if (ListUtils2.isNullOrEmpty(ftStartOperationState.baseResources)) {
            UiLog.warn("FTStartOperationState", "isValidOperationState", "files list is empty")
        } else {
            // The attachment becomes the state's data, which dispatchTerminated casts back to
            // ResultAttachment when an id-0 operation ends.
            ftStartOperationState.data = resultAttachment
            executeOperation(ftStartOperationState)
            return
        }

        UiLog.error(TAG, "startFileTransfer", "ftStartOperationState is not valid")
        resultAttachment.onVisibleChanged(false)
    }

    /**
     * A null or empty files list fails at once with an empty list and false; otherwise the
     * listener becomes the state's data, observers are told, and the first step runs.
     */
    override fun startGetFile(gfStartOperationState: FileTransferStartState, listener: ItemDataListener) {
        UiLog.debug(
            TAG,
            "startGetFile",
            "startFileTransfer. gfStartOperationState=$gfStartOperationState"
        )

        if (ListUtils2.isNullOrEmpty(gfStartOperationState.files)) {
            UiLog.warn(
                "GFStartOperationState",
                "isValidOperationState",
                "resources list is empty"
            )
            UiLog.error(
                TAG,
                "startGetFile",
                "startFileTransfer. gfStartOperationState not valid"
            )
            listener.onListLoaded(
                emptyList<Any>(),
                false
            )
        } else {
            gfStartOperationState.data = listener
            updateFileOperationState(gfStartOperationState)
            executeOperation(gfStartOperationState)
        }
    }

    /**
     * Wraps the named MMS file as one uri resource and starts a transfer through
     * startFileTransfer, which still validates chat type and recipients.
     */
    override fun sendMmsFile(
        mmsFileName: String,
        chatType: Int,
        recipients: List<URI>,
        simSlotId: Int,
        resultAttachment: ResultAttachment
    ) {
        val resources = ResourceFactory.createUriResources(
            ListUtils2.listOf(getFileUri(mmsFileName))
        )
        ArrayList<String?>().apply {}
        ArrayList<Any?>().apply {}
        // The session id is the hash of the recipient only when there is exactly one; zero or two
        // recipients give an empty id.
        val sessionId = if (!ListUtils2.isNullOrEmpty(
                recipients
            ) && recipients.size <= 1
        ) FileTransferUtils.hashUri(recipients[0]) else ""
        val ftStartOperationState = FtStartOperationState(0, sessionId, "").apply {
            this.chatType = chatType
            this.recipientUris = recipients
            this.predefinedSlotId = simSlotId
            this.predefinedTech = 4
            this.baseResources = resources
            this.outputDataType = 2
            this.predefinedSize = null
            this.shouldPromptUser = true
            this.extraInfo = ""
        }
        startFileTransfer(ftStartOperationState, resultAttachment)
    }

    /**
     * Type 1 sends the first attachment's path unchanged; any other type finds the sender's URI,
     * composes an MMS file from subject, message and attachments, and sends that file.
     */
    override fun sendComposedMmsFile(
        resultAttachment: ResultAttachment,
        chatType: Int,
        recipients: List<URI>,
        subject: String?,
        message: String?,
        attachments: List<AttachmentItem>?,
        simSlotId: Int
    ) {
        BackupDryRunListener.appendAndLog(
            StringUtils2.joinMessage(
                chatType,
                "chatType=",
                " recipients size="
            ).append(recipients.size).append(" subject=").append(subject)
                .append(" message=").append(message).append(" attachments size=")
                .append(attachments).append(" simSlotId="),
            simSlotId,
            TAG,
            "sendComposedMmsFile"
        )

        val type = ChatUtils.isSingleStickerMessage(subject, message, attachments)
        LogHelper.debug(type, "compose type=", TAG, "sendComposedMmsFile")
        // This branch needs attachments to be non-null with at least one item, or the !! and index
        // throw.
        if (type == 1) {
            sendMmsFile(
                attachments!![0].path,
                chatType,
                recipients,
                simSlotId,
                resultAttachment
            )
            return
        }

        // compose file
        val myUri = if (MmsUtils.MmsHelpers.isRemoteMmsEnabled() || MmsUtils.MmsHelpers.isSlotIdIgnored()) {
            AppUtils.getMyUri().apply {
                LogHelper.debug(if (this == null) "null" else this.username, StringUtils2.joinMessage(simSlotId, "simSlotId=", " msisdn="), TAG, "sendComposedMmsFile")
            }
        } else {
            val msisdn = SimCardUtils.getMsisdnForSlot(simSlotId)
            UiLog.debug(
                TAG,
                "sendComposedMmsFile",
                "simSlotId=$simSlotId msisdn=$msisdn"
            )
            UriUtils.makeURI(msisdn, false, false)
        }

        // Without a sender URI, nothing is sent here; the MSISDN dialog is shown with a
        // MsisdnSubmitCallback holding every argument of this call.
        if (myUri == null) {
            SimCardUtils.showMsisdnDialog(
                SimCardUtils.getSimSlotInfoBySlotId(simSlotId),
                false,
                MsisdnSubmitCallback(
                    this,
                    simSlotId,
                    resultAttachment,
                    subject,
                    message,
                    attachments,
                    chatType,
                    recipients
                )
            )
        } else {
            val composedMmsFile =
                composeMmsFile(myUri, subject, message, attachments)
            sendMmsFile(composedMmsFile, chatType, recipients, simSlotId, resultAttachment)
        }
    }

    companion object {
        private const val TAG = "FileTransferManagerImpl"

        @JvmStatic
        fun dispatchTerminated(manager: FileSender, success: Boolean, operationState: BaseFileOperationState<*>) {
            UiLog.debug(
                "FileTransferManagerImpl",
                "fileOperationTerminated",
                "fileOperationTerminatedFileOperationState=$operationState"
            )

            when (operationState.id) {
                0 -> {
                    val resultAttachment =
                        operationState.data as ResultAttachment
                    resultAttachment.onVisibleChanged(success)
                }

                1 -> {
                    val files = ArrayList<SimpleResourceObject>()
                    if (success) {
                        // A successful get-file operation ends in its processed-files state.
                        for (file in (operationState as UriProcessingResult).uris) {
                            // Entries that are not FileAttachment are skipped, so a successful
                            // fetch can still deliver an empty list.
                            if (file !is FileAttachment) continue
                            files.add(
                                SimpleResourceObject(
                                    file.file.getAbsolutePath(),
                                    file.name,
                                    null,
                                    file.mimeType
                                )
                            )
                        }
                    }

                    (operationState.data as ItemDataListener).onListLoaded(files, success)
                }
            }
        }

        /**
         * Builds EmailData from the sender, the subject (null becomes empty) and the checked
         * attachments, and returns what MmsComposer.compose produces, which sendComposedMmsFile
         * passes on as the MMS file name.
         */
        @JvmStatic
        fun composeMmsFile(
            from: URI,
            subject: String?,
            message: String?,
            list: List<AttachmentItem>?
        ): String {
            UiLog.debug(TAG, "getMmsFile", "from=$from")

            val subject = subject ?: ""
            val emailData = EmailData.Builder()
                .setFrom(from)
                .setSubject(subject)
                .setAttachments(getValidAttachments(subject, message, list))
                .build()

            return MmsComposer.compose(COMLibApp.getContext(), emailData)
        }

        /**
         * Message text, when present, is written to mms.txt in the misc storage path and goes
         * first; then alias paths are saved to files by index, existing paths are kept as given
         * and missing ones are reported and dropped.
         */
        private fun getValidAttachments(
            subject: String?,
            message: String?,
            list: List<AttachmentItem>?
        ): List<AttachmentItem> {
            val attachments = ArrayList<AttachmentItem>()

            var message_entry: AttachmentItem? = null
            if (!TextUtils.isEmpty(message)) {
                // The cast assumes the storage manager also implements StoragePaths; otherwise it
                // throws ClassCastException.
                val miscPath = (StorageManager.getInstance() as StoragePaths).getMiscPath()
                val absolutePath = File(
                    miscPath,
                    "mms.txt"
                ).absolutePath

                val textFile = createTextFile(
                    File(absolutePath),
                    message!!
                )
                // If the text file cannot be created the message is left out and only the media
                // items are sent.
                if (textFile != null) {
                    val path = textFile.path
                    val mimeType: MimeType = MmsUtils.MmsHelpers.contentTypeOf(textFile.path)
                    message_entry = TrueFlagItem(
                        6,
                        path,
                        mimeType
                    )
                }
            }

            if (message_entry != null) {
                UiLog.debug(
                    TAG,
                    "getValidAttachments",
                    "Message added to attachments"
                )
                attachments.add(message_entry)
            }

            // A null list counts as length 0, so only the message entry, if any, is returned.
            val length = list?.size ?: 0
            if (length != 0) {
                for (i in 0..<length) {
                    val mediaItem = list!![i]
                    if (ChatUtils.isValidAlias(mediaItem.path)) {
                        val entry =
                            MmsUtils.MmsHelpers.saveAttachmentToFile(mediaItem, i)
                        if (entry != null) {
                            attachments.add(entry)
                        }
                    } else {
                        val path = mediaItem.path
                        // Example: for a message plus [alias, missing path, existing path], the
                        // result is [text file, saved alias, existing path] when the alias saves,
                        // and the missing path only raises the assert report.
                        if (!File(path).exists()) {
                            val errorMessage = "FileTransferManagerImpl,getValidAttachments, invalid attachment=$mediaItem"
                            UiLog.reportAssertException(RuntimeException(errorMessage))
                        } else {
                            attachments.add(mediaItem)
                        }
                    }
                }
            }

            return attachments
        }
    }
}
