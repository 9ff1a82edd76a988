/*
 * Runs one of several jobs chosen by taskType, casting the untyped payload to the type that job
 * needs. 0 refreshes a BackupListFragment, 1 stops a barcode scanner, 2 refreshes a chatbot
 * header. Any other value treats the payload as an OperationHolder and prepares its files for
 * sending. That path groups each recipient and file entry by the resize state that its first
 * supporting TransformationHandler reports. It then ORs the group keys into one mask and uses the
 * mask to choose among empty-file handling, too-big-file handling, a direct notifyUser call or a
 * resize-option prompt. A payload that does not match taskType throws ClassCastException.
 */
package unnamed

import android.util.SparseArray
import java.util.ArrayList
import java.util.HashSet

class RunnableTask4(val payload: Any, val taskType: Int) : Runnable {
    override fun run() {
        when(taskType) {
            0 -> {
                val fragment1 = payload as BackupListFragment
                UiLog.debug("BackupManager", "onBackupSearchFinished.runOnUiThread", "Updating view!")
                fragment1.updateAdapter()
                fragment1.updateEmptyState()
            }
            1 -> {
                (payload as BaseBarcodeScannerFragment).stopScanner()
            }
            2 -> {
                (payload as ChatbotChatFragment).refreshChatbotHeader()
            }
            else -> {
                val resize = payload as OperationHolder


                // Each entry pairs one recipient with one file's resource data.
                val listsFiles = resize.recipients
                // Groups keyed by the state from getSampleSize; each group lists the items that
                // produced that state.
                val resizeStates = SparseArray<MutableList<PreProcessedItem>>()
                // When set, preferredSize replaces every handler's default resize below and later
                // skips the option prompt.
                val size = resize.preferredSize
                try {
                    for (entry in listsFiles) {
                        // A single-slot holder for the handler chosen for this entry.
                        val preProcessor = arrayOfNulls<TransformationHandler>(1)
                        val recipient = entry.recipient
                        val resourceData = entry.fileSenderResourceData

                        UiLog.debug("PreProcessor", "doStart", "preProcessFiles.  recipient=$recipient" + "resourceData=" + resourceData)

                        // The first handler in PreProcessor.processors that supports the pair
                        // wins, so list order sets priority.
                        for (handler in PreProcessor.processors as List<TransformationHandler>) {
                            if (handler.isSupported(recipient, resourceData)) {
                                preProcessor[0] = handler
                                break
                            }
                        }
                        // An entry that no handler supports is logged and left out of every group,
                        // so it takes no further part.
                        if (preProcessor[0] == null) {
                            UiLog.warn("PreProcessor", "doStart", "no handler available for resourceData=$resourceData for recipient=$recipient")
                            continue
                        }

                        UiLog.debug("PreProcessor", "doStart", "preProcessFiles. selected Handler=" + preProcessor[0])

                        val transformations = preProcessor[0]!!.getSupportedTransformations(recipient, resourceData)
                        val fileAutomaticSize: FileTransferResize.ResizeOption? = preProcessor[0]!!.getDefaultResize()

                        // Example: with preferredSize null and a handler default of X, X is passed
                        // to getSampleSize; with a preferredSize set, the default is only logged
                        // and stored on the item.
                        val preSelectedSize = size ?: fileAutomaticSize

                        UiLog.debug("PreProcessor", "doStart", "preProcessFiles. preSelectedSize=$preSelectedSize")

                        val resizeState = preProcessor[0]!!.getSampleSize(resourceData, recipient, transformations, preSelectedSize)
                        UiLog.debug("PreProcessor", "doStart", "preProcessFiles. resizeState=" + resizeState + " transformations.size=" + transformations + " automatic size=" + fileAutomaticSize)
                        val pair = PreProcessedItem()

                        pair.recipient = recipient
                        pair.resourceData = resourceData
                        pair.transformations = transformations
                        pair.automaticSize = fileAutomaticSize
                        // A group list is created on the first item with that state and put into
                        // the array only when an item is actually added.
                        var c = resizeStates[resizeState]
                        if (c == null) {
                            c = ArrayList()
                        }
                        // An item equal to one already in its group is not added twice.
                        if (!c.contains(pair)) {
                            c.add(pair)
                            resizeStates.put(resizeState, c)
                        }
                    }
                } catch (ex: Exception) {
                    // Any exception while grouping is reported through errorHandler and ends the
                    // run; nothing after the loop executes.
                    resize.errorHandler.reportFailure(ex)
                    return
                }

                UiLog.debug("PreProcessor", "doStart", "preProcessFiles. preProcessedFiles size =" + resizeStates.size())

                // Mask of all group keys. Example: keys 4 and 1024 give 1028, and keys of only 256
                // give 256.
                var resizeStatesValue = 0
                for (i in 0 until resizeStates.size()) {
                    resizeStatesValue = resizeStatesValue or resizeStates.keyAt(i)
                }

                LogHelper.debug(resizeStatesValue, "resizeStates=", "PreProcessor", "processResizeOptions")

                // Group 1024, which the branch below logs as too-big files.
                val resizeAttachments = resizeStates[1024]
                // Its result supplies the file count and total size below; the third argument is
                // passed as null.
                val misConfigured = PreProcessor.recalculateAvailableBigFiles(resizeStates, resizeStatesValue, null)
                // Group 256, which the branch below logs as empty files.
                val emptyFiles = resizeStates[256]

                // Finds the smallest positive max size among the techs of the too-big items'
                // recipients, and uses -1 when there are none. Example: limits 10485760, 0 and
                // 5242880 give 5242880. If every limit is 0 or below, the value stays
                // Long.MAX_VALUE.
                val minSize = if (!ListUtils2.isNullOrEmpty(resizeAttachments)) {
                    var minSize = Long.MAX_VALUE
                    for (file in resizeAttachments!!) {
                        val protocol = file.recipient.tech
                        val s1 = ConfigurationProvider.get().getMaxSize(protocol)
                        if (s1 > 0 && s1 < minSize) {
                            minSize = s1
                        }
                    }
                    minSize
                } else {
                    -1L
                }

                // More than one entry in the recalculated collection marks the request as having
                // multiple files.
                val multipleFiles =
                    misConfigured.size > 1
                val totalSize =
                    SketchRequest.computeTotalSize(misConfigured)
                val containsEmptyFiles = !ListUtils2.isNullOrEmpty(emptyFiles)

                val request = SketchRequest()
                request.maxSize = minSize
                request.totalSize = totalSize
                request.multipleFiles = multipleFiles
                request.containsEmptyFiles = containsEmptyFiles
                // The equality checks match only when the keys' bits fold to exactly that value,
                // so a mix such as 256 with 4 falls through to the later branches.
                if (resizeStatesValue == 256) {
                    UiLog.debug("PreProcessor", "processResizeOptions", "only empty files have been selected")
                    val callback1 = resize.errorHandler
                    val emptyFilesHandler = EntryRevocationListener(resize)
                    val listener = callback1
                    // The source request is stored under its name before the attachment is called,
                    // so the callback built with the same requestId can look it up.
                    val sendRequest = listener.source
                    val requestId = sendRequest.name
                    listener.callback.store(requestId, sendRequest)
                    (sendRequest.data as ResultAttachment).onResultReceived(
                        TransferConfirmationHandler(listener, requestId, emptyFilesHandler)
                    )
                } else if (resizeStatesValue == 1024) {
                    // Uses the same store-then-call pattern as the empty-file branch; onTimeout
                    // also receives minSize as the limit.
                    UiLog.debug("PreProcessor", "processResizeOptions", "only too big files have been selected")
                    val callback1 = resize.errorHandler
                    val tooBigFilesHandler = ChatHistoryListener(resize)
                    val listener = callback1
                    val sendRequest = listener.source
                    val requestId = sendRequest.name
                    listener.callback.store(requestId, sendRequest)
                    (sendRequest.data as ResultAttachment).onTimeout(
                        minSize, PendingOperationListener(listener, requestId, tooBigFilesHandler)
                    )
                } else if (size != null) {
                    // Bypass resize options dialog
                    UiLog.debug("PreProcessor", "processResizeOptions", "preferred size selected=" + size.name)
                    // A preferred size skips the option prompt even when resizable groups exist,
                    // because this branch is tested before the flag checks.
                    PreProcessor.notifyUser(request, resize.errorHandler, ResizeTaskScheduler(resize, resizeStates, resizeStatesValue))
                } else if (BitUtils.hasFlag(resizeStatesValue.toLong(),
                        4L
                    ) || BitUtils.hasFlag(resizeStatesValue.toLong(),
                        64L
                    )
                ) {
                    // Merges groups 4 and 64 into one list whose options are offered together.
                    val maintainAspectRatio: MutableList<PreProcessedItem> =
                        ArrayList()
                    if (BitUtils.hasFlag(resizeStatesValue.toLong(),
                            4L
                        )
                    ) {
                        maintainAspectRatio.addAll(resizeStates[4]!!)
                    }
                    if (BitUtils.hasFlag(resizeStatesValue.toLong(),
                            64L
                        )
                    ) {
                        maintainAspectRatio.addAll(resizeStates[64]!!)
                    }

                    val commonSizes =
                        ArrayList<FileTransferResize.ResizeOption>()
                    // Collects each distinct option from all merged items, in first-seen order, so
                    // an option offered by only one item still appears.
                    for (file in maintainAspectRatio) {
                        for (transformation in file.transformations) {
                            val size1 = transformation.option
                            if (!commonSizes.contains(size1)) {
                                commonSizes.add(size1)
                            }
                        }
                    }
                    UiLog.trace("PreProcessor", "getCommonTransformations", "commonSizes=$commonSizes")
                    // Sorted in place before the count check, so both the single choice and the
                    // list passed to the prompt come from the sorted order.
                    ListUtils2.sortList(commonSizes, null)
                    // Having no options at all is reported as a failure and ends the run.
                    if (commonSizes.isEmpty()) {
                        UiLog.warn("PreProcessor", "processResizeOptions", "commonsSizes is empty, some error occurred")
                        resize.errorHandler.reportFailure(IllegalStateException("commonsSizes is empty"))
                        return
                    }
                    UiLog.debug("PreProcessor", "processResizeOptions", "commonsSizes.size" + commonSizes.size)
                    val selectedSize: FileTransferResize.ResizeOption
                    // With exactly one option there is no prompt; it is applied through
                    // ResizeFallbackHandler.
                    if (commonSizes.size == 1) {
                        selectedSize = commonSizes[0]
                        PreProcessor.notifyUser(request, resize.errorHandler, ResizeFallbackHandler(resize, resizeStates as SparseArray<Any?>, resizeStatesValue, selectedSize))
                    } else {
                        // Records the media kinds present, 1 for image and 2 for video; other
                        // types are only logged. Example: two photos and a video give {1, 2}.
                        val fileTypes = HashSet<Int>()
                        for (file in maintainAspectRatio) {
                            val fileType = FileTransferUtils.getMimeType(file.resourceData)
                            if (MediaTypeUtils.isImage(fileType)) {
                                fileTypes.add(1)
                            } else if (MediaTypeUtils.isVideo(fileType)) {
                                fileTypes.add(2)
                            } else {
                                UiLog.warn("PreProcessor", "getResizableTypes", "invalid fileType=$fileType")
                            }
                        }
                        UiLog.debug("PreProcessor", "getResizableTypes", "types=" + fileTypes.size)
                        val callback1 = resize.errorHandler
                        val resizeListener = PendingRequestData(request, resizeStates, resizeStatesValue, resize)
                        val listener = callback1
                        val sendRequest = listener.source
                        val requestId = sendRequest.name
                        // Uses the same store-then-call pattern; onBatchUpdate receives the media
                        // kinds and the sorted options to choose from.
                        listener.callback.store(requestId, sendRequest)
                        (sendRequest.data as ResultAttachment).onBatchUpdate(
                            fileTypes, commonSizes, ResizeOptionCallback(listener, requestId, resizeListener)
                        )
                    }
                } else {
                    UiLog.debug("PreProcessor", "processResizeOptions", "no resize needed")
                    // No group needs resizing or a prompt, so notifyUser runs with the same
                    // scheduler as the preferred-size path.
                    PreProcessor.notifyUser(request, resize.errorHandler, ResizeTaskScheduler(resize, resizeStates, resizeStatesValue))
                }
            }
        }
    }
}
